/*
 * Shows the price summary of a car booking and takes the user through payment. Prices are read
 * from static state on the bookdata and cardata classes and from SessionManager. Toggling the
 * driver or partial-payment box sends a car_summary GET, writes the returned amounts back into
 * bookdata and starts this screen again, so loadView redraws from the new figures. A coupon POST
 * lowers total_payable locally. Pressing the total, which is clickable only while the confirm box
 * is checked, does these steps in order: it checks availability, builds the PayUmoney parameters,
 * fetches a hash from checkout.php in an AsyncTask and starts the PayUmoney activity, whose result
 * comes back through onActivityResult.
 */
package com.alvania.nandi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.alvania.nandi.Database.AppController;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.Database.bookdata;
import com.alvania.nandi.Database.cardata;
import com.alvania.nandi.fetchdata.methodget;
import com.alvania.nandi.fetchdata.responsedata;
import com.alvania.nandi.utils.AppConstants;
import com.alvania.nandi.utils.AppEnvironment;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySDK;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.core.utils.SdkHelper;
import com.payumoney.graphics.AssetDownloadManager;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single onClick below handles three registered views, switched by view id: the total (Pay),
 * apply_coupon and remove_coupon. coupon_layout is also registered, but no case in the switch
 * matches it, so its clicks do nothing.
 */
