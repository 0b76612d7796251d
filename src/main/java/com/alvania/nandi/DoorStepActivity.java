/*
 * Opens MapSearchBarActivity through an AsyncTask while a progress dialog is showing. onPreExecute
 * shows a non-cancelable dialog, doInBackground starts the map activity and returns null, and
 * onPostExecute dismisses the dialog.
 */
package com.alvania.nandi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class DoorStepActivity extends AppCompatActivity {

    TextView  textView;
    /**
     * Assigned in onPreExecute and dismissed in onPostExecute, which Android runs on the main
     * thread before and after doInBackground.
     */
    private ProgressDialog pDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new OpenMapTask().execute();
    }
    private class OpenMapTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DoorStepActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot close it with back; only onPostExecute removes
            // it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            Intent mapintent= new Intent(DoorStepActivity.this, MapSearchBarActivity.class);
            startActivity(mapintent);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
        }
    }
}
