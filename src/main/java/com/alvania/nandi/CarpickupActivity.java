/*
 * Downloads a list of cars and shows it in a ListView. onCreate binds a CarpickupListAdapter to
 * the carList field, shows a progress dialog and queues a GET request through the shared
 * AppController queue. The response callback parses the "data" array into Car objects, appends
 * them to that same list and notifies the adapter. hidePDialog is the one place the dialog is
 * closed; it is called from both callbacks and from onDestroy.
 */
package com.alvania.nandi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alvania.nandi.Database.AppController;
import com.alvania.nandi.volley.Car;
import com.alvania.nandi.volley.CarpickupListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarpickupActivity extends AppCompatActivity {
    // Log tag
    private static final String TAG = ChooseCarActivity.class.getSimpleName();
    SharedPreferences sharedPreferences;
    AlertDialog alertDialog;
    // URL to get car list JSON
    private static final String url = "http://backend-one.example/car/api/carlist.php";
    /**
     * Set to null once dismissed, which lets hidePDialog run again from onDestroy without touching
     * a closed dialog.
     */
    private ProgressDialog pDialog;
    /**
     * The same list instance is handed to the adapter; the response handler fills it and then
     * notifies the adapter.
     */
    private List<Car> carList = new ArrayList<Car>();
    private ListView listView;
    private CarpickupListAdapter adapter;
    private ImageView dropdownimag;
    private Button bookingbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_listview);
        listView = (ListView) findViewById(R.id.list);
        adapter = new CarpickupListAdapter(this, carList);
        listView.setAdapter(adapter);
        dropdownimag=(ImageView) findViewById(R.id.list_img);
        bookingbtn=(Button) findViewById(R.id.booking_btn);
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        // The dialog is shown before the request is queued, so whichever callback arrives, success
        // or error, can close it.
        pDialog.show();

        // Creating volley request obj
        StringRequest carListReq = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        hidePDialog();

                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(response);
                            JSONArray jsonArray = jObject.getJSONArray("data");
                            // Entries are appended in array order. If one entry lacks a field,
                            // getString or getInt throws and the loop stops, but cars already
                            // added stay in the list; for example, a failure on the third entry
                            // leaves two cars.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Car car = new Car();
                                car.setName(obj.getString("name"));
                                car.setImageUrl(obj.getString("img"));
                                car.setSeats(obj.getInt("seats"));
                                car.setKm(obj.getInt("km"));
                                // Integer, decimal and quoted values all work, e.g. 450 gives
                                // 450.0 and "450.5" gives 450.5.
                                car.setPrice(obj.getDouble("totalprice"));
                                carList.add(car);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the list refreshes whether parsing finished
                        // or stopped part way.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidePDialog();
            }
        });


        AppController.getInstance().addToRequestQueue(carListReq);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the activity is destroyed before either callback arrives.
        hidePDialog();
    }

    @SuppressWarnings("deprecation")
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    /**
     * Opens BookingInfo without extras. The public (View) signature is the form Android needs for
     * a click handler declared in a layout.
     */
    public void bookNow(View view){
        Intent intent= new Intent(CarpickupActivity.this, BookingInfo.class);
        startActivity(intent);
    }
}