public class BookingInfo extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "BookingInfo : ";

    //payment info
    Toolbar toolbar;
    /**
     * total_amount serves as both the display of the payable total and the Pay button. It is
     * enabled and disabled around the network calls so that a second press cannot start a second
     * payment.
     */
    TextView total_amount, extra_price, driver_feetax, pickup_date, pickup_time, apply_coupon, remove_coupon, discount_amount, drop_date, drop_time, pickup_location, security_amount, refund_sec, fare_amount, driver_fee, doorstep_amnt,
            cgst_amnt, sgst_amnt, security_tax, travel_distance, grand_totl, partial_pay, Due_amnt, car_name;
    ImageView car_image;
    RadioButton refundable_security, damage_security;
    /**
     * A new bookdata instance is created in each initView. Its lay_interface flag decides whether
     * loadView resets the checkboxes, and onClick reads the amount sent to available_car.php from
     * it.
     */
    bookdata bookingdetail;
    /**
     * driver_check and partial_pay_check mirror the drivercheck and partialpaycheck flags kept on
     * bookdata. confirm_check gates whether the Pay view is clickable.
     */
    CheckBox driver_check, partial_pay_check, confirm_check;

    //for coupon code
    EditText coupon_code;
    LinearLayout coupon_layout, discount_layout;
    SessionManager session;
    /**
     * total_payable is the figure shown and charged, equal to bookdata's total payable amount
     * minus discount. discount holds the applied coupon value and is 0 when no coupon is applied.
     * amount copies total_payable when payment starts, and the hash request body uses that copy.
     */
    double amount = 0, refundable_amount = 3000, loss_damage_amount = 250, total_payable = 0, doorstep = 0, discount = 0, trip_amount = 0;
    /**
     * Set in loadView from cardata and later passed to PayUmoney as the product name.
     */
    String carname;

    //pauMoney
    private AppConstants mAppPreference;
    /**
     * Passed unchanged to PayUmoneyConfig.disableExitConfirmation. Because it is false, the SDK
     * keeps its exit confirmation.
     */
    private boolean isDisableExitConfirmation = false;
    /**
     * Built in launchPayUMoneyFlow before the hash task starts. GetHashesFromServerTask then adds
     * the merchant hash to this same object and hands it to the payment flow.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    cardata cardata_2 = new cardata();
    /**
     * Holds the "not available" popup from the availability check, so it can be shown after being
     * created.
     */
    AlertDialog dialog;
    ImageView back;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_booking_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before loadView, because loadView reads session, bookingdetail and the
        // views that initView binds. The checkbox listeners are attached only after the first
        // loadView, so restoring checkbox state on first display does not trigger any car_summary
        // requests.
        super.onCreate(savedInstanceState);

        mAppPreference = new AppConstants();
        initView();
        loadView();

        // Pay is clickable and red only while the confirm box is checked, and grey and unclickable
        // otherwise.
        confirm_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    total_amount.setBackgroundColor(getResources().getColor(R.color.red));

                    total_amount.setClickable(true);

                } else if (!buttonView.isChecked()) {
                    total_amount.setBackgroundColor(getResources().getColor(R.color.gray));
                    total_amount.setClickable(false);
                }
            }
        });

        // The new checked value b is ignored. partialpay chooses between its yes and no request
        // from the flag stored on bookdata, and this listener passes only the driver box state as
        // yes or no.
        partial_pay_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton partial, boolean b) {
                String driver1;
                if (driver_check.isChecked()) {
                    driver1 = "yes";
                } else {
                    driver1 = "no";

                }
                partialpay(driver1);

            }
        });
        // This is the mirror of the listener above. The partial-payment box state is passed as yes
        // or no, and pickdriver chooses driver yes or no from the stored bookdata flag.
        driver_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton partial, boolean b) {
                String partialpay;
                if (partial_pay_check.isChecked()) {
                    partialpay = "yes";
                } else {
                    partialpay = "no";

                }
                pickdriver(partialpay);

            }
        });

        // Opens ChooseCarActivity without finishing this one, unlike the toolbar home action,
        // which clears the activities above the target and finishes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChooseCarActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Fetches a new price summary with partial payment turned to the opposite of the stored flag.
     * The parameter, whatever its name, holds the driver box state and goes into driver_status. On
     * a "200" status the amounts are copied into bookdata, the flag is flipped, and BookingInfo is
     * started again so the new instance displays the updated values.
     */
    private void partialpay(String partialpay) {
        // If the flag is currently false, this branch requests partial_payment=yes and sets the
        // flag to true on success. The else branch requests no and sets it back to false.
        if (!bookdata.isPartialpaycheck()) {

            // The session stores times as four digits. For example, "0930" becomes "09:30". The
            // time string must have at least four characters or substring throws.
            String pickuptime = session.getPickupTime().substring(0, 2) + ":" + session.getPickupTime().substring(2, 4);
            String city = session.getCity(), user_id = session.getUserId(), car_fare = cardata.getCar_fare(), drop_loc = cardata.getLocation_id(), car_id = cardata.getCar_id();
            int hourdiff = cardata.getHourdiff();
            // The drop_time parameter is filled with the formatted pickup time. The coupon
            // discount is always sent as 0 here, because coupons are subtracted locally in this
            // screen.
            String url = "https://carhire.example/api/car_summary?city=" + city + "&user_id=" + user_id + "&car_fare=" + car_fare + "&hourdiff=" + hourdiff + "&drop_time=" + pickuptime + "&car_location=" + drop_loc + "&car_id=" + car_id + "&driver_status=" + partialpay + "&coupon_discount=0&partial_payment=yes";

            Log.d("check345", url);
            // methodget performs the GET and passes the parsed JSON to the responsedata callback
            // used here.
            methodget request = new methodget(url, getApplicationContext());
            request.startmethod(new responsedata() {
                @Override

                public void response(JSONObject response) {

                    Log.d("checkstatus123", String.valueOf(response));
                    try {
                        // The status is compared as a string, so a status_code of "200" and a
                        // numeric 200 both match after getString.
                        if (response.getString("status_code").equalsIgnoreCase("200")) {
                            JSONObject data = response.getJSONObject("data");

                            bookdata.setDriver_fees_tax(data.getInt("driver_fees_tax"));
                            bookdata.setGrand_total(data.getInt("grand_total"));

                            bookdata.setPartial_payment_amount(data.getInt("partial_payment_amount"));
                            bookdata.setNext_due_amount(data.getInt("next_due_amount"));
                            bookdata.setTotal_payable_amount(data.getInt("total_payable_amount"));
                            // The flag is flipped only after every getInt above has succeeded. If
                            // any field is missing, JSONException skips both the flag change and
                            // the restart.
                            bookdata.setPartialpaycheck(true);


                            // Starting a new BookingInfo makes onCreate and loadView in the new
                            // instance read the amounts just written to bookdata. This instance is
                            // not finished.
                            Intent intent = new Intent(getApplicationContext(), BookingInfo.class);
                            startActivity(intent);
                        } else {
                            // On a non-200 status the stored flag stays unchanged, but the
                            // checkbox has already changed on screen, so the box and bookdata can
                            // disagree until the screen reloads.
                            Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_LONG).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } else {
            // This is the reverse request: partial_payment=no is sent, and on success the flag is
            // reset to false.
            String pickuptime = session.getPickupTime().substring(0, 2) + ":" + session.getPickupTime().substring(2, 4);
            String city = session.getCity(), user_id = session.getUserId(), car_fare = cardata.getCar_fare(), drop_loc = cardata.getLocation_id(), car_id = cardata.getCar_id();
            int hourdiff = cardata.getHourdiff();
            String url = "https://carhire.example/api/car_summary?city=" + city + "&user_id=" + user_id + "&car_fare=" + car_fare + "&hourdiff=" + hourdiff + "&drop_time=" + pickuptime + "&car_location=" + drop_loc + "&car_id=" + car_id + "&driver_status=" + partialpay + "&coupon_discount=0&partial_payment=no";


            methodget request = new methodget(url, getApplicationContext());
            request.startmethod(new responsedata() {
                @Override

                public void response(JSONObject response) {

                    Log.d("checkstatus123", String.valueOf(response));
                    try {
                        if (response.getString("status_code").equalsIgnoreCase("200")) {
                            JSONObject data = response.getJSONObject("data");

                            bookdata.setDriver_fees_tax(data.getInt("driver_fees_tax"));
                            bookdata.setGrand_total(data.getInt("grand_total"));

                            bookdata.setPartial_payment_amount(data.getInt("partial_payment_amount"));
                            bookdata.setNext_due_amount(data.getInt("next_due_amount"));
                            bookdata.setTotal_payable_amount(data.getInt("total_payable_amount"));
                            bookdata.setPartialpaycheck(false);


                            Intent intent = new Intent(getApplicationContext(), BookingInfo.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_LONG).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }


    }

    /**
     * Works like partialpay but toggles the driver. The stored drivercheck flag picks
     * driver_status yes or no, and the parameter carries the partial-payment state into
     * partial_payment. On success driver_fees is stored as well, and then the screen restarts.
     */
    private void pickdriver(String partialpay) {
        //yes
        if (!bookdata.isDrivercheck()) {

            String pickuptime = session.getPickupTime().substring(0, 2) + ":" + session.getPickupTime().substring(2, 4);
            String city = session.getCity(), user_id = session.getUserId(), car_fare = cardata.getCar_fare(), drop_loc = cardata.getLocation_id(), car_id = cardata.getCar_id();
            int hourdiff = cardata.getHourdiff();
            // With the driver flag currently false, this branch asks for driver_status=yes.
            String url = "https://carhire.example/api/car_summary?city=" + city + "&user_id=" + user_id + "&car_fare=" + car_fare + "&hourdiff=" + hourdiff + "&drop_time=" + pickuptime + "&car_location=" + drop_loc + "&car_id=" + car_id + "&driver_status=yes" + "&coupon_discount=0&partial_payment=" + partialpay;


            methodget request = new methodget(url, getApplicationContext());
            request.startmethod(new responsedata() {
                @Override

                public void response(JSONObject response) {

                    Log.d("checkstatus123", String.valueOf(response));
                    try {
                        if (response.getString("status_code").equalsIgnoreCase("200")) {
                            JSONObject data = response.getJSONObject("data");

                            bookdata.setDriver_fees(data.getInt("driver_fees"));
                            bookdata.setDriver_fees_tax(data.getInt("driver_fees_tax"));
                            bookdata.setGrand_total(data.getInt("grand_total"));

                            bookdata.setPartial_payment_amount(data.getInt("partial_payment_amount"));
                            bookdata.setNext_due_amount(data.getInt("next_due_amount"));
                            bookdata.setTotal_payable_amount(data.getInt("total_payable_amount"));
                            // Only a complete, successful response marks the driver as included.
                            // loadView then ticks driver_check from this flag.
                            bookdata.setDrivercheck(true);


                            Intent intent = new Intent(getApplicationContext(), BookingInfo.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_LONG).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } else {

            String pickuptime = session.getPickupTime().substring(0, 2) + ":" + session.getPickupTime().substring(2, 4);
            String city = session.getCity(), user_id = session.getUserId(), car_fare = cardata.getCar_fare(), drop_loc = cardata.getLocation_id(), car_id = cardata.getCar_id();
            int hourdiff = cardata.getHourdiff();
            // With the driver flag already true, this branch asks for driver_status=no, and on
            // success the flag is cleared.
            String url = "https://carhire.example/api/car_summary?city=" + city + "&user_id=" + user_id + "&car_fare=" + car_fare + "&hourdiff=" + hourdiff + "&drop_time=" + pickuptime + "&car_location=" + drop_loc + "&car_id=" + car_id + "&driver_status=no" + "&coupon_discount=0" + "&partial_payment=" + partialpay;

            methodget request = new methodget(url, getApplicationContext());
            request.startmethod(new responsedata() {
                @Override

                public void response(JSONObject response) {

                    Log.d("checkstatus123", String.valueOf(response));
                    try {
                        if (response.getString("status_code").equalsIgnoreCase("200")) {
                            JSONObject data = response.getJSONObject("data");

                            bookdata.setDriver_fees(data.getInt("driver_fees"));
                            bookdata.setDriver_fees_tax(data.getInt("driver_fees_tax"));
                            bookdata.setGrand_total(data.getInt("grand_total"));

                            bookdata.setPartial_payment_amount(data.getInt("partial_payment_amount"));
                            bookdata.setNext_due_amount(data.getInt("next_due_amount"));
                            bookdata.setTotal_payable_amount(data.getInt("total_payable_amount"));
                            bookdata.setDrivercheck(false);


                            Intent intent = new Intent(getApplicationContext(), BookingInfo.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_LONG).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home action returns to ChooseCarActivity with CLEAR_TOP and NEW_TASK, then
        // finishes this screen.
        if (item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(this, ChooseCarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills every summary field from cardata, bookdata and session, restores the checkbox states
     * and recomputes total_payable. It runs from onCreate and again from each onResume, so
     * everything here must be safe to repeat.
     */
    public void loadView() {

        // Keeps the soft keyboard hidden when the screen opens, even though it holds a coupon
        // EditText.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Distance, pickup location and extra per-km price come from the car chosen earlier and
        // are shown as they are stored.
        travel_distance.setText(cardata.getCar_km()+" Km");
        pickup_location.setText(cardata.getPickup_loc());
        extra_price.setText("*Additional ₹ "+cardata.getExtra_price()+"/Km");
        // The refundable option starts selected each time the view is loaded.
        refundable_security.setChecked(true);
        fare_amount.setText("₹ " + String.valueOf(bookdata.getCar_fare()));
        security_amount.setText("₹ " + String.valueOf(bookdata.getSecurity()));
        refund_sec.setText("₹ " + String.valueOf(bookdata.getSecurity()));
        // The coupon field is made non-focusable here and then focusable in touch mode further
        // down, so it takes focus only when touched.
        coupon_code.setFocusable(false);
        driver_fee.setText("₹ " + String.valueOf(bookdata.getDriver_fees()));
        driver_feetax.setText("₹ " + String.valueOf(bookdata.getDriver_fees_tax()));
        doorstep_amnt.setText("₹ " + String.valueOf(bookdata.getDoorstep()));
        String taxtype_lay = bookdata.getTax_type();
        int tax_lay = bookdata.getCar_fare_tax();
        // With tax type "cgst-sgst" the car fare tax is split into two integer halves; a tax of
        // 180 shows CGST 90 and SGST 90, and an odd 181 also shows 90 and 90. Any other type shows
        // the whole amount as IGST in the CGST view, and the SGST view is left unset.
        if (taxtype_lay.equalsIgnoreCase("cgst-sgst")) {
            cgst_amnt.setText("CGST: ₹ " + String.valueOf(tax_lay / 2));
            sgst_amnt.setText("SGST: ₹ " + String.valueOf(tax_lay / 2));
        } else {
            cgst_amnt.setText("IGST: ₹ " + String.valueOf(tax_lay));
        }
        // When lay_interface is set, both boxes and both stored flags are reset to unchecked, and
        // lay_interface is then cleared, so the reset happens once.
        if (bookingdetail.isLay_interface()) {
            driver_check.setChecked(false);
            partial_pay_check.setChecked(false);
            bookdata.setDrivercheck(false);
            bookdata.setPartialpaycheck(false);
            bookingdetail.setLay_interface(false);

        } else {
            // Otherwise the boxes are restored from the flags on bookdata. This is how a restarted
            // BookingInfo shows the options that partialpay or pickdriver just confirmed.
            if (bookdata.isDrivercheck()) {
                driver_check.setChecked(true);
            } else {
                driver_check.setChecked(false);
            }
            if (bookdata.isPartialpaycheck()) {
                partial_pay_check.setChecked(true);
            } else {
                partial_pay_check.setChecked(false);
            }
        }

        // Pay follows the confirm box, which keeps its state when the screen resumes.
        total_amount.setBackgroundColor(getResources().getColor(confirm_check.isChecked() ? R.color.red : R.color.gray));
        total_amount.setClickable(confirm_check.isChecked());
        // The security tax, grand total, partial amount and next due amount come straight from the
        // last car_summary response stored on bookdata.
        security_tax.setText("₹ " + bookdata.getSecurity_tax());
        grand_totl.setText("₹ " + bookdata.getGrand_total());
        partial_pay.setText("₹ " + bookdata.getPartial_payment_amount());
        Due_amnt.setText("₹ " + bookdata.getNext_due_amount());

        // Kept for launchPayUMoneyFlow, which uses it as the PayUmoney product name.
        carname = cardata.getCar_name();

        coupon_code.setFocusableInTouchMode(true);
        try {
            // The plan amount is stored with a "₹ " prefix. For example, "₹ 2500" parses to
            // 2500.0. If parsing fails, trip_amount keeps its previous value, which is 0 on the
            // first load.
            trip_amount = Double.valueOf(session.getPlanAmount().replace("₹ ", ""));
        } catch (NumberFormatException e) {
        }

        // doorstep becomes 450 only when the session's doorstep value is exactly "1". Otherwise it
        // keeps its previous value.
        if (session.getDoorstep().equals("1")) {
            doorstep = 450;
        }
        // An applied coupon stays applied when the screen resumes.
        total_payable = bookdata.getTotal_payable_amount() - discount;

        // total_payable is never below what the server returned minus the applied discount. For
        // example, 5000 minus a 500 coupon shows "Total Payable  ₹ 4500.0", and the double gives
        // the trailing .0.
        total_amount.setText("Total Payable  ₹ " + total_payable);

        // Selecting the refundable option unchecks the damage option, shows the plan amount as the
        // fare, and recomputes total_payable with the same formula as loadView, keeping any
        // applied coupon.
        refundable_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                damage_security.setChecked(false);
                refundable_security.setChecked(true);
                fare_amount.setText(session.getPlanAmount());
                if (session.getDoorstep().equals("1")) {
                    doorstep = 450;
                }
                try {
                    trip_amount = Double.valueOf(session.getPlanAmount().replace("₹ ", ""));
                } catch (NumberFormatException e) {
                }


                total_payable = bookdata.getTotal_payable_amount() - discount;
                total_amount.setText("Total Payable  ₹ " + total_payable);
            }
        });

        // The stored times must be numeric strings, or parseInt throws NumberFormatException. Both
        // values are read as HHMM integers. For example, "0930" gives 930.
        int pickup = Integer.parseInt(session.getPickupTime());
        int drop = Integer.parseInt(session.getDropTime());

        // Before noon the hour is pickup / 100, with 0 mapped to 12. For example, 930 shows "9:30
        // AM" and 30 (from "0030") shows "12:30 AM".
        if (pickup < 1200) {
            String first_pickup = String.valueOf(pickup / 100 == 0 ? 12 : pickup / 100);
            String pickup_sec = session.getPickupTime().substring(2, 4);
            pickup_time.setText(first_pickup + ":" + pickup_sec + " " + "AM");
        } else if (pickup == 1200) {
            // An exact 1200 shows "12:00 PM" using the first two characters as they are.
            String para_pickup = session.getPickupTime();
            String first_pickup = para_pickup.substring(0, 2);
            String pickup_sec = session.getPickupTime().substring(2, 4);
            pickup_time.setText(first_pickup + ":" + pickup_sec + " " + "PM");
        } else {
            // After noon, hours above 12 have 12 subtracted. For example, 1545 shows "3:45 PM",
            // and 1230 keeps hour 12 and shows "12:30 PM".
            int first_pickup = Integer.parseInt(session.getPickupTime().substring(0, 2));
            int first_pikup = first_pickup > 12 ? first_pickup - 12 : first_pickup;
            String pickup_hour = String.valueOf(first_pikup);
            String pickup_sec = session.getPickupTime().substring(2, 4);
            pickup_time.setText(pickup_hour + ":" + pickup_sec + " " + "PM");
        }
        //droptime

        if (drop < 1200) {
            // The drop time follows the same three cases as pickup. For example, 0 gives "12:00
            // AM", 1200 gives "12:00 PM" and 1815 gives "6:15 PM".
            String first_drop = String.valueOf(drop / 100 == 0 ? 12 : drop / 100);
            String drop_sec = session.getDropTime().substring(2, 4);
            drop_time.setText(first_drop + ":" + drop_sec + " " + "AM");
        } else if (drop == 1200) {
            String para_drop = session.getDropTime();
            String first_drop = para_drop.substring(0, 2);
            String drop_sec = session.getDropTime().substring(2, 4);
            drop_time.setText(first_drop + ":" + drop_sec + " " + "PM");
        } else {
            int first_drop = Integer.parseInt(session.getDropTime().substring(0, 2));
            int first_d = first_drop > 12 ? first_drop - 12 : first_drop;
            String drop_hour = String.valueOf(first_d);
            String drop_sec = session.getDropTime().substring(2, 4);
            drop_time.setText(drop_hour + ":" + drop_sec + " " + "PM");
        }
        drop_date.setText(session.getDropDate());
        pickup_date.setText(session.getPickupDate());

        // Shows the car name and the seater value separated by "| ".
        car_name.setText(cardata.getCar_name() + "| " + cardata.getSeater());

        String car_image_bo = cardata.getImage_url();
        // The image URL is the fixed server image folder with the stored file name appended.
        String image = "https://carhire.example/admin/data/img/" + car_image_bo;
        Log.d("check1001", image);
        // Glide loads the picture into car_image asynchronously, scaled to fit inside the view.
        Glide.with(this).load(image).fitCenter().into(car_image);
    }

    @Override
    protected void onResume() {
        // loadView runs here after super.onResume, so the first display loads twice, once from
        // onCreate and once here. A coupon discount held in this instance is kept across resumes.
        super.onResume();
        loadView();
    }

    /**
     * Binds every view and creates session and bookingdetail. It also sets the AppController
     * environment to PRODUCTION, and launchPayUMoneyFlow later reads that environment for URLs,
     * keys and the debug flag.
     */
    public void initView() {
        ((AppController) BookingInfo.this.getApplication()).setAppEnvironment(AppEnvironment.PRODUCTION);
        back=(ImageView)findViewById(R.id.back);
        bookingdetail = new bookdata();
        session = new SessionManager(this);
        coupon_code = (EditText) findViewById(R.id.coupon_code);
        extra_price = (TextView) findViewById(R.id.extra_price);
        apply_coupon = (TextView) findViewById(R.id.apply_coupon);
        coupon_layout = (LinearLayout) findViewById(R.id.coupon_layout);
        discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
        remove_coupon = (TextView) findViewById(R.id.remove_coupon);
        discount_amount = (TextView) findViewById(R.id.discount);


        // These three views route their clicks to this activity's onClick.
        apply_coupon.setOnClickListener(this);
        coupon_layout.setOnClickListener(this);
        remove_coupon.setOnClickListener(this);


        total_amount = (TextView) findViewById(R.id.total_amount);
        // total_amount is registered for clicks here. Its clickable state is changed later by the
        // confirm box and by loadView.
        total_amount.setOnClickListener(this);


        refundable_security = (RadioButton) findViewById(R.id.refundable_security);
        damage_security = (RadioButton) findViewById(R.id.damage_security);
        security_amount = (TextView) findViewById(R.id.security_amount);
        fare_amount = (TextView) findViewById(R.id.fare_amount);
        car_image = (ImageView) findViewById(R.id.car_image);
        travel_distance = (TextView) findViewById(R.id.travel_distance);
        pickup_location = (TextView) findViewById(R.id.pickup_location);
        drop_time = (TextView) findViewById(R.id.drop_time);
        pickup_time = (TextView) findViewById(R.id.pickup_time);
        drop_date = (TextView) findViewById(R.id.drop_date);
        pickup_date = (TextView) findViewById(R.id.pickup_date);
        car_name = (TextView) findViewById(R.id.car_name);
        driver_fee = (TextView) findViewById(R.id.driver_fee);
        driver_feetax = (TextView) findViewById(R.id.driver_fee_tax);
        doorstep_amnt = (TextView) findViewById(R.id.doorstep_del);
        cgst_amnt = (TextView) findViewById(R.id.tax_cgst);
        sgst_amnt = (TextView) findViewById(R.id.tax_sgst);
        security_tax = (TextView) findViewById(R.id.security_tax);
        grand_totl = (TextView) findViewById(R.id.grand_total);
        refund_sec = (TextView) findViewById(R.id.refund_security);
        partial_pay = (TextView) findViewById(R.id.partial_pay);
        Due_amnt = (TextView) findViewById(R.id.due_amnt);
        driver_check = (CheckBox) findViewById(R.id.driver_checkbox);
        partial_pay_check = (CheckBox) findViewById(R.id.partial_pay_check);
        confirm_check = (CheckBox) findViewById(R.id.submit_checkbox);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // obj starts as an empty JSONObject. If the payu response cannot be parsed, the later
        // getString("field9") throws on the empty object and no status dialog is shown.
        JSONObject obj = new JSONObject();

        Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        // Only the PayUmoney request code with RESULT_OK and non-null data is handled. Other
        // results are logged and otherwise ignored.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = data.getParcelableExtra("result");
            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Only a SUCCESSFUL transaction status is treated as paid. Every other status
                // leads to the "Transaction Failed" dialog.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    String payuResponse = transactionResponse.getPayuResponse();
                    try {
                        // The SDK's response is a JSON string whose "result" object holds txnid
                        // and field9.
                        obj = new JSONObject(payuResponse).getJSONObject("result");
                        String txnid = obj.getString("txnid");
                        // Reports the transaction id to success.php. That request runs
                        // asynchronously, and on success it opens BookingDetail while the dialog
                        // below is also shown.
                        transactionSuccess(txnid);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The dialog cannot be cancelled. Its only button opens MainActivity and
                        // finishes this screen.
                        new AlertDialog.Builder(this)
                                .setCancelable(false)
                                .setTitle("Transaction Status")
                                .setMessage(obj.getString("field9"))
                                .setPositiveButton(R.string.go_to_homepage,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                                startActivity(new Intent(BookingInfo.this, MainActivity.class));

                                                finish();
                                            }
                                        }).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //Failure Transaction
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("Transaction Status")
                            .setMessage("Transaction Failed")
                            .setPositiveButton(R.string.go_to_homepage,
                                    new DialogInterface.OnClickListener() {
                                        // A failed transaction also leaves through MainActivity,
                                        // after the same kind of non-cancellable dialog.
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            startActivity(new Intent(BookingInfo.this, MainActivity.class));

                                            finish();
                                        }
                                    }).show();
                }
            } else if (resultModel != null && resultModel.getError() != null) {
                // An error ResultModel is only logged, and the user sees no dialog.
                Log.d(TAG, "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d(TAG, "Both objects are null!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Pay, coupon removal and coupon application share this handler. coupon_layout is
        // registered too but falls through with no matching case.
        switch (v.getId()) {
            case R.id.total_amount:
                // A logged-out user is sent to LoginActivity, and no payment request is made.
                if (session.isLoggedIn()) {

                    // Pay is disabled while the availability request runs. Every path below
                    // re-enables it, including non-200 status, JSON error, popup dismissal, the
                    // hash task finishing, or an exception while building the parameters.
                    total_amount.setEnabled(false);
                    String city = session.getCity(), car_id = cardata.getCar_id(), user_id = session.getUserId();
                    // The amount sent for the availability check comes from bookingdetail, not
                    // from the discounted total_payable.
                    int total_amnt = bookingdetail.getTotal_payable_amount();
                    final String url = "https://carhire.example/api/available_car.php?city=" + city + "&user_id=" + user_id + "&total_payable_amount=" + total_amnt + "&car_id=" + car_id;
                    methodget request = new methodget(url, getApplicationContext());
                    request.startmethod(new responsedata() {
                        @Override
                        public void response(JSONObject response) {
                            Log.d("check10011", String.valueOf(response));
                            try {
                                if (response.getString("status_code").equalsIgnoreCase("200")) {
                                    JSONObject data = response.getJSONObject("data");
                                    // event decides whether the popup is shown. car_number_id is
                                    // kept final so the dialog callback can pass it to the payment
                                    // flow.
                                    String event=data.getString("event");
                                    final int car_number_id=data.getInt("car_number_id");

                                    // Only the exact event "show popup" (case ignored) shows the
                                    // dialog. Any other event goes straight to payment.
                                    if(event.equalsIgnoreCase("show popup")){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(BookingInfo.this);
                                        builder.setCancelable(true);
                                        builder.setTitle("Availability");
                                        builder.setMessage("Sorry! Car is not available at this Moment");
                                        builder.setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // Pressing Yes on the popup still starts the payment
                                                        // with the returned car_number_id. Dismissing the
                                                        // dialog then re-enables Pay through the dismiss
                                                        // listener.
                                                        launchPayUMoneyFlow(car_number_id);

                                                        dialog.dismiss();

                                                    }
                                                });
                                        builder.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();

                                                    }
                                                });
                                        // However the popup closes, Pay can be pressed again.
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            public void onDismiss(DialogInterface dialog) {
                                                total_amount.setEnabled(true);
                                            }
                                        });
                                        // The dialog is created from the builder and stored in the
                                        // field before it is shown.
                                        dialog = builder.create();
                                        dialog.show();

                                    }else{
                                        // When no popup is needed, payment starts directly. Pay
                                        // stays disabled until the hash task finishes or building
                                        // the parameters fails.
                                        launchPayUMoneyFlow(car_number_id);


                                    }


                                } else {
                                    // On a non-200 availability status nothing is shown, and Pay
                                    // is just made pressable again.
                                    total_amount.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                total_amount.setEnabled(true);
                            }
                        }

                    });
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.remove_coupon:
                // Removing the coupon adds the discount back and sets it to 0. For example, 4500
                // plus 500 returns the total to 5000. Both coupon controls are re-enabled, and the
                // field is cleared so generateHashFromServer sends promocode "no".
                coupon_layout.setVisibility(View.GONE);
                discount_layout.setVisibility(View.GONE);
                coupon_code.setText("");
                apply_coupon.setEnabled(true);
                coupon_code.setEnabled(true);
                total_payable += discount;
                discount = 0;

                total_amount.setText("Total Payable  ₹ " + total_payable);

                break;

            case R.id.apply_coupon:

                // The code is sent exactly as typed. Trimming and empty checks are left to the
                // server.
                applyCouponCode(coupon_code.getEditableText().toString());

                break;

        }

    }
    /**
     * Builds the PayUmoney PaymentParam for the current total_payable and hands it to
     * generateHashFromServer. The payment flow itself starts only after the server returns a hash.
     */
    private void launchPayUMoneyFlow(int car_number_id) {
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText(getResources().getString(R.string.status_page));

        //Use this to set your custom title for the activity
        payUmoneyConfig.setPayUmoneyActivityTitle(getResources().getString(R.string.activity_title));

        // With the field false, the SDK keeps showing its exit confirmation.
        payUmoneyConfig.disableExitConfirmation(isDisableExitConfirmation);

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        try {
            // amount snapshots total_payable at this moment. The same value goes into the
            // PaymentParam and into the amount and payable_amount fields of the hash request.
            amount = total_payable;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The transaction id is the current time in milliseconds. It is also sent to checkout.php
        // as both txnid and txn_id.
        String txnId = System.currentTimeMillis() + "";
        String phone = session.getUserMobile();
        String productName = carname;
        String firstName = session.getUserName();
        String email = session.getUserEmail();
        // The five user-defined fields are empty strings. They are included in the hash request as
        // empty values.
        String udf1 = "";
        String udf2 = "";
        String udf3 = "";
        String udf4 = "";
        String udf5 = "";

        // The environment set in initView supplies the success and failure URLs, the debug flag,
        // the merchant key and the merchant id.
        AppEnvironment appEnvironment = ((AppController) getApplication()).getAppEnvironment();
        builder.setAmount(amount)
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(firstName)
                .setEmail(email)
                .setsUrl(appEnvironment.surl())
                .setfUrl(appEnvironment.furl())
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setIsDebug(appEnvironment.debug())
                .setKey(appEnvironment.merchant_Key())
                .setMerchantId(appEnvironment.merchant_ID());


        try {
            // If build() throws, for example because a required parameter is missing, the message
            // is shown as a toast and Pay is enabled again.
            mPaymentParams = builder.build();
            // The hash is generated by the server
            generateHashFromServer(mPaymentParams, car_number_id);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            total_amount.setEnabled(true);
        }
    }

    /**
     * POSTs the coupon code with the user, car and fare to coupon.php. On a "200" reply it shows
     * the discount, subtracts it from total_payable and locks the coupon field and apply button
     * until remove_coupon unlocks them.
     */
    public void applyCouponCode(final String coupan_code) {
        StringRequest loginRequest = new StringRequest(Request.Method.POST, "https://carhire.example/api/coupon.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("coupon_123 ", response.toString());

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // A non-200 status shows the server's msg as a toast, and the total is
                            // left unchanged.
                            if (jObj.getString("status_code").equals("200")) {
                                JSONObject coupon_obj = jObj.getJSONObject("data");

                                discount_amount.setText(coupon_obj.getString("discount"));
                                discount_layout.setVisibility(View.VISIBLE);
                                coupon_layout.setVisibility(View.VISIBLE);

                                // The discount must be an integer string. For example, "500"
                                // subtracts 500, so a total of 5000.0 becomes 4500.0.
                                discount = Integer.parseInt(coupon_obj.getString("discount"));
                                total_payable = total_payable - discount;

                                total_amount.setText("Total Payable  ₹ " + total_payable);
                                // Locking the field and the apply button prevents the same
                                // discount from being subtracted twice.
                                coupon_code.setEnabled(false);
                                coupon_layout.setVisibility(View.VISIBLE);
                                apply_coupon.setEnabled(false);

                            } else {
                                String res_msg = jObj.getString("msg");
                                Toast.makeText(getApplicationContext(), res_msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley network or HTTP errors are logged and shown as a toast, and the coupon
                // state is left unchanged.
                Log.e(TAG, " Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these values as the POST form body. The fare sent is cardata's base
                // car fare, not the displayed total.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", session.getUserId());
                params.put("car_id", cardata.getCar_id());
                params.put("price", cardata.getCar_fare());
                params.put("code", coupan_code);
                params.put("email", session.getUserEmail());

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(loginRequest);
    }

    /**
     * POSTs the PayUmoney transaction id to success.php. On a "200" reply it opens BookingDetail
     * with the returned booking id.
     */
    public void transactionSuccess(final String txnid) {
        StringRequest loginRequest = new StringRequest(Request.Method.POST, "https://carhire.example/api/success.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Login Response: " + response.toString());

                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.getString("status_code").equals("200")) {
                                JSONObject data_obj = jObj.getJSONObject("data");

                                Intent intent = new Intent(BookingInfo.this, BookingDetail.class);
                                // The id is read from the "booking-id" key, with a hyphen, in the
                                // response data.
                                intent.putExtra("bookingId", data_obj.getString("booking-id"));
                                startActivity(intent);


                            } else {
                                String res_msg = jObj.getString("msg");
                                Toast.makeText(getApplicationContext(), res_msg, Toast.LENGTH_LONG).show();
                                Log.d("error", res_msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, " Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("txnid", txnid);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(loginRequest);
    }

    /**
     * Posts the payment and booking details to the server, which returns the payment hash.
     */
    public void generateHashFromServer(PayUmoneySdkInitializer.PaymentParam paymentParam, int car_number_id) {
        // Builds a URL-encoded form body holding the payment fields plus the whole booking, and
        // posts it to checkout.php through GetHashesFromServerTask. The server's hash_key is later
        // set on mPaymentParams.
        HashMap<String, String> params = paymentParam.getParams();


        StringBuffer stringBuffer = new StringBuffer();
        // amount and payable_amount both use the double amount field, so 4500 is sent as "4500.0".
        stringBuffer.append(concatParams("key", params.get("key")))
                .append(concatParams("amount", String.valueOf(amount)))
                .append(concatParams("txnid", params.get("txnid")))
                .append(concatParams("email", params.get("email")))
                .append(concatParams("productinfo", params.get("productInfo")))
                .append(concatParams("firstName", params.get("firstName")))
                .append(concatParams("udf1", params.get("udf1")))
                .append(concatParams("udf2", params.get("udf2")))
                .append(concatParams("udf3", params.get("udf3")))
                .append(concatParams("udf4", params.get("udf4")))
                .append(concatParams("udf5", params.get("udf5")))
                .append(concatParams("udf5", params.get("udf5")))
                .append(concatParams("user_id", session.getUserId()))
                .append(concatParams("car_id", cardata.getCar_id()))
                .append(concatParams("car_number_id", String.valueOf(car_number_id)))
                .append(concatParams("payable_amount", String.valueOf(amount)))
                .append(concatParams("pickup_date", session.getPickupDate()))
                .append(concatParams("pickup_time", (session.getPickupTime().substring(0, 2)) + ":" + (session.getPickupTime().substring(2, 4))))
                .append(concatParams("drop_date", session.getDropDate()))
                .append(concatParams("drop_time", (session.getDropTime().substring(0, 2)) + ":" + (session.getDropTime().substring(2, 4))))
                .append(concatParams("city", session.getCity()))
                .append(concatParams("km", cardata.getCar_km()))
                .append(concatParams("car_location", cardata.getPickup_loc()))
                .append(concatParams("return_car_location", "1"))
                .append(concatParams("car_fare", cardata.getCar_fare()))
                .append(concatParams("delivery", "0"))
                .append(concatParams("security_fee", String.valueOf(bookdata.getSecurity_tax())));

        // With an empty coupon field the body says promocode "no" and discount "0". Otherwise it
        // sends the typed code and the discount text currently displayed.
        if (coupon_code.getText().toString().isEmpty()) {
            stringBuffer.append(concatParams("promocode", "no"));
            stringBuffer.append(concatParams("discount", "0"));
        } else {
            stringBuffer.append(concatParams("promocode", coupon_code.getText().toString()));
            stringBuffer.append(concatParams("discount", discount_amount.getText().toString()));

        }
        // The tax, hour difference, package, grand total and next due amount come from the last
        // car_summary values stored on bookdata and cardata.
        stringBuffer.append(concatParams("car_fare_tax", String.valueOf(bookdata.getCar_fare_tax())))

                .append(concatParams("hourdiff", String.valueOf(cardata.getHourdiff())))
                .append(concatParams("package", cardata.getPkg_id()))
                .append(concatParams("txn_id", params.get("txnid")))
                .append(concatParams("grand_total", String.valueOf(bookdata.getGrand_total())))
                .append(concatParams("next_due_amount", String.valueOf(bookdata.getNext_due_amount())));
        // The driver fee and its tax are sent only when the driver box is checked on screen, and
        // zeros otherwise.
        if (driver_check.isChecked()) {
            stringBuffer.append(concatParams("driver_fees", String.valueOf(bookdata.getDriver_fees())));
            stringBuffer.append(concatParams("driver_fees_tax", String.valueOf(bookdata.getDriver_fees_tax())));

        } else {
            stringBuffer.append(concatParams("driver_fees", "0"))
                    .append(concatParams("driver_fees_tax", "0"));
        }
        stringBuffer.append(concatParams("outstation", "0"))

                .append(concatParams("security_tax", String.valueOf(bookdata.getSecurity_tax())));
        // Every concatParams piece ends in '&', so the final one is trimmed. For example,
        // "a=1&b=2&" becomes "a=1&b=2".
        String postParams = stringBuffer.charAt(stringBuffer.length() - 1) == '&' ? stringBuffer.substring(0, stringBuffer.length() - 1).toString() : stringBuffer.toString();

        // The POST runs off the main thread in the AsyncTask, and its result is handled on the
        // main thread in onPostExecute.
        GetHashesFromServerTask getHashesFromServerTask = new GetHashesFromServerTask();
        getHashesFromServerTask.execute(postParams);
    }

    /**
     * Returns one "key=value&" pair with the value percent-encoded by Uri.encode. The trailing '&'
     * lets pairs be chained, and generateHashFromServer trims the last one.
     */
    protected String concatParams(String key, String value) {
        return key + "=" + Uri.encode(value) + "&";
    }

    /**
     * Posts the form body to checkout.php and returns the hash_key from a "200" reply. It returns
     * an empty string on any other status or on any caught exception.
     */
    private class GetHashesFromServerTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the main thread before the request starts, and it is
            // dismissed in onPostExecute.
            progressDialog = new ProgressDialog(BookingInfo.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... postParams) {

            // Starts empty, so every failure path below returns "" and onPostExecute shows "Could
            // not generate hash".
            String merchantHash = "";
            HttpURLConnection connection = null;
            try {
                URL url = new URL("https://carhire.example/api/checkout.php");
                // The body is sent as UTF-8 bytes, and Content-Length is set from that byte count,
                // not from the string length.
                byte[] postParamsByte = postParams[0].getBytes("UTF-8");

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                connection.setDoOutput(true);
                connection.getOutputStream().write(postParamsByte);

                InputStream responseInputStream = connection.getInputStream();
                StringBuffer responseStringBuffer = new StringBuffer();
                byte[] byteContainer = new byte[1024];
                // The response is read in blocks of up to 1024 bytes until read returns -1, and
                // each block is appended as a string.
                for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                    responseStringBuffer.append(new String(byteContainer, 0, i));
                }

                JSONObject response = new JSONObject(responseStringBuffer.toString());
                String status = response.getString("status_code");
                // Only a "200" status_code yields the data.hash_key value.
                if (status.equals("200")) {
                    JSONObject dataobj = response.getJSONObject("data");
                    merchantHash = dataobj.getString("hash_key");
                    Log.d("check_hash", merchantHash);

                } else {
                    merchantHash = "";
                }

            } catch (MalformedURLException e) {
                // Each caught exception is printed and leaves merchantHash empty. The finally
                // block still closes the connection.
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The connection is disconnected whether the request succeeded or failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return merchantHash;
        }

        @Override
        protected void onPostExecute(String merchantHash) {
            super.onPostExecute(merchantHash);
            progressDialog.dismiss();
            // Pay is re-enabled as soon as the hash attempt ends, whether or not the payment
            // screen opens.
            BookingInfo.this.total_amount.setEnabled(true);

            // An empty hash stops the flow here with a toast, and no payment screen is opened.
            if (merchantHash.isEmpty() || merchantHash.equals("")) {
                Toast.makeText(BookingInfo.this, "Could not generate hash", Toast.LENGTH_SHORT).show();
            } else {
                // The server's hash is attached to the same PaymentParam built in
                // launchPayUMoneyFlow before either start method is called.
                mPaymentParams.setMerchantHash(merchantHash);
                // If a theme is stored in AppConstants.selectedTheme, the SDK's own flow manager
                // starts with it. At -1, this class's startPayUMoneyFlow runs with the default
                // style.
                if (AppConstants.selectedTheme != -1) {
                    PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams,
                            BookingInfo.this,
                            AppConstants.selectedTheme,
                            mAppPreference.isOverrideResultScreen());
                } else {
                    BookingInfo.startPayUMoneyFlow(mPaymentParams,
                            BookingInfo.this,
                            R.style.AppTheme_default,
                            mAppPreference.isOverrideResultScreen());

                }
            }

        }
    }

    /**
     * Initialises the PayUmoney SDK and asset downloader with the application context, then starts
     * PayUmoneyActivity for a result. The result returns to the given activity's onActivityResult
     * under REQUEST_CODE_PAYMENT.
     */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam,
                                          Activity activityContext,
                                          int theme,
                                          boolean overrideResultScreen) {
        SdkHelper.pnpVersion = "1.2.0";
        PayUmoneySDK.init(activityContext.getApplicationContext(), paymentParam);
        AssetDownloadManager.getInstance().init(activityContext.getApplicationContext(), "PLUG_N_PLAY");


        Intent intent = new Intent(activityContext, PayUmoneyActivity.class);
        // The flow, style and override flags are passed as raw extras to PayUmoneyActivity.
        intent.putExtra("key_flow", 3);
        intent.putExtra("key_style", theme);
        intent.putExtra("override_result_screen", overrideResultScreen);

        // The request code is the same constant that onActivityResult checks before reading the
        // transaction response.
        activityContext.startActivityForResult(intent, PayUmoneyFlowManager.REQUEST_CODE_PAYMENT);
    }

    /**
     * Computes the payment hash locally with the merchant salt.
     *
     * @param paymentParam payments params used for hash generation
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(PayUmoneySdkInitializer.PaymentParam paymentParam) {

        // Builds the standard PayU hash input: key|txnid|amount|productInfo|firstName|email|udf1
        // to udf5, then five empty fields and the salt. The SHA-512 of that string becomes the
        // merchant hash on the given parameters.
        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, String> params = paymentParam.getParams();
        stringBuilder.append(params.get("key") + "|");
        stringBuilder.append(params.get("txnid") + "|");
        stringBuilder.append(params.get("amount") + "|");
        stringBuilder.append(params.get("productInfo") + "|");
        stringBuilder.append(params.get("firstName") + "|");
        stringBuilder.append(params.get("email") + "|");
        stringBuilder.append(params.get("udf1") + "|");
        stringBuilder.append(params.get("udf2") + "|");
        stringBuilder.append(params.get("udf3") + "|");
        stringBuilder.append(params.get("udf4") + "|");
        // The six pipes after udf5 produce five empty fields between udf5 and the salt.
        stringBuilder.append(params.get("udf5") + "||||||");

        AppEnvironment appEnvironment = ((AppController) getApplication()).getAppEnvironment();
        // The salt is taken from the same AppController environment used when the parameters were
        // built.
        stringBuilder.append(appEnvironment.salt());
        String hash = hashCal(stringBuilder.toString());
        paymentParam.setMerchantHash(hash);


        return paymentParam;
    }

    /**
     * Returns the lowercase hexadecimal SHA-512 digest of str, which is 128 characters for the 64
     * digest bytes. It returns an empty string if SHA-512 is unavailable.
     */
    public static String hashCal(String str) {
        // getBytes() with no argument uses the platform default charset, so non-ASCII input is
        // hashed in that encoding.
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0 to 255. For example, byte -1
                // gives "ff", and byte 10 gives "a", which is padded to "0a" so each byte takes
                // exactly two characters.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
            //do nothing
        }

        // After NoSuchAlgorithmException no bytes were appended, so the result is an empty string.
        return hexString.toString();
    }

}
