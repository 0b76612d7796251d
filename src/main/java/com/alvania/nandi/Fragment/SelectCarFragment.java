/*
 * Fetches the cars available for the booking held in SessionManager (city, pickup and drop date
 * and time) plus the outstation flag, and lists them in a RecyclerView. onCreateView reads the
 * session, builds the URL, shows a progress dialog and queues a Volley POST. On a status_code of
 * "200" the response listener turns each entry of data into a Car, refills carList and attaches a
 * new CustomListAdapter. Any other code toasts the server's message, and unreadable JSON toasts a
 * fixed text. onDestroy hides the dialog and cancels the request.
 */
package com.alvania.nandi.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alvania.nandi.BookingInfo;
import com.alvania.nandi.Database.AppController;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.Database.cardata;
import com.alvania.nandi.Database.outstationModal;
import com.alvania.nandi.R;
import com.alvania.nandi.ChooseCarActivity;
import com.alvania.nandi.adapter.CustomListAdapter;
import com.alvania.nandi.utils.PrefUtils;
import com.alvania.nandi.volley.Car;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCarFragment extends Fragment {

    /**
     * Log lines are tagged with ChooseCarActivity's simple name, not this fragment's.
     */
    private static final String TAG = ChooseCarActivity.class.getSimpleName();
    static final int CUSTOM_DIALOG_ID = 0;
    private RecyclerView listView;

    private Button bookingbtn;
    /**
     * Lives as long as the fragment instance, not its view; each response's adapter wraps this
     * same list.
     */
    private ArrayList<Car> carList = new ArrayList<Car>();
    private CustomListAdapter adapter;
    /**
     * Nulled by hidePDialog, so the second of two hide calls (a listener, then onDestroy) does
     * nothing.
     */
    private ProgressDialog pDialog;
    private StringRequest strRes;
    private ImageView dropdownimag;
    private SharedPreferences mSharedPrefs;
    final String[] values = new String[] { " Airport Terminal 1 ",
            " Airport Terminal 3 ",
            " Mahipalpur Near Inadian Oil Petrol Pump " };
    TextView nearestplc;
    SessionManager session;
    PrefUtils prefUtils;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_listview, container, false);
        session = new SessionManager(getActivity());
        listView = (RecyclerView) view.findViewById(R.id.list);
        prefUtils = new PrefUtils(getActivity());
        mSharedPrefs = prefUtils.getPrefs();
        dropdownimag = (ImageView) view.findViewById(R.id.list_img);

        bookingbtn = (Button) view.findViewById(R.id.booking_btn);

        // A new dialog is made for each view; whichever listener runs takes it down.
        pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();


        nearestplc = (TextView) view.findViewById(R.id.nearestplace);


        // Session times are read as HHmm strings of at least four characters: "0930" becomes
        // "09:30". A shorter string makes substring throw before any request is sent.
        String pickupTime= session.getPickupTime().substring(0, 2) + ":" + session.getPickupTime().substring(2, 4);
        String dropTime= session.getDropTime().substring(0, 2) + ":" + session.getDropTime().substring(2, 4);

        // The whole query goes in the URL, each session value encoded, even though the request is
        // a POST.
        String serviceURL = "https://rental.example/api/carlist?city="+Uri.encode(session.getCity())+"&pickup_date="+Uri.encode(session.getPickupDate())+"&pickup_time="+Uri.encode(pickupTime)+"&drop_date="+Uri.encode(session.getDropDate())+"&drop_time="+Uri.encode(dropTime)+"&outstation="+Uri.encode(outstationModal.getOutstation_status());

        Log.d("check121",serviceURL);

        // Volley runs both listeners on the main thread, so they can update views and show toasts
        // directly.
        strRes = new StringRequest(Request.Method.POST, serviceURL,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Car List Response: " + response.toString());
                        Log.d("check121",response);
                        hidePDialog();

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // getString returns a numeric status as text too, so a status of 200
                            // or "200" both pass the check.
                            String code=jObj.getString("status_code");
                            if (code.equals("200")) {

                                JSONArray feedArray = jObj.getJSONArray("data");
                                // A view made again asks again: the answer replaces the list.
                                carList.clear();


                                // Every key read below is required: a missing or mistyped one
                                // throws JSONException, which skips the rest of the loop and the
                                // adapter setup, leaving whatever was added so far in carList.
                                for (int i = 0; i < feedArray.length(); i++) {
                                    JSONObject feedObj = feedArray.getJSONObject(i);

                                    Car item = new Car();
                                    item.setCarId(feedObj.getString("id"));
                                    item.setName(feedObj.getString("car_name"));

                                    item.setImageUrl(feedObj.getString("img"));
                                    item.setSeats(feedObj.getInt("sitting"));
                                    item.setIsAvailable(feedObj.getString("is_available"));
                                    item.setFuel_type(feedObj.getString("oil_type"));
                                    item.setCar_type(feedObj.getString("auto_manual"));
                                    // Packages and pickup locations are stored on the Car as raw
                                    // JSON arrays, not parsed here.
                                    item.setPkglist(feedObj.getJSONArray("packages"));

                                    // Written to a static field on cardata once per car, so after
                                    // the loop it holds the last car's hourdiff; an empty data
                                    // array leaves it unchanged.
                                    cardata.setHourdiff(feedObj.getInt("hourdiff"));

                                    item.setPickupList(feedObj.getJSONArray("cars_location"));

                                    carList.add(item);


                                }

                                // A new adapter is built on every successful response and given
                                // carList itself.
                                adapter = new CustomListAdapter(getActivity(), carList);
                                listView.setHasFixedSize(true);
                                // The number of Columns


                                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                                listView.setLayoutManager(mLayoutManager);
                                listView.setItemAnimator(new DefaultItemAnimator());
                                listView.setAdapter(adapter);

                            }

                            else {
                                // The message key is required here too; without it the catch below
                                // shows its fixed text instead.
                                String error_msg = jObj.getString("message");
                                Toast.makeText(getActivity(), error_msg, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Car is not Available ", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Login Error: " + error.getMessage());
                        Toast.makeText(getActivity(),
                                error.getMessage(), Toast.LENGTH_LONG).show();
                        hidePDialog();
                    }
                }) {
        };
        // Queued on the app-wide Volley queue held by AppController; strRes is kept so onDestroy
        // can cancel it.
        AppController.getInstance().addToRequestQueue(strRes);



        return  view;
    }

    public SelectCarFragment()
    {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here covers a screen closed before any answer arrived.
        hidePDialog();
        // An answer that comes after the screen is gone is dropped.
        if (strRes != null) {
            strRes.cancel();
        }
    }

    /**
     * Dismisses the dialog if present and forgets it, so repeat calls do nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;

        }
    }

    /**
     * This opens BookingInfo with no extras. It takes a View so it matches the click-handler
     * signature.
     */
    public void bookNow(View view){

        Intent i=new Intent(getActivity(),BookingInfo.class);
        startActivity(i);
    }
}
