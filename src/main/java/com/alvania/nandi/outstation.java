/*
 * Lists outstation packages for the city stored in the session. onCreate sets up the toolbar,
 * creates the SessionManager and only then calls getPackages, which needs the session for its URL.
 * The Volley reply is parsed on the main thread: for status "200" each data entry becomes an
 * outstationModal appended to outstationList, and after the loop the adapter is created and
 * attached to a two-column grid. Any other status or a JSON error shows a toast and leaves the
 * list without an adapter. The Up button returns to MainActivity.
 */
package com.alvania.nandi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alvania.nandi.Database.AppController;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.Database.outstationModal;
import com.alvania.nandi.adapter.outstationAdapter;
import com.alvania.nandi.utils.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outstation packages of the session's city, one tile each. Tapping a tile (outstationAdapter)
 * stores the package id as the outstation status and opens ChooseCarActivity.
 */
public class outstation extends AppCompatActivity {

    private static final String TAG = "outstation";
    Toolbar toolbar;
    RecyclerView outstation_list;
    /**
     * Filled only by onResponse and never cleared here, so each successful response appends to
     * whatever it already holds.
     */
    ArrayList<outstationModal> outstationList = new ArrayList<>();
    /**
     * Null until the first successful response; the RecyclerView has no adapter before then.
     */
    outstationAdapter adapter;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle(R.string.outstation_title);
        outstation_list = (RecyclerView) findViewById(R.id.outstation_list);
        // Must exist before getPackages, which reads the city from it.
        session = new SessionManager(getApplicationContext());
        getPackages();
    }

    /**
     * GET of the city's packages: status_code "200" with data[] {id, name, img}, otherwise the
     * server's "message".
     */
    public void getPackages() {
        // The city is appended to the base URL as is, with no encoding; a city of "3" sends the
        // request to the base followed by "3".
        String url = AppConstants.outstation + session.getCity();
        Log.d(TAG, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Response: " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // getString also returns "200" when the server sends the number 200,
                            // so both forms are accepted.
                            if (jObj.getString("status_code").equals("200")) {
                                JSONArray jsonArray = jObj.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    outstationModal modal = new outstationModal();
                                    // A missing key makes getString throw; the loop stops, entries
                                    // already added stay in outstationList, no adapter is set and
                                    // the JSON error toast is shown.
                                    modal.setOutID(jsonObject.getString("id"));
                                    modal.setName(jsonObject.getString("name"));
                                    modal.setImg(jsonObject.getString("img"));
                                    outstationList.add(modal);
                                }
                                // The adapter starts ChooseCarActivity from this context, so it
                                // gets the activity, not the application context.
                                adapter = new outstationAdapter(outstation.this, outstationList);
                                outstation_list.setHasFixedSize(true);
                                // Two tiles per row; five packages give three rows, the last
                                // holding one tile.
                                outstation_list.setLayoutManager(new GridLayoutManager(outstation.this, 2));
                                outstation_list.setItemAnimator(new DefaultItemAnimator());
                                outstation_list.setAdapter(adapter);
                            } else {
                                // A reply without a "message" key throws here and ends in the JSON
                                // error toast.
                                Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Sent through the app-wide queue; Volley calls both listeners on the main thread, so they
        // may touch views.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the task and
                // closes the screens above it instead of stacking a new one; finish closes this
                // screen in either case.
                Intent intent = new Intent(outstation.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
