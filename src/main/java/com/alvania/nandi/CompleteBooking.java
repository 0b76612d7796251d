/*
 * Lists one category of the user's bookings in a RecyclerView. onCreate creates the SessionManager
 * and calls initView, which maps session.getBooking() to a toolbar title and a PHP endpoint name.
 * initView then POSTs the user id to that endpoint through the shared AppController queue. On a
 * "200" status the "data" array becomes BookingData rows handed to a BookingHistoryAdapter;
 * otherwise the server's message, a JSON error or the network error is shown as a toast. The up
 * button returns to MyRides.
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
import com.alvania.nandi.adapter.BookingData;
import com.alvania.nandi.adapter.BookingHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteBooking extends AppCompatActivity{

    Toolbar toolbar;
    RecyclerView completeBookingList;
    /**
     * Filled only by the response handler. It starts empty on each onCreate, since initView runs
     * once per activity instance.
     */
    private ArrayList<BookingData> bookingList=new ArrayList<>();
    BookingHistoryAdapter bookingHistoryAdapter;
    SessionManager session;
    /**
     * Endpoint file name appended to the api base in initView. It stays empty when the stored
     * booking type matches none of the four titles, and the request then goes to the bare base
     * path.
     */
    public String Url="";
    public String cancelUrl="cancelbooking.php";
    public String upcomingUrl="upcomingbooking.php";
    public String liveUrl="booking.php";
    public String completeUrl="completebooking.php";
    /**
     * These must equal the strings BookingFragment stores in the session, since matching is done
     * with equals().
     */
    public String upcomingTitle="UpComing Booking";
    public String liveTitle="Live Booking";
    public String cancelTitle="Cancel Booking";
    public String completeTitle="Complete Booking";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_booking);
        // Has to exist before initView, which reads both the booking type and the user id from it.
        session=new SessionManager(getApplicationContext());
        initView();

    }

    public void initView(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        // Example: a stored value of "Live Booking" fails the cancel and upcoming checks, then
        // sets that title and Url = "booking.php", so the request goes to the api base plus
        // booking.php.
        if (session.getBooking().equals(cancelTitle)){
            getSupportActionBar().setTitle(cancelTitle);
            Url=cancelUrl;
        }else if (session.getBooking().equals(upcomingTitle)){
            getSupportActionBar().setTitle(upcomingTitle);
            Url=upcomingUrl;
        }else if (session.getBooking().equals(liveTitle)){
            getSupportActionBar().setTitle(liveTitle);
            Url=liveUrl;
        }else if (session.getBooking().equals(completeTitle)){
            getSupportActionBar().setTitle(completeTitle);
            Url=completeUrl;
        }
        // When no branch matched, no setTitle call was made above, so only this display flag is
        // applied.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        completeBookingList = (RecyclerView) findViewById(R.id.booking_list);
        Log.d("check_urll","https://rental-service.example/api/"+Url);
        // The URL is built from Url at this point, so the branch above must set Url before the
        // request is created.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://rental-service.example/api/"+Url ,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        Log.d("check1002",response.toString());
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String status = jObj.getString("status");
                            // getString also returns numeric JSON values as text, so both "200"
                            // and 200 in the response pass this check.
                            if (status.equals("200")) {

                                JSONArray jsonArray = jObj.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    BookingData bookingData = new BookingData();
                                    bookingData.setBookingId(jsonObject.getString("id"));
                                    bookingData.setCarNumber(jsonObject.getString("car_number"));
                                    bookingData.setCarImage(jsonObject.getString("car_img"));
                                    bookingData.setCarName(jsonObject.getString("car_name"));
                                    bookingData.setStartDate(jsonObject.getString("pickup_date"));
                                    bookingData.setStartTime(jsonObject.getString("pickup_time"));
                                    bookingData.setEndDate(jsonObject.getString("drop_date"));
                                    bookingData.setEndTime(jsonObject.getString("drop_time"));
                                    bookingData.setPickupAddress(jsonObject.getString("car_location"));
                                    bookingData.setTripId(jsonObject.getString("order_id"));
                                    bookingData.setBook_status(jsonObject.getString("status"));
                                    bookingData.setTotl(jsonObject.getString("total"));
                                    // The same "status" key feeds both setBook_status and
                                    // setStatus.
                                    bookingData.setStatus(jsonObject.getString("status"));
                                    bookingData.setStatus_stage(jsonObject.getString("status_stages"));
                                    bookingData.setNext_due_amnt(jsonObject.getString("next_due_amount"));
                                    bookingData.setPartial_payment_status(jsonObject.getString("partial_payment_status"));
                                    // A missing key in any entry throws here and jumps to the
                                    // catch before the adapter lines run, so rows already parsed
                                    // are not shown either.
                                    bookingList.add(bookingData);
                                }

                                // The adapter and layout manager are attached only on a 200
                                // status. On any other path the RecyclerView has no adapter.
                                // The activity, not the application: the pay button starts BookingDetail from it.
                                bookingHistoryAdapter = new BookingHistoryAdapter(CompleteBooking.this, bookingList);
                                completeBookingList.setHasFixedSize(true);
                                // A span count of 1 makes the grid behave as a vertical list.
                                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                completeBookingList.setLayoutManager(layoutManager);
                                completeBookingList.setItemAnimator(new DefaultItemAnimator());
                                completeBookingList.setAdapter(bookingHistoryAdapter);
                            }else {
                                // Non-200 replies are expected to carry a "message" key. If it is
                                // absent, getString throws and the catch shows the JSON error
                                // toast instead.
                                String message=jObj.getString("message");
                                Toast.makeText(CompleteBooking.this.getApplicationContext(), message,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            Toast.makeText(CompleteBooking.this.getApplicationContext(), "Json error: " + e.getMessage(),Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Complete Booking", " Error: " + error.getMessage());
                Toast.makeText(CompleteBooking.this.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Read when Volley builds the request body, so the id current at send time is
                // posted under the key "id".
                String uid=session.getUserId();
                params.put("id",uid);
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(CompleteBooking.this, MyRides.class);
                // CLEAR_TOP brings an existing MyRides instance back and removes activities above
                // it; finish() also drops this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
