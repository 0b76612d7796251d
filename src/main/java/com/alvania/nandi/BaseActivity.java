package com.alvania.nandi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the subclass's layout as content view in onCreate, so views can be looked up right after
 * super.onCreate().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
    }

    protected abstract int getLayoutResource();
}
