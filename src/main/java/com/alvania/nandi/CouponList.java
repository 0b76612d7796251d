/*
 * Shows available offer coupons in a RecyclerView. onCreate sets up the toolbar and calls
 * getAllOffers, which POSTs an empty parameter map to the coupon list endpoint through the shared
 * AppController queue. A "200" status_code turns each "data" entry into an OfferData and attaches
 * a one-column CouponAdapter. Any other code shows the server's "msg", and parse or network
 * failures show a toast. The up button returns to MainActivity.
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
import com.alvania.nandi.adapter.CouponAdapter;
import com.alvania.nandi.adapter.OfferData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponList extends AppCompatActivity{
    /**
     * Appended to only by the response handler; the adapter is built over it after the loop
     * finishes.
     */
    ArrayList<OfferData> couponArrayList=new ArrayList<>();
    Toolbar toolbar;
    CouponAdapter couponAdapter;
    RecyclerView offer_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        offer_list=(RecyclerView)findViewById(R.id.offer_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle("Offers");
        // Called after the toolbar and RecyclerView are bound, since the response handler uses
        // offer_list.
        getAllOffers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(CouponList.this, MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity and removes screens above it; finish()
                // closes this one as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getAllOffers(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://rental-service.example/api/coupon_list.php" ,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        Log.d("Coupon List", "Response: " + response.toString());
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // This endpoint reports its result under "status_code" and its error
                            // text under "msg", where the booking endpoints use "status" and
                            // "message". getString turns a numeric 200 into "200", so either form
                            // passes.
                            String status = jObj.getString("status_code");
                            if (status.equals("200")) {
                                JSONArray jsonArray = jObj.getJSONArray("data");
                                // Entries keep the server's array order, since each one is
                                // appended in index order.
                                for (int i=0; i<jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    OfferData offerData=new OfferData();
                                    offerData.setOfferCode(jsonObject.getString("code"));
                                    offerData.setOfferDate(jsonObject.getString("valid_date"));
                                    offerData.setOfferDescrp(jsonObject.getString("desp"));
                                    offerData.setOfferterms(jsonObject.getString("long_desp"));
                                    // A missing key in any entry throws before this line, goes to
                                    // the catch and leaves offer_list with no adapter, so no
                                    // coupons appear even if earlier entries parsed.
                                    couponArrayList.add(offerData);
                                }
                                couponAdapter = new CouponAdapter(getApplicationContext(), couponArrayList);
                                offer_list.setHasFixedSize(true);
                                // A span count of 1 makes the grid a single vertical column.
                                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                offer_list.setLayoutManager(layoutManager);
                                offer_list.setItemAnimator(new DefaultItemAnimator());
                                // Because the adapter is set last, the list only appears once
                                // every entry has parsed.
                                offer_list.setAdapter(couponAdapter);
                            }else {
                                String message=jObj.getString("msg");
                                Toast.makeText(CouponList.this.getApplicationContext(), message,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            Toast.makeText(CouponList.this.getApplicationContext(), "Json error: " + e.getMessage(),Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Complete Booking", " Error: " + error.getMessage());
                Toast.makeText(CouponList.this.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                // No parameters are posted
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
