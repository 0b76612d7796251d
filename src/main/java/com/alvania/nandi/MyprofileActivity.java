/*
 * Shows the user's details, read once in onCreate from SQLiteHandler. Changes to the stored row
 * appear only after this screen is opened again. The up button returns to MainActivity and clears
 * the screens above it.
 */
package com.alvania.nandi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.alvania.nandi.Database.SQLiteHandler;

import java.util.HashMap;

/**
 * Shows the name, email and mobile of the logged-in user, as stored in SQLite at login.
 */
public class MyprofileActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView profile_name, profile_email, profile_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle(R.string.profile_title);

        profile_name = (TextView) findViewById(R.id.profile_name);
        profile_email = (TextView) findViewById(R.id.profile_email);
        profile_mobile = (TextView) findViewById(R.id.profile_mobile);

        // The details come back as a map keyed "name", "email" and "mobile". A key missing from
        // the map gives null, which the TextView shows as empty text.
        HashMap<String, String> user = new SQLiteHandler(getApplicationContext()).getUserDetails();
        profile_name.setText(user.get("name"));
        profile_email.setText(user.get("email"));
        profile_mobile.setText(user.get("mobile"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(MyprofileActivity.this, MainActivity.class);
                // Reuses a MainActivity already below and clears the screens above it. finish()
                // closes this one even when none was there.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
