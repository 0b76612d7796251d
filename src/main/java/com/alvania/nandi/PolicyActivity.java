/*
 * Static text under a toolbar. Its only logic is the up button, which just finishes this activity
 * instead of starting MainActivity as the profile and booking screens do.
 */
package com.alvania.nandi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Contact details and the rental policy, as static text.
 */
public class PolicyActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle(R.string.policy_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home stays below this screen.
            finish();
            return true;
        }
        // Every other menu item gets AppCompatActivity's default handling.
        return super.onOptionsItemSelected(item);
    }
}
