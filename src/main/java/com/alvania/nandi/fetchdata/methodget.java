package com.alvania.nandi.fetchdata;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alvania.nandi.Database.AppController;

import org.json.JSONObject;

/**
 * GETs url through the app's Volley queue and hands the parsed JSON object to the caller's
 * responsedata on the main thread. A failed request only logs: the callback is not called.
 */
public class methodget {

    private static final String TAG = "methodget";

    private String url;
    private Context context;

    public methodget(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void startmethod(final responsedata responsedata) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        responsedata.response(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage() + " for " + url);
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }
}
