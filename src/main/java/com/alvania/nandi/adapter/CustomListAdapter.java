/*
 * Shows a list of cars, each row with its details, up to three fare plans and a pickup location
 * chooser, and lets the user book one. onBindViewHolder fills a row, records the row's pickup
 * names and ids under its adapter position, writes the car's first plan into cardata and attaches
 * the click handlers. A plan click writes that plan's km, package id, fare and extra price into
 * cardata and highlights its box. Book Now fills in the car and pickup fields, saves the booking
 * in the session and asks the server whether the car is available. Then booking checks pickup,
 * plan and login, and booknow fetches the fare summary and opens BookingInfo.
 */
package com.alvania.nandi.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.alvania.nandi.BookingInfo;
import com.alvania.nandi.Database.AppController;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.Database.bookdata;
import com.alvania.nandi.Database.cardata;
import com.alvania.nandi.LoginActivity;
import com.alvania.nandi.R;
import com.alvania.nandi.fetchdata.methodget;
import com.alvania.nandi.fetchdata.responsedata;
import com.alvania.nandi.volley.Car;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one car per row, with up to three fare plans and a pickup picker. Plan, fare and location
 * choices are written to the class-level cardata state; Book Now stores its own row's marked plan
 * again before it sends them.
 */
public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.SingleItemRowHolder> {

    /**
     * Cars shown, one per adapter position; the bind and Book Now handlers index it with the
     * position captured at bind time.
     */
    private List<Car> carItems;
    /**
     * Used for Glide, drawables, dialogs, toasts and starting activities.
     */
    private Context mContext;

    /**
     * These fields hold data for the most recently bound row only; the plan click handlers read
     * their own row's plans. Per-row pickup data is kept by position in addressloc and locid, and
     * each row's chosen pickup position in index (0 until one is chosen).
     */
    JSONArray values,pkg;
    /**
     * New lists are made on each bind and the same objects are stored in addressloc and locid, so
     * a later bind never changes an earlier row's lists.
     */
    ArrayList pickupNames,pickupIds;
    /**
     * Supplies the doorstep and Ladakh flags, city, pickup time, user id and login state, and
     * stores the booking detail and login flag.
     */
    SessionManager session;
    /**
     * Keyed by adapter position rather than by holder, so a row's pickup choice survives its view
     * being recycled and bound again.
     */
    SparseIntArray index = new SparseIntArray();
    /**
     * Overwritten on each bind; the click handlers read their own car's plans instead.
     */
    JSONObject jsonObject1=null,jsonObject2=null,jsonObject3=null;
    boolean isavailable;
    /**
     * The last availability dialog created; its button handlers dismiss it through this field.
     */
    AlertDialog alertDialog;

    /**
     * Adapter position to pickup names, the list the pickup dialog shows.
     */
    HashMap<Integer,ArrayList<String>> addressloc= new HashMap<>();
    /**
     * Adapter position to pickup ids, in the same order as the names in addressloc.
     */
    HashMap<Integer,ArrayList<String>> locid= new HashMap<>();
    /**
     * The displayed price text of the latest bind or plan click, including its currency prefix: a
     * box showing "₹ 1500" gives "₹ 1500", while cardata's fare becomes "1500". It is passed to
     * saveBookingDetail.
     */
    String amount=null;
    HashMap<Integer,ArrayList> id = new HashMap<>();


    /**
     * The session is created once and shared by every row.
     */
    public CustomListAdapter(Context context, List<Car> carItems) {
        this.carItems = carItems;
        this.mContext = context;
        session= new SessionManager(mContext);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sitepickup_fragment, viewGroup, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Object getItem(int position) {
        return carItems.get(position);
    }



    /**
     * Each bind also writes the car's first plan into cardata, so scrolling new rows into view
     * changes cardata even if nothing is tapped.
     */
    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        final Car car=carItems.get(i);


        holder.car_id.setText(carItems.get(i).getCarId());
        holder.carname.setText(carItems.get(i).getName());
        holder.car_fuel.setText(carItems.get(i).getFuel_type());
        holder.car_type.setText(carItems.get(i).getCar_type());
        String s=carItems.get(i).getSeats() + "  Seater";
        holder.noOfSeats.setText(s);
        // This car's plans, each a JSON object with price, km, id and extra_price.
        pkg=carItems.get(i).getPkglist();
        // Only 1, 2 or 3 plans are drawn. Any other count leaves the plan texts and visibility
        // from this view's previous binding.
        if (pkg.length()==3){
            try {
                // a recycled row may have hidden plans
                holder.p2.setVisibility(View.VISIBLE);
                holder.p3.setVisibility(View.VISIBLE);
                jsonObject1= pkg.getJSONObject(0);
                jsonObject2= pkg.getJSONObject(1);
                jsonObject3= pkg.getJSONObject(2);
                // The shown price text is read back later as amount, so it keeps the currency
                // prefix.
                holder.bookingPrice1.setText("₹ "+jsonObject1.getString("price"));
                holder.kilometers1.setText(jsonObject1.getString("km")+" Kms");
                holder.bookingPrice2.setText("₹ "+jsonObject2.getString("price"));
                holder.bookingPrice3.setText("₹ "+jsonObject3.getString("price"));
                holder.kilometers2.setText(jsonObject2.getString("km")+" Kms");
                holder.kilometers3.setText(jsonObject3. getString("km")+" Kms");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (pkg.length()==2){
            try {
                holder.p2.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden box's space, so the visible plans
                // stay in the same place.
                holder.p3.setVisibility(View.INVISIBLE);
                jsonObject1= pkg.getJSONObject(0);
                jsonObject2= pkg.getJSONObject(1);
                holder.bookingPrice1.setText("₹ "+jsonObject1.getString("price"));
                holder.kilometers1.setText(jsonObject1.getString("km")+" Kms");
                holder.bookingPrice2.setText("₹ "+jsonObject2.getString("price"));
                holder.kilometers2.setText(jsonObject2.getString("km")+" Kms");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (pkg.length()==1){
            try {
                // Both extra plan boxes are hidden but still take up layout space.
                holder.p3.setVisibility(View.INVISIBLE);
                holder.p2.setVisibility(View.INVISIBLE);
                jsonObject1= pkg.getJSONObject(0);
                holder.bookingPrice1.setText("₹ "+jsonObject1.getString("price"));
                holder.kilometers1.setText(jsonObject1.getString("km")+" Kms");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Each pickup entry is a JSON object with id and name.
        values=carItems.get(i).getPickupList();
        pickupNames= new ArrayList();
        pickupIds = new ArrayList();

        // Id and name are read in the same pass, so a position in the pickup dialog indexes the
        // matching id in pickupIds. An entry whose name is missing still adds its id, which pushes
        // later ids one place ahead of their names.
        for (int j = 0; j < values.length(); j++) {
            try {
                JSONObject jsonObject = values.getJSONObject(j);
                pickupIds.add(jsonObject.getString("id"));
                pickupNames.add(jsonObject.getString("name"));




            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Stored under position i; binding the same position again replaces the lists.
        locid.put(i,pickupIds);
        addressloc.put(i,pickupNames);
        // The image file name from the car is appended to a fixed folder path; Glide loads it into
        // the row's image view in the background.
        Glide.with(mContext).load("https://carhire.example/admin/data/img/"+carItems.get(i).getImageUrl()).into(holder.carImage);
        // Every bind marks plan 1, so a row that was scrolled away with plan 2 or 3 chosen shows
        // plan 1 again when bound.
        holder.p1.setBackground(mContext.getResources().getDrawable(R.drawable.button_border));
        // Read after the plan texts above, so it holds this car's first price text when 1 to 3
        // plans were drawn.
        amount=holder.bookingPrice1.getText().toString();
        // The display text stays in cardata as the fare only if the plan read below throws before
        // its price is set.
        cardata.setCar_fare(amount);
        // This marker is what Book Now and booking read to know the chosen plan; "p1" matches the
        // highlighted box.
        holder.plan.setText("p1");
        try {
            // This car's first plan: a car without plans throws here and stores none.
            jsonObject1= pkg.getJSONObject(0);
            cardata.setCar_km(jsonObject1. getString("km"));
            cardata.setPkg_id(jsonObject1. getString("id"));
            cardata.setCar_fare(jsonObject1.getString("price"));
            cardata.setExtra_price(jsonObject1. getString("extra_price"));
            holder.additinal_price.setText("Additional Price ₹ "+jsonObject1. getString("extra_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.p2.setBackground(mContext.getResources().getDrawable(R.drawable.layout_border));
        holder.p3.setBackground(mContext.getResources().getDrawable(R.drawable.layout_border));
                    //PICKUP LOCATION LIST
         if(session.getDoorstep().equals("1")){
             holder.city_list.setText(session.getDoorstepAddress());
         }
         else {
             // Each tap builds a new dialog listing this row's pickup names.
             holder.city_list.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     final Dialog dialog = new Dialog(mContext);
                     dialog.setContentView(R.layout.dialog_list);
                     dialog.setCancelable(true);
                     dialog.setCanceledOnTouchOutside(true);
                     dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                         @Override
                         public void onCancel(DialogInterface dialog) {
                             dialog.dismiss();
                         }
                     });
                     dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                         @Override
                         public void onDismiss(DialogInterface dialog) {

                         }
                     });
                     //list item
                     final ListView list = (ListView) dialog.findViewById(R.id.list);
                     // addressloc is read when the dialog opens, so it shows the list from the
                     // latest bind at this position.
                     list.setAdapter(new ArrayAdapter<String>(mContext,
                             android.R.layout.simple_list_item_1, addressloc.get(i)));


                     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                             // The item is the pickup name string; setting it also makes the
                             // pickup text non-empty, which booking checks.
                             holder.city_list.setText(parent.getItemAtPosition(position).toString());
                             // Kept per row, so Book Now on each row sends the pickup it shows.
                             index.put(i,position);

                             dialog.dismiss();
                         }
                     });


                     dialog.show();
                 }
             });
         }

        //Plan selection

        holder.p1.setOnClickListener(new View.OnClickListener() {
            // Plan 1 handler: it writes plan 1 into cardata, highlights its box and sets the row's
            // marker. Book Now also triggers it through performClick.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View view) {
                    // The fare is first set to the display text, then replaced by the raw price
                    // below if the plan is read without error.
                    amount=holder.bookingPrice1.getText().toString();
                    cardata.setCar_fare(amount);
                    try {
                        // This row's plan: the field holds the plan of the row bound last.
                        JSONObject jsonObject1 = car.getPkglist().getJSONObject(0);
                        cardata.setCar_km(jsonObject1.getString("km"));
                        cardata.setPkg_id(jsonObject1.getString("id"));
                        cardata.setCar_fare(jsonObject1.getString("price"));
                        cardata.setExtra_price(jsonObject1.getString("extra_price"));
                        holder.additinal_price.setText("Additional Price ₹ "+jsonObject1.getString("extra_price"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only one box has the selected border at a time; the other two are reset.
                    holder.p1.setBackground(mContext.getResources().getDrawable(R.drawable.button_border));
                    holder.plan.setText("p1");
                    holder.p2.setBackground(mContext.getResources().getDrawable(R.drawable.layout_border));
                holder.p3.setBackground(mContext.getResources().getDrawable(R.drawable.layout_border));

            }
        });

        holder.p2.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                    // Read from this row's car when clicked, not from the bind-time field.
                    JSONObject jsonObject2 = car.getPkglist().optJSONObject(1);
                    amount=holder.bookingPrice2.getText().toString();
                    cardata.setCar_fare(amount);
                    try {
                        cardata.setCar_km(jsonObject2.getString("km"));
                        cardata.setPkg_id(jsonObject2.getString("id"));
                        cardata.setCar_fare(jsonObject2.getString("price"));
                        cardata.setExtra_price(jsonObject2.getString("extra_price"));
                        holder.additinal_price.setText("Additional Price ₹ "+jsonObject2.getString("extra_price"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    holder.p2.setBackground(mContext.getResources().getDrawable(R.drawable.button_border));
                    holder.plan.setText("p2");
                    holder.p1.setBackground(mContext.getResources().getDrawable(R.drawable.layout_border));
                holder.p3.setBackground(mContext.getResources().getDrawable(R.drawable.layout_border));

            }
        });

        // Plan 3 handler, the same steps as plans 1 and 2 but for the third plan.
        holder.p3.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                    JSONObject jsonObject3 = car.getPkglist().optJSONObject(2);
                    try {
                        amount = holder.bookingPrice3.getText().toString();
                        cardata.setCar_fare(amount);
                        cardata.setCar_km(jsonObject3.getString("km"));
                        cardata.setPkg_id(jsonObject3.getString("id"));
                        cardata.setCar_fare(jsonObject3.getString("price"));
                        cardata.setExtra_price(jsonObject3.getString("extra_price"));
                        holder.additinal_price.setText("Additional Price ₹ "+jsonObject3.getString("extra_price"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    holder.p3.setBackground(mContext.getResources().getDrawable(R.drawable.button_border));
                    holder.plan.setText("p3");
                    holder.p1.setBackground(mContext.getResources().getDrawable(R.drawable.layout_border));
                holder.p2.setBackground(mContext.getResources().getDrawable(R.drawable.layout_border));

            }
        });


        // Book Now uses this row's captured position and holder, whatever rows were bound after
        // it.
        holder.bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the text set at bind time.
                final String carid=holder.car_id.getText().toString();
                // Binding later rows overwrote cardata and amount: store this row's marked plan
                // (plan 1 on a Ladakh trip).
                String marked=session.getLadakh().equals("1") ? "p1" : holder.plan.getText().toString();
                (marked.equals("p3") ? holder.p3 : marked.equals("p2") ? holder.p2 : holder.p1).performClick();
                cardata.setCar_id(carid);
                cardata.setSeater(holder.noOfSeats.getText().toString());
                cardata.setCar_name(carItems.get(i).getName());
                // The row's own chosen pickup. An empty pickup list throws
                // IndexOutOfBoundsException.
                final String locaid=locid.get(i).get(index.get(i));

                cardata.setLocation_id(locaid);
                // The city comes from the session, not from the car.
                final String cityid=session.getCity();
                cardata.setImage_url(carItems.get(i).getImageUrl());
                cardata.setPickup_loc(holder.city_list.getText().toString());
                // Saved before the availability check, so the session keeps these values even if
                // the user cancels or the request fails.
                session.saveBookingDetail(cardata.getPkg_id(), carid, carItems.get(i).getName(), holder.noOfSeats.getText().toString(), carItems.get(i).getImageUrl(), holder.city_list.getText().toString(), cardata.getCar_km(), amount);
                // The city and car id are appended as query parameters for the availability check.
                final String url="https://carhire.example/api/check_car?city="+cityid+"&car_id="+carid;
                final methodget methodget= new methodget(url,mContext);
                // The reply arrives in the callback; the click handler returns without waiting.
                methodget.startmethod(new responsedata() {
                    @Override
                    public void response(JSONObject jsonObject) {
                        Log.d("check1212",jsonObject.toString());

                        try {
                            // Only status "200" is acted on; any other status ends silently, with
                            // no message.
                            String status=jsonObject.getString("status_code");
                            if (status.equalsIgnoreCase("200")){
                                JSONObject d=jsonObject.getJSONObject("data");
                                String event= d.getString("event");

                                // This event goes straight to booking. Any other event shows an
                                // unavailability dialog whose Yes button still calls booking and
                                // whose Cancel button only closes it.
                                if (event.equalsIgnoreCase("call car summary api")){
                                    // amount is the field's value when the reply arrives.
                                    booking(holder,amount,cityid);
                                }else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                                    builder.setCancelable(true);
                                    builder.setTitle("Availability");
                                    builder.setMessage("Sorry! Car is not available at this Moment");
                                    builder.setPositiveButton("Yes",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    booking(holder,amount,cityid);
                                                    // alertDialog is assigned before show, so it is set
                                                    // by the time a button is pressed.
                                                    alertDialog.dismiss();
                                                }
                                            });

                                    builder.setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alertDialog.dismiss();
                                                }
                                            });

                                     // The field is replaced by each new availability dialog.
                                     alertDialog = builder.create();

                                    alertDialog.show();

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });

    }

    /**
     * Checks run in this order. The pickup text must be non-empty. Then the Ladakh flag skips the
     * plan check and forces plan 1 (Book Now stored plan 1 already). Then a plan must be chosen.
     * Finally, login state decides between the summary request and the login screen.
     */
    private void booking(SingleItemRowHolder holder,String amount,String cityid) {
        // Doorstep mode fills this text at bind time, so only rows without a chosen pickup stop
        // here.
        if (holder.city_list.getText().toString().equals("")) {
            Toast.makeText(mContext, "Select Pickup Location", Toast.LENGTH_SHORT).show();
        } else if (session.getLadakh().equals("1")) {
            // The marker is set to match plan 1, which Book Now already stored in cardata.
            holder.plan.setText("p1");
            if (session.isLoggedIn()) {
                booknow(cityid);
            } else {
                // The flag is stored before the login screen opens; this adapter does not resume
                // the booking after login.
                session.setLoginValue("1");
                Intent i = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(i);

            }

        }
        else if (holder.plan.getText().toString().equals("")) {
            Toast.makeText(mContext, "Select Any Plan", Toast.LENGTH_SHORT).show();

        } else if (session.isLoggedIn()) {
            booknow(cityid);
        } else {
            session.setLoginValue("1");
            Intent i = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(i);

        }
    }


    private void booknow(String cityId) {
        // The pickup time must have at least four characters, read as HHMM: "0930" gives "09:30",
        // and a shorter value throws StringIndexOutOfBoundsException.
        String pickuptime=session.getPickupTime().substring(0,2)+":"+session.getPickupTime().substring(2,4);
        // Fare, hour difference, location id and car id come from cardata; driver, coupon discount
        // and partial payment are fixed values.
        final String url="https://carhire.example/api/car_summary?city="+cityId+"&user_id="+session.getUserId()+"&car_fare="+cardata.getCar_fare()+"&hourdiff="+cardata.getHourdiff()+"&drop_time="+pickuptime+"&car_location="+cardata.getLocation_id()+"&car_id="+cardata.getCar_id()+"&driver_status=no&coupon_discount=0&partial_payment=no";
        // Volley delivers the listener callbacks on the main thread, so toasts and startActivity
        // can be called directly.
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject= new JSONObject(response.toString());
                    // getString also turns a numeric 200 into "200", so either form passes the
                    // check.
                    String success=jsonObject.getString("status_code");
                    if (success.equalsIgnoreCase("200")){

                        bookdata bd= new bookdata();
                        JSONObject jsonObject1=jsonObject.getJSONObject("data");
                        // getInt accepts numbers or numeric strings. A missing or non-numeric
                        // field throws, which skips the remaining fields, and BookingInfo is not
                        // started: the user is told.
                        bd.setCar_fare(jsonObject1.getInt("car_fare"));
                        bd.setCar_fare_tax(jsonObject1.getInt("car_fare_tax"));
                        bd.setTax_type(jsonObject1.getString("tax_type"));
                        bd.setCoupon_discount(jsonObject1.getInt("coupon_discount"));
                        bd.setDoorstep(jsonObject1.getInt("doorstep"));
                        bd.setDriver_fees(jsonObject1.getInt("driver_fees"));
                        bd.setDriver_fees_tax(jsonObject1.getInt("driver_fees_tax"));
                        bd.setSecurity(jsonObject1.getInt("security"));
                        bd.setSecurity_tax(jsonObject1.getInt("security_tax"));
                        bd.setGrand_total(jsonObject1.getInt("grand_total"));
                        bd.setPartial_payment_amount(jsonObject1.getInt("partial_payment_amount"));
                        bd.setNext_due_amount(jsonObject1.getInt("next_due_amount"));
                        bd.setTotal_payable_amount(jsonObject1.getInt("total_payable_amount"));
                        // The last field set; it is reached only when every numeric field above
                        // was read.
                        bd.setLay_interface(true);
                        // BookingInfo is started with no extras.
                        Intent i = new Intent(mContext,BookingInfo.class);
                        mContext.startActivity(i);
                    }
                    else {
                        Toast.makeText(mContext, "Something went Wrong!", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Something went Wrong!", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged; the user sees no message.
                VolleyLog.wtf("%s", error.getMessage());
            }
        }
        );

        // The request goes on the app-wide queue held by AppController.
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return (null != carItems ? carItems.size() : 0);
    }

    /**
     * Finds each view once when the row is inflated, so binding only sets values.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        private TextView carname;
        /**
         * Holds "p1", "p2" or "p3", or is empty; booking treats empty as no plan chosen.
         */
        private TextView plan;
        private TextView car_id;
        private TextView car_url;
        private TextView car_type;
        private TextView car_fuel;
        private TextView additinal_price;
        private TextView city_list;
        private TextView noOfSeats;
        private TextView bookingPrice1,bookingPrice2,bookingPrice3;
        private TextView kilometers1,kilometers2,kilometers3;
        private ImageView carImage;
        /**
         * The three plan boxes; their click handlers choose plans and Book Now clicks one of them.
         */
        LinearLayout p1,p2,p3;
        Button bookNow;
        public SingleItemRowHolder(View view) {
            super(view);

            this.car_id= (TextView) view.findViewById(R.id.car_id);
            this.plan=(TextView)view.findViewById(R.id.plan);
            this.p1=(LinearLayout) view.findViewById(R.id.p1);
            this.p2=(LinearLayout) view.findViewById(R.id.p2);
            this.p3=(LinearLayout) view.findViewById(R.id.p3);
            this.additinal_price=(TextView)view.findViewById(R.id.additional_pkg);
            this.bookNow=(Button) view.findViewById(R.id.booking_btn);
            this.carname = (TextView) view.findViewById(R.id.car_name);
            this.car_type=(TextView) view.findViewById(R.id.car_type);
            this.car_fuel=(TextView)view.findViewById(R.id.car_fuel);
            this.noOfSeats = (TextView) view.findViewById(R.id.car_seat);
            this.bookingPrice1=(TextView)view.findViewById(R.id.car1_price);
            this.bookingPrice2=(TextView)view.findViewById(R.id.car2_price);
            this.bookingPrice3=(TextView)view.findViewById(R.id.car3_price);
            this.kilometers1=(TextView) view.findViewById(R.id.car1_km);
            this.kilometers2=(TextView) view.findViewById(R.id.car2_km);
            this.kilometers3=(TextView) view.findViewById(R.id.car3_km);
            this.carImage=(ImageView)view.findViewById(R.id.car_img);

            // Shows the chosen pickup name or the doorstep address; its text is sent as the pickup
            // location.
            this.city_list=(TextView)view.findViewById(R.id.city_list);

        }

    }
}
