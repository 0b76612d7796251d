/*
 * The activity is a car-booking search screen. A background task downloads the city list into a
 * spinner, and choosing a city sets how far ahead a booking must start. A single dialog, holding a
 * calendar and 47 half-hour slot views, serves both the pickup and drop-off pickers, and
 * DEFAULT_DATE tells the shared code which label to fill. The confirm button parses both labels,
 * checks the minimum duration and the order of the two dates, stores the booking in preferences
 * and the session, then opens the next screen. A navigation drawer, login and logout, and location
 * lookups sit alongside.
 */
package com.alvania.nandi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvania.nandi.Database.SQLiteHandler;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.Database.outstationModal;
import com.alvania.nandi.adapter.City;
import com.alvania.nandi.adapter.CityAdapter;
import com.alvania.nandi.adapter.CityListAdapter;
import com.alvania.nandi.background.ResponseListener;
import com.alvania.nandi.map.AppVersion;
import com.alvania.nandi.map.GPSTracker;
import com.alvania.nandi.utils.LocationClient;
import com.alvania.nandi.utils.PrefUtils;
import com.alvania.nandi.utils.Utils;
import com.alvania.nandi.volley.JSONfunctions;
import com.alvania.nandi.volley.WorldPopulation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick handles the pickup row, the drop-off row, the confirm button and every time-slot
 * view, telling them apart by view identity. The Ladakh checkbox has its own listener class
 * instead.
 */
@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, DatePicker.OnDateChangedListener,
        OnDateSelectedListener, ResponseListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Shown in onCreate only when the session reports a logged-in user, and hidden otherwise.
     */
    Button logoutbtn;
    Button loginbtn;

    /**
     * Handler whose users table is cleared by logoutUser.
     */
    private SQLiteHandler db;

    /**
     * Holds the downloaded response at first, then is overwritten with each array element while
     * the city list is parsed.
     */
    JSONObject jsonobject;

    JSONArray jsonarray;
    /**
     * City records filled in the background, index-aligned with worldlist so a spinner position
     * maps straight to a record.
     */
    ArrayList<WorldPopulation> world;

    private ListView lvCity;
    /**
     * Tappable rows that open the shared date dialog; onClick compares the clicked view against
     * them by reference.
     */
    LinearLayout pickupDateCalender, dropOffDateCalender;
    /**
     * Supplies the login state, booking storage, doorstep flag and logout flag used across the
     * screen.
     */
    private SessionManager session;
    /**
     * Built once in initCalendar and reused for both pickers. The calendar, the slot views and the
     * scroll view are all looked up from it, so it must exist before either row is tapped.
     */
    private Dialog dialog;
    /**
     * Only dismissed and cleared in hidePDialog when the activity is destroyed.
     */
    private ProgressDialog pDialog;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    ImageView imgCity;
    /**
     * Tag string for log output from this activity.
     */
    private static final String TAG = "MainActivity";
    /**
     * Written to preferences under "selected_pkgtype" by setDefaultPkg each time onCreate runs.
     */
    private static  final String DEFAULT_PACKAGE_TYPE = "HOURLY";

    /**
     * Filled by initLocationRequest with interval, displacement and priority settings.
     */
    private LocationRequest mLocationRequest;
    /**
     * Latest position from MyLocationListener; updateUI geocodes it when it is not null.
     */
    public Location mCurrentLocation;
    private LocationListener mLocationListener;
    private List<City> mCityList;
    EditText et_city_list;
    private int mCityIdCurrent;
    /**
     * Wrapper used for the "booking_gap", "weekDay" and booking preferences; created in onCreate
     * before any of them is read.
     */
    PrefUtils prefUtils;
    /**
     * Disconnected in onStop when it is not null and the device has a network connection.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Preferences from prefUtils; isCurrentDay reads the stored "weekDay" from it.
     */
    private SharedPreferences mSharedPrefs;
    private static final String PREFS_NAME = "com.example.carbooking.prefs";
    private LocationClient mLocationClient;
    /**
     * Booking length in fractional hours, computed in checkValidation as minutes divided by 60. It
     * is truncated into bookingHours but saved unrounded under "booking_hours".
     */
    float noHoursBooking = 0;

    /**
     * Which picker is open: 0 before any row is tapped, 103 for pickup, 203 for drop-off.
     * onDateSelected and setHoursColor branch on it.
     */
    private int DEFAULT_DATE = 0;
    /**
     * Day strings written by setDate as year, zero-padded month and unpadded day. setHoursColor
     * reads mDate, so setDate must run first.
     */
    private String mDate, mNextDate = "";
    /**
     * Whole hours of the booking, taken from noHoursBooking in getBookingDetail and added to the
     * pickup hour to build an end time.
     */
    public static int bookingHours;
    /**
     * "0" or "1", toggled by LadakhCheckListener. checkValidation uses it to pick a 4-hour or
     * 24-hour minimum, and it is stored with every saved booking.
     */
    private String ladakh = "0";
    private static final int PERMISSION_ACCESS_COARSE_LOCATION = 1;
    /**
     * Advance gap in HHmm units, the hours times 100, so 2 hours becomes 200. It is compared
     * against the difference between a slot's HHmm value and the current HHmm value.
     */
    float mTimeInterval = 0;

    //For DateTimePicker and its logic
    public int flags;
    /**
     * Start and end as "HHmm" strings, both set in getBookingDetail and stored as the pickup and
     * drop-off times.
     */
    private String mStartTime, mEndTime;
    /**
     * Pickup day, month and year, with _month zero-based for Calendar.MONTH. number holds the last
     * slot number computed by either slot-number method.
     */
    private int _day, _month, _year, number;
    /**
     * Pickup date as yyyy-MM-dd, set in checkValidation and stored as "fromDate".
     */
    private String mStartDate = "";
    /**
     * Label-style times such as "5:30PM": the accepted start slot or pickup time, and the drop-off
     * time parsed from its label.
     */
    private String mSelectedTime,mSelectedEndTime;


    /**
     * Holds City items for the adapter fields below; nothing in this class adds to it.
     */
    private List<City> cityList = new ArrayList<City>();
    private CityAdapter cityAdapter;
    private CityListAdapter adapter;
    /**
     * Despite its name, this holds the selected city's id from the spinner, and it is stored under
     * "cityId".
     */
    public String cityName = "";
    private String mDefaultPkgType = DEFAULT_PACKAGE_TYPE;
    /**
     * Last slot time converted to 24-hour digits by getSelectedTime, such as "1730". setHoursColor
     * compares it with the current time.
     */
    private String mDefaultStartTime;
    CheckBox agrCheckBox;

    ProgressDialog mProgressDialog;
    Location location;
    private GPSTracker gps;
    /**
     * Fallback coordinates filled in onConnected; getAddress uses them when it is passed a zero
     * latitude or longitude.
     */
    private double latt = 0.0, logitu = 0.0;
    /**
     * Checked by getAddress together with the geocoded locality.
     */
    boolean isLoadFirstTime = true;
    private Gson mGsonBuilder;
    TextView proceedTxt;
    private String txtIConfirm;
    String txt23Yrs;
    private Button btnConfirm;
    TextView txtPickupDate, txtDropOffDate;
    CheckBox outstation ;

    /**
     * One-based number of the slot preselected when the dialog was built. setHoursColor uses it to
     * decide whether to gray the other slots.
     */
    private int mDefaultViewId;
    private ProgressDialog progressBar;
    private String mEndDate;
    /**
     * Written as "duration" in callActivity.
     */
    String bookingNoHrs = "0";
    public String selectCity = "";
    public String cityNameAuto = "";
    private MaterialBetterSpinner materiallist;
    private MaterialCalendarView calendarViewForStartDate, calendarViewForEndDate;
    Date startDate, endDate;
    /**
     * The 47 slot views, rebuilt each time the dialog opens. Index i holds the view with id
     * tv(i+1), which is slot number i+1 in getViewId.
     */
    private TextView[] tvHours;
    /**
     * The selected city's timediff divided by 60, shown in the toast when a slot is too soon.
     */
    float timeDifference = 0;
    /**
     * Drop-off hour in 24-hour form and its two minute digits, set in checkValidation and joined
     * into mEndTime by getBookingDetail.
     */
    private String mDropOffHour,mDropOffMinute;
    public static ImageView imgTemp;
    private Spinner spinner;
    /**
     * Minimum hours between now and a pickup slot. It starts at 2 and is replaced on each city
     * selection, by the "booking_gap" preference when one is stored and by the city's time
     * difference otherwise.
     */
    private static float ADVANCE_BOOKING_HOURS = 2;

    /**
     * Fetches the city list off the main thread, then fills the spinner on the main thread. The
     * world and worldlist lists are appended in the same loop, which keeps their indexes aligned.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on a worker thread, so the blocking HTTP read here does not stall the UI.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            world = new ArrayList<WorldPopulation>();
            // Fresh lists on each run, so onPostExecute never shows entries from an earlier
            // download.
            worldlist = new ArrayList<String>();
            jsonobject = JSONfunctions
                    .getJSONfromURL("https://booking.example/api/city.php");
            // Any failure, such as a null response or a missing "data" array, is logged here. The
            // lists keep whatever was added before it, and onPostExecute still runs with them.
            try {
                jsonarray = jsonobject.getJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    WorldPopulation worldpop = new WorldPopulation();
                    // optString yields an empty string for a missing key, so every stored field is
                    // non-null.
                    worldpop.setCountry(jsonobject.optString("name"));
                    worldpop.setTimediff(jsonobject.optString("timediff"));
                    worldpop.setCityID(jsonobject.optString("id"));
                    world.add(worldpop);
                    worldlist.add(jsonobject.optString("name"));
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, so the spinner can be touched here. The
         * adapter shows worldlist, whose positions match world.
         */
        @Override
        protected void onPostExecute(Void args) {
            // Locate the spinner in activity_main.xml
            Spinner mySpinner = (Spinner) findViewById(R.id.spinner);
            // Spinner adapter
            mySpinner
                    .setAdapter(new ArrayAdapter<String>(MainActivity.this,
                            android.R.layout.simple_spinner_dropdown_item,
                            worldlist));

            // Each selection recomputes the advance gap and the next bookable slot from the chosen
            // city's record.
            mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int pos, long id) {
                    // Stores the city id, not the display name, in cityName.
                    cityName = world.get(pos).getCityID();
                    // Example: a timediff of "120" gives 2.0. When no "booking_gap" preference is
                    // stored, ADVANCE_BOOKING_HOURS becomes 2.0 and mTimeInterval becomes 200.
                    timeDifference = Float.parseFloat(world.get(pos).getTimediff());
                    timeDifference = timeDifference/60;
                    // A stored "booking_gap" takes priority; the city's value is only the default
                    // passed to getString.
                    ADVANCE_BOOKING_HOURS=Float.parseFloat(prefUtils.getPrefs().getString("booking_gap", timeDifference + ""));
                    mTimeInterval = ADVANCE_BOOKING_HOURS * 100;
                    // The return value is discarded; the call refreshes the shared number field.
                    getNextBookingHalfHours();

                    Log.d("time",timeDifference + "");


                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    /**
     * City names shown in the spinner, in the same order as world.
     */
    ArrayList<String> worldlist;


    /**
     * Shows progressBar only when it exists and is hidden; any exception from show is ignored.
     */
    @SuppressLint("LongLogTag")
    private void displayDialog() {
        try {

            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
        } catch (Exception e) {
        }
    }




    /**
     * Identity checks run in order: pickup row, drop-off row, confirm button. Any other clicked
     * view is treated as a time slot, since only slot views also register this activity as their
     * listener.
     */
    @Override
    public void onClick(View v) {

        // scrolltime must be assigned before initHoursForStartDate, which scrolls it to the
        // preselected slot.
        if (v == pickupDateCalender) {
            try {
                scrolltime =(HorizontalScrollView) dialog.findViewById(R.id.scrollHours) ;
                // DEFAULT_DATE is set before the init calls so that later slot taps and date picks
                // update the pickup label.
                DEFAULT_DATE = 103;
                // The calendar is set up first because it calls setDate, and setHoursColor inside
                // initHoursForStartDate needs mDate.
                initPickUpCalendar(dialog);
                initHoursForStartDate(dialog);
                dialog.setTitle(Html
                        .fromHtml("<font color='#df4627'>Ride Start On</font>"));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == dropOffDateCalender) {
            try {
                // The drop-off branch skips scrolltime because initHoursForEndDate does not
                // scroll.
                DEFAULT_DATE = 203;
                initDropUpCalendar(dialog);
                initHoursForEndDate(dialog);
                dialog.setTitle(Html
                        .fromHtml("<font color='#df4627'>Ride End On</font>"));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //For validation
        else if (v == btnConfirm) {
            flags = 0;
            // A filled label reads like "dd MMM, yyyy | h:mmAM", so five characters or fewer is
            // taken as no pickup chosen yet.
            if (txtPickupDate.getText().toString().trim().length() <= 5) {
                Toast.makeText(getApplicationContext(),
                        R.string.please_select_start_date_and_time,
                        Toast.LENGTH_LONG).show();
            } else if (txtDropOffDate.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(),
                        R.string.please_select_end_date_and_time,
                        Toast.LENGTH_LONG).show();
            }
            else {

                // Validation and saving only start when a network connection is available.
                if (Utils.haveNetworkConnection(this)) {
                    checkValidation();



                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.no_internet_connection, Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else {

            // Hands the slot's id to setHoursColor, which accepts or rejects the time and may fill
            // the labels and close the dialog.
            setHoursColor(v.getId());
        }
    }

    /**
     * Any date change grays every slot, records the new day through setDate, and grays the open
     * picker's label when the last slot choice was accepted. tvHours must already have been built
     * by one of the slot init methods.
     */
    @SuppressLint("NewApi")
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (date != null) {
            for (TextView tv : tvHours) {

                tv.setTextColor(getResources().getColor(R.color.booking_tab_gray));


            }
            setDate(date);

            if (DEFAULT_DATE == 103) {
                if (txtPickupDate != null && isSelected) {
                    txtPickupDate.setTextColor(getResources().getColor(
                            R.color.booking_tab_gray));
                }
            } else if (DEFAULT_DATE == 203) {
                if (txtDropOffDate != null && isSelected) {
                    txtDropOffDate.setTextColor(getResources().getColor(
                            R.color.booking_tab_gray));
                }
            }
        }
    }



    /**
     * Order matters: views are found first, initCalendar builds the dialog before setListeners
     * makes the rows clickable, and the city download starts last.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getExternalCacheDir();
        logoutbtn = (Button) findViewById(R.id.logout_btn);
        proceedTxt = (TextView) findViewById(R.id.proceedTV);

        txtPickupDate = (TextView) findViewById(R.id.pickup_date);
        txtDropOffDate = (TextView) findViewById(R.id.dropOff_date);

        pickupDateCalender = (LinearLayout) findViewById(R.id.rlPickupTime);

        dropOffDateCalender = (LinearLayout) findViewById(R.id.rlDropofftime);


        // The checkbox text is set here in code, and its clicks go to LadakhCheckListener rather
        // than to this activity's onClick.
        txtIConfirm = "I want to take my car to Ladakh. ";
        agrCheckBox = (CheckBox) findViewById(R.id.ladakh_check);
        agrCheckBox.setText(txtIConfirm);
        agrCheckBox.setOnClickListener(new LadakhCheckListener());
        btnConfirm = (Button) findViewById(R.id.btn_orange);
        btnConfirm.setText("SEARCH CAR");
        // The confirm button goes through onClick, which checks both labels and the network before
        // checkValidation.
        btnConfirm.setOnClickListener(this);

        outstation = (CheckBox) findViewById(R.id.outstation_check);

        prefUtils = new PrefUtils(MainActivity.this);
        mSharedPrefs = prefUtils.getPrefs();
        mStartDate = mStartDate.trim();
        // mEndDate starts out as the trimmed empty string taken from mStartDate.
        mEndDate = mStartDate.trim();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar acts as the action bar with its title hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState aligns the drawer indicator with the drawer's current open or closed state.
        toggle.syncState();



        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // SqLite database handler
        db = new SQLiteHandler(getApplicationContext());

        // session manager
        session = new SessionManager(getApplicationContext());



        // Login state picks whether the logout button appears.
        if (session.isLoggedIn()) {
            logoutbtn.setVisibility(View.VISIBLE);
        } else {
            logoutbtn.setVisibility(View.GONE);
        }

        initCalendar();
        setListeners();
        setDefaultPkg();


        // Execute DownloadJSON AsyncTask
        new DownloadJSON().execute();

    }

    /**
     * Offers the system location settings. Cancel closes this dialog, then shows an alert built
     * from the success and no-city-matching strings.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(R.string.location_settings);
        alertDialog.setMessage(R.string.location_not_enabled);
        alertDialog.setPositiveButton(R.string.action_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

            }
        });

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Utils.ShowAlert(getResources().getString(R.string.success),
                        getResources().getString(
                                R.string.no_city_matching), "OK",
                        MainActivity.this);
            }
        });

        alertDialog.show();
    }

    /**
     * For getting current location ,it will fetch all location update & it's
     * settings
     */
    private void initLocationRequest() {
        // Interval values are in milliseconds and the displacement is in meters, so updates come
        // at most every half second and only after 200 m of movement.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(500);
        mLocationRequest.setFastestInterval(500);
        mLocationRequest.setSmallestDisplacement(200);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * Opens the car list directly, without validating or storing any booking data.
     */
    public void searchCar(View view) {
        Intent intent = new Intent(this, ChooseCarActivity.class);
        startActivity(intent);
    }



    /**
     * Only returns that carry data are handled. mEndDate is replaced by the "endDate" extra for
     * any result code, and result code 1 rebuilds the booking details when a start slot is chosen
     * and the network is up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            mEndDate = data.getStringExtra("endDate");
            switch (resultCode) {
                case 1:
                    if (Utils.haveNetworkConnection(this)) {
                        if (mSelectedTime != null
                                && mSelectedTime != "") {
                            if (Utils.haveNetworkConnection(this)) {
                                getBookingDetail();

                            } else {
                                Toast.makeText(this, R.string.no_internet_connection,
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(
                                    MainActivity.this,
                                    getResources().getString(
                                            R.string.select_start_time),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.no_internet_connection,
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Both known request codes check the grant results and then take no further action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {


                }
                break;
            case PERMISSION_ACCESS_COARSE_LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                }
                break;

            default:
                break;
        }

    }

    /**
     * The client is disconnected before super.onStop.
     */
    @Override
    public void onStop() {
        if (Utils.haveNetworkConnection(this) && googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Only the two date rows are wired here; the slot views are wired whenever the dialog is
     * built.
     */
    private void setListeners() {
        pickupDateCalender.setOnClickListener(this);
        dropOffDateCalender.setOnClickListener(this);
    }

    /**
     * For setting default pkg type ,it will be hourly by default until user not
     * selected it while changing the pkg type
     */
    public void setDefaultPkg() {
        PrefUtils pref = new PrefUtils(MainActivity.this);
        SharedPreferences.Editor editor = pref.editor();
        editor.putString("selected_pkgtype", DEFAULT_PACKAGE_TYPE);
        editor.commit();
    }





    /**
     * On failure the stack trace is printed and dialog stays null, so the row handlers then fail
     * inside their own try blocks.
     */
    private void initCalendar() {
        try {
            dialog = new android.support.v7.app.AppCompatDialog(MainActivity.this, R.style.DateDialog);
            dialog.setContentView(R.layout.date_time_picker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The earliest selectable day is the pickup label's date and time, and the preselected day
     * comes from the drop-off label. With empty labels getDateFormat returns null and both
     * calendars fall back to now. Any exception is swallowed, leaving the calendar partly
     * configured.
     */
    private void initDropUpCalendar(Dialog dialog) {
        calendarViewForEndDate = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);
        calendarViewForEndDate.setOnDateChangedListener(this);
        Calendar calendar, current;
        try {
            calendar = getCalendarDate(getDateFormat(txtPickupDate));
            current = getCalendarDate(getDateFormat(txtDropOffDate));
            calendarViewForEndDate.state().edit()
                    .setMinimumDate(calendar).commit();

            calendarViewForEndDate.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);

            calendarViewForEndDate.setSelectedDate(current);

            setDate(calendarViewForEndDate.getSelectedDate());
        } catch (Exception e) {

        }
    }


    /**
     * The preselected slot comes from the drop-off label when it is filled, and is otherwise the
     * next bookable slot after now plus the advance gap.
     */
    private void initHoursForEndDate(Dialog dialog) {
        int x;

        if (txtDropOffDate.getText().toString().length() > 5) {
            x=showingSelectedTimeOnCal(txtDropOffDate);
        }
        else
        {
            x = getNextBookingHalfHours();
        }



        // Exactly 47 slot views, tv1 to tv47, are expected in the dialog layout.
        tvHours = new TextView[47];

        tvHours[0] = (TextView) dialog.findViewById(R.id.tv1);
        tvHours[1] = (TextView) dialog.findViewById(R.id.tv2);
        tvHours[2] = (TextView) dialog.findViewById(R.id.tv3);
        tvHours[3] = (TextView) dialog.findViewById(R.id.tv4);
        tvHours[4] = (TextView) dialog.findViewById(R.id.tv5);
        tvHours[5] = (TextView) dialog.findViewById(R.id.tv6);
        tvHours[6] = (TextView) dialog.findViewById(R.id.tv7);
        tvHours[7] = (TextView) dialog.findViewById(R.id.tv8);
        tvHours[8] = (TextView) dialog.findViewById(R.id.tv9);
        tvHours[9] = (TextView) dialog.findViewById(R.id.tv10);
        tvHours[10] = (TextView) dialog.findViewById(R.id.tv11);
        tvHours[11] = (TextView) dialog.findViewById(R.id.tv12);
        tvHours[12] = (TextView) dialog.findViewById(R.id.tv13);
        tvHours[13] = (TextView) dialog.findViewById(R.id.tv14);
        tvHours[14] = (TextView) dialog.findViewById(R.id.tv15);
        tvHours[15] = (TextView) dialog.findViewById(R.id.tv16);
        tvHours[16] = (TextView) dialog.findViewById(R.id.tv17);
        tvHours[17] = (TextView) dialog.findViewById(R.id.tv18);
        tvHours[18] = (TextView) dialog.findViewById(R.id.tv19);
        tvHours[19] = (TextView) dialog.findViewById(R.id.tv20);
        tvHours[20] = (TextView) dialog.findViewById(R.id.tv21);
        tvHours[21] = (TextView) dialog.findViewById(R.id.tv22);
        tvHours[22] = (TextView) dialog.findViewById(R.id.tv23);
        tvHours[23] = (TextView) dialog.findViewById(R.id.tv24);
        tvHours[24] = (TextView) dialog.findViewById(R.id.tv25);
        tvHours[25] = (TextView) dialog.findViewById(R.id.tv26);
        tvHours[26] = (TextView) dialog.findViewById(R.id.tv27);
        tvHours[27] = (TextView) dialog.findViewById(R.id.tv28);
        tvHours[28] = (TextView) dialog.findViewById(R.id.tv29);
        tvHours[29] = (TextView) dialog.findViewById(R.id.tv30);
        tvHours[30] = (TextView) dialog.findViewById(R.id.tv31);
        tvHours[31] = (TextView) dialog.findViewById(R.id.tv32);
        tvHours[32] = (TextView) dialog.findViewById(R.id.tv33);
        tvHours[33] = (TextView) dialog.findViewById(R.id.tv34);
        tvHours[34] = (TextView) dialog.findViewById(R.id.tv35);
        tvHours[35] = (TextView) dialog.findViewById(R.id.tv36);
        tvHours[36] = (TextView) dialog.findViewById(R.id.tv37);
        tvHours[37] = (TextView) dialog.findViewById(R.id.tv38);
        tvHours[38] = (TextView) dialog.findViewById(R.id.tv39);
        tvHours[39] = (TextView) dialog.findViewById(R.id.tv40);
        tvHours[40] = (TextView) dialog.findViewById(R.id.tv41);
        tvHours[41] = (TextView) dialog.findViewById(R.id.tv42);
        tvHours[42] = (TextView) dialog.findViewById(R.id.tv43);
        tvHours[43] = (TextView) dialog.findViewById(R.id.tv44);
        tvHours[44] = (TextView) dialog.findViewById(R.id.tv45);
        tvHours[45] = (TextView) dialog.findViewById(R.id.tv46);
        tvHours[46] = (TextView) dialog.findViewById(R.id.tv47);




    // Slot numbers past the end wrap by 47, so 50 becomes 3. getViewId returns 0 for any number
    // outside 1 to 47, which matches no view, so every slot is then grayed.
    if (x > 47) {
            x -= 47;

        }

        // dialog.show runs after this method in onClick, so isShowing is false here. The
        // setHoursColor call therefore only colors the default slot, without writing labels or
        // dismissing. A slot whose text cannot be parsed is skipped by the empty catch.
        for (int i = 0; i < tvHours.length; i++) {
            tvHours[i].setOnClickListener(this);
            try {
                if (getViewId(x) == tvHours[i].getId()) {
                    mDefaultStartTime = getSelectedTime(i);
                    mDefaultViewId = x;
                    setHoursColor(getViewId(x));
                } else {
                    tvHours[i].setTextColor(getResources().getColor(
                            R.color.booking_tab_gray));
                }
            } catch (Exception e) {

            }

        }

    }


    /**
     * Highlights the chosen time slot when it respects the minimum advance
     * time and writes the date and time to the pickup/drop-off labels.
     */
    @SuppressLint("NewApi")
    private void setHoursColor(int TextViewId) {

        // Checks the tapped slot against today and the advance gap, colors the slots, and when the
        // dialog is open and the choice is accepted, writes the labels and dismisses. Every
        // failure is printed and ignored.
        try {
            Calendar cal = Calendar.getInstance();
            // Today as yyyy-MM-dd, compared below as an eight-digit number against the picked day.
            String a = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            SimpleDateFormat s;
            s = new SimpleDateFormat("HHmm");

            // Current time as HHmm, such as "1405", for the same-day advance check.
            String formattedDate = s.format(cal.getTime());

            // setDate leaves the day unpadded, so a single-digit day gives seven digits here.
            String newdate = mDate.replace("-", "");
            String actual = a.replace("-", "");


            // A seven-digit string keeps its year and month digits and puts a 0 before the day, so
            // day 5 ends in "05" like the eight-digit value for today. Only the single-digit-day
            // case is expected here.
            if (newdate.length() != 8) {
                String hh = newdate.substring(0, 6);
                hh = hh + "0" + newdate.substring(6, 7);
                newdate = hh;
            }
            for (int i = 0; i < tvHours.length; i++) {

                if (TextViewId == tvHours[i].getId()) {
                    mDefaultStartTime = getSelectedTime(i);
                    // Any later day accepts every slot, since the advance gap only limits the
                    // current day.
                    if (Integer.parseInt(newdate)
                            > Integer.parseInt(actual)) {

                        tvHours[i].setTextColor(getResources().getColor(
                                R.color.colorAccent));
                        mSelectedTime = tvHours[i].getText().toString();
                        isSelected = true;

                    } else if (mDefaultStartTime != null && formattedDate != ""
                            && !((Float.parseFloat(mDefaultStartTime) - Float.parseFloat(formattedDate)) < mTimeInterval)) {

                        tvHours[i].setTextColor(getResources().getColor(
                                R.color.colorAccent));
                        mSelectedTime = tvHours[i].getText().toString();
                        isSelected = true;
                    } else {
                        // A rejected slot clears mSelectedTime, so a later confirm has no start
                        // time from this tap.
                        mSelectedTime = "";
                        Toast.makeText(this, "Minimum time before booking is " + timeDifference + " hours.", Toast.LENGTH_LONG).show();
                        isSelected = false;
                    }
                } else {
                    // The tapped slot's one-based number is looked up, and this slot is grayed
                    // only when that number exceeds mDefaultViewId. Example: default 20 and tap 25
                    // grays the others; tap 15 leaves their colors as they were.
                    int index = -1;
                    for (int j = 0; j < tvHours.length; j++) {

                        if (TextViewId == tvHours[j].getId()) {
                            index = (j + 1);
                            break;
                        }

                    }
                    if (mDefaultViewId < index) {

                        tvHours[i].setTextColor(getResources().getColor(
                                R.color.booking_tab_gray));
                    }

                }
            }

            // isSelected is cleared before the labels are written, so a later date change does not
            // gray the label for a choice that is already applied.
            if (dialog.isShowing() && isSelected) {
                isSelected = false;

                try {

                    // Labels use "dd MMM, yyyy  |  h:mmAM"; getDateFormat and checkValidation
                    // later split them on the bar, so that separator must stay.
                    String chosenDay = new Utils().getFormateDateFromstring(
                            "yyyy-MM-dd", "dd MMM, yyyy",
                            mDate.trim());
                    String nextDay = new Utils().getFormateDateFromstring(
                            "yyyy-MM-dd", "dd MMM, yyyy",
                            mNextDate.trim());
                    mDate = mDate.trim();
                    // DEFAULT_DATE 103 marks the pickup dialog and 203 the drop-off dialog. A
                    // pickup choice also fills the drop-off label with mNextDate and the same time.
                    // A drop-off choice writes only its own label.
                    if (DEFAULT_DATE == 103) {
                        txtPickupDate
                                .setText(Html
                                        .fromHtml(chosenDay
                                                + "<font color='#717171'>  |  </font>"
                                                + mSelectedTime.trim()));
                        txtDropOffDate.setText(Html
                                .fromHtml(nextDay
                                        + "<font color='#717171'>  |  </font>"
                                        + mSelectedTime.trim()));
                    } else if (DEFAULT_DATE == 203) {
                        txtDropOffDate.setText(Html
                                .fromHtml(chosenDay
                                        + "<font color='#717171'>  |  </font>"
                                        + mSelectedTime.trim()));

                    }


                    // Closing the dialog ends the pick; the next row tap rebuilds the slots.
                    dialog.dismiss();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a label's time into a slot number counting half hours since midnight, rounding down
     * to the half hour. Example: 5:30PM is hour 17, giving 17*2+1 = 35, while 5:10PM gives 34. The
     * result is also written to number.
     */
    private int showingSelectedTimeOnCal(TextView tvPickupTime) {
        Calendar c = getCalendarDate(getDateFormat(tvPickupTime));

        int currentHour24Value = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);

        if (currentMinute < 30)
            number = (currentHour24Value * 2) + 0;
        else
            number = (currentHour24Value * 2) + 1;

        return number;
    }

    /**
     * Set when setHoursColor accepts a slot and cleared once the labels are written;
     * onDateSelected also reads it.
     */
    private boolean isSelected = false;

    /**
     * Rounds now up to the next half-hour slot number, then adds two slots per advance hour.
     * Example: 14:10 gives 29 and 14:40 gives 30; with a 2-hour gap these become 33 and 34. The
     * int cast drops a leftover half, so 1.75 hours adds 3 slots, and late evening can exceed 47.
     */
    private int getNextBookingHalfHours() {

        Calendar c = Calendar.getInstance();
        int currentHour24Value = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);

        if (currentMinute < 30)
            number = (currentHour24Value * 2) + 1;
        else
            number = (currentHour24Value * 2) + 2;
        number = (int) (number + (ADVANCE_BOOKING_HOURS * 2));
        return number;
    }
    /**
     * Assigned in onClick's pickup branch from the dialog, before initHoursForStartDate scrolls
     * it.
     */
    HorizontalScrollView scrolltime;

    /**
     * Same slot preselection as initHoursForEndDate, plus scrolling the hour strip toward the
     * chosen slot.
     */
    private void initHoursForStartDate(Dialog dialog) {

        int x;
        if (txtPickupDate.getText().toString().length() > 5) {
            x = showingSelectedTimeOnCal(txtPickupDate);

        } else {
            x = getNextBookingHalfHours();

        }


        tvHours = new TextView[47];

        tvHours[0] = (TextView) dialog.findViewById(R.id.tv1);
        tvHours[1] = (TextView) dialog.findViewById(R.id.tv2);
        tvHours[2] = (TextView) dialog.findViewById(R.id.tv3);
        tvHours[3] = (TextView) dialog.findViewById(R.id.tv4);
        tvHours[4] = (TextView) dialog.findViewById(R.id.tv5);
        tvHours[5] = (TextView) dialog.findViewById(R.id.tv6);
        tvHours[6] = (TextView) dialog.findViewById(R.id.tv7);
        tvHours[7] = (TextView) dialog.findViewById(R.id.tv8);
        tvHours[8] = (TextView) dialog.findViewById(R.id.tv9);
        tvHours[9] = (TextView) dialog.findViewById(R.id.tv10);
        tvHours[10] = (TextView) dialog.findViewById(R.id.tv11);
        tvHours[11] = (TextView) dialog.findViewById(R.id.tv12);
        tvHours[12] = (TextView) dialog.findViewById(R.id.tv13);
        tvHours[13] = (TextView) dialog.findViewById(R.id.tv14);
        tvHours[14] = (TextView) dialog.findViewById(R.id.tv15);
        tvHours[15] = (TextView) dialog.findViewById(R.id.tv16);
        tvHours[16] = (TextView) dialog.findViewById(R.id.tv17);
        tvHours[17] = (TextView) dialog.findViewById(R.id.tv18);
        tvHours[18] = (TextView) dialog.findViewById(R.id.tv19);
        tvHours[19] = (TextView) dialog.findViewById(R.id.tv20);
        tvHours[20] = (TextView) dialog.findViewById(R.id.tv21);
        tvHours[21] = (TextView) dialog.findViewById(R.id.tv22);
        tvHours[22] = (TextView) dialog.findViewById(R.id.tv23);
        tvHours[23] = (TextView) dialog.findViewById(R.id.tv24);
        tvHours[24] = (TextView) dialog.findViewById(R.id.tv25);
        tvHours[25] = (TextView) dialog.findViewById(R.id.tv26);
        tvHours[26] = (TextView) dialog.findViewById(R.id.tv27);
        tvHours[27] = (TextView) dialog.findViewById(R.id.tv28);
        tvHours[28] = (TextView) dialog.findViewById(R.id.tv29);
        tvHours[29] = (TextView) dialog.findViewById(R.id.tv30);
        tvHours[30] = (TextView) dialog.findViewById(R.id.tv31);
        tvHours[31] = (TextView) dialog.findViewById(R.id.tv32);
        tvHours[32] = (TextView) dialog.findViewById(R.id.tv33);
        tvHours[33] = (TextView) dialog.findViewById(R.id.tv34);
        tvHours[34] = (TextView) dialog.findViewById(R.id.tv35);
        tvHours[35] = (TextView) dialog.findViewById(R.id.tv36);
        tvHours[36] = (TextView) dialog.findViewById(R.id.tv37);
        tvHours[37] = (TextView) dialog.findViewById(R.id.tv38);
        tvHours[38] = (TextView) dialog.findViewById(R.id.tv39);
        tvHours[39] = (TextView) dialog.findViewById(R.id.tv40);
        tvHours[40] = (TextView) dialog.findViewById(R.id.tv41);
        tvHours[41] = (TextView) dialog.findViewById(R.id.tv42);
        tvHours[42] = (TextView) dialog.findViewById(R.id.tv43);
        tvHours[43] = (TextView) dialog.findViewById(R.id.tv44);
        tvHours[44] = (TextView) dialog.findViewById(R.id.tv45);
        tvHours[45] = (TextView) dialog.findViewById(R.id.tv46);
        tvHours[46] = (TextView) dialog.findViewById(R.id.tv47);


        // scroll a little past the selected slot, staying inside the slot list
        int focusIndex = Math.min(x + 2, tvHours.length - 1);
        // Slot number x sits at index x-1, so this focuses three slots further on. Example: x = 33
        // focuses index 35, and x = 50 is clamped to index 46, the last slot.
        scrolltime.requestChildFocus(tvHours[focusIndex], tvHours[focusIndex]);


        // The wrap runs after scrolling, so a wrapped slot number is preselected while the strip
        // stays at its end.
        if (x > 47) {
            x -= 47;

        }


        for (int i = 0; i < tvHours.length; i++) {
            tvHours[i].setOnClickListener(this);
            try {
                if (getViewId(x) == tvHours[i].getId()) {
                    mDefaultStartTime = getSelectedTime(i);
                    mDefaultViewId = x;
                    setHoursColor(getViewId(x));
                } else {
                    tvHours[i].setTextColor(getResources().getColor(
                            R.color.booking_tab_gray));
                }
            } catch (Exception e) {

            }

        }

    }



    /**
     * Turns slot text such as "h:mmAM" into 24-hour digits and also stores them in
     * mDefaultStartTime. Examples: "5:30PM" gives "1730", "12:15PM" gives "1215", "12:15AM" gives
     * "0015", and "9:00AM" gives "900" with no padding. Text without a colon throws.
     */
    public String getSelectedTime(int i) {
        String text = tvHours[i].getText().toString();
        String sHour = text.split(":")[0];
        String sMin_AM_PM = text.split(":")[1];

        String sMin = sMin_AM_PM.substring(0, 2);
        String sAM_PM = sMin_AM_PM.substring(2);

        if (sAM_PM.equalsIgnoreCase("PM")) {
            if (Integer.parseInt(sHour) != 12) {
                int ihour = Integer.parseInt(sHour) + 12;
                sHour = Integer.toString(ihour);
            } else {
                int ihour = Integer.parseInt(sHour);
                sHour = Integer.toString(ihour);
            }
        } else {
            if (sHour.equalsIgnoreCase("12"))
                sHour = "00";
        }
        mDefaultStartTime = sHour + sMin;
        return mDefaultStartTime;
    }

    /**
     * Maps slot numbers 1 to 47 to view ids tv1 to tv47; every other number yields 0, which
     * matches no view.
     */
    private int getViewId(int x) {
        int viewId = 0;
        switch (x) {
            case 1:
                viewId = R.id.tv1;
                break;

            case 2:
                viewId = R.id.tv2;
                break;

            case 3:
                viewId = R.id.tv3;
                break;

            case 4:
                viewId = R.id.tv4;
                break;

            case 5:
                viewId = R.id.tv5;
                break;

            case 6:
                viewId = R.id.tv6;
                break;
            case 7:
                viewId = R.id.tv7;
                break;

            case 8:
                viewId = R.id.tv8;
                break;

            case 9:
                viewId = R.id.tv9;
                break;

            case 10:
                viewId = R.id.tv10;
                break;

            case 11:
                viewId = R.id.tv11;
                break;
            case 12:
                viewId = R.id.tv12;
                break;
            case 13:
                viewId = R.id.tv13;
                break;

            case 14:
                viewId = R.id.tv14;
                break;

            case 15:
                viewId = R.id.tv15;
                break;

            case 16:
                viewId = R.id.tv16;
                break;

            case 17:
                viewId = R.id.tv17;
                break;
            case 18:
                viewId = R.id.tv18;
                break;
            case 19:
                viewId = R.id.tv19;
                break;

            case 20:
                viewId = R.id.tv20;
                break;

            case 21:
                viewId = R.id.tv21;
                break;

            case 22:
                viewId = R.id.tv22;
                break;

            case 23:
                viewId = R.id.tv23;
                break;
            case 24:
                viewId = R.id.tv24;
                break;
            case 25:
                viewId = R.id.tv25;
                break;

            case 26:
                viewId = R.id.tv26;
                break;

            case 27:
                viewId = R.id.tv27;
                break;

            case 28:
                viewId = R.id.tv28;
                break;

            case 29:
                viewId = R.id.tv29;
                break;
            case 30:
                viewId = R.id.tv30;
                break;
            case 31:
                viewId = R.id.tv31;
                break;

            case 32:
                viewId = R.id.tv32;
                break;

            case 33:
                viewId = R.id.tv33;
                break;

            case 34:
                viewId = R.id.tv34;
                break;

            case 35:
                viewId = R.id.tv35;
                break;

            case 36:
                viewId = R.id.tv36;
                break;
            case 37:
                viewId = R.id.tv37;
                break;

            case 38:
                viewId = R.id.tv38;
                break;

            case 39:
                viewId = R.id.tv39;
                break;

            case 40:
                viewId = R.id.tv40;
                break;

            case 41:
                viewId = R.id.tv41;
                break;
            case 42:
                viewId = R.id.tv42;
                break;
            case 43:
                viewId = R.id.tv43;
                break;

            case 44:
                viewId = R.id.tv44;
                break;

            case 45:
                viewId = R.id.tv45;
                break;

            case 46:
                viewId = R.id.tv46;
                break;
            case 47:
                viewId = R.id.tv47;
                break;

        }
        return viewId;
    }

    /**
     * The earliest selectable day is today. The preselected day comes from the pickup label, or is
     * now when the label is empty. setDate then records the selection, and any failure is
     * swallowed.
     */
    private void initPickUpCalendar(Dialog dialog) {
        calendarViewForStartDate = (MaterialCalendarView) dialog
                .findViewById(R.id.calendarView);
        calendarViewForStartDate.setOnDateChangedListener(this);

        try {

            Calendar current = Calendar.getInstance();
            Calendar selectedCurrent = getCalendarDate(getDateFormat(txtPickupDate));
            calendarViewForStartDate.state().edit()
                    .setMinimumDate(current.getTime()).commit();
            calendarViewForStartDate.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
            calendarViewForStartDate.setSelectedDate(selectedCurrent);
            setDate(calendarViewForStartDate.getSelectedDate());
        } catch (Exception e) {

        }
    }


    /**
     * CalendarDay months are zero-based, so the month is incremented by 1 and padded for the
     * string. The day is not padded, and setHoursColor compensates for that. _month stays
     * zero-based for Calendar.MONTH. mNextDate is the same string with the day number plus one,
     * and it fills the drop-off label when a pickup time is chosen.
     */
    public void setDate(CalendarDay date) {
        // The month is one-based and zero-padded for the strings below, while _month keeps the
        // calendar's zero-based value.
        String month;
        int monthInIntFormat = date.getMonth() + 1;
        if (monthInIntFormat < 10) {
            month = "0" + monthInIntFormat;
        } else {
            month = Integer.toString(monthInIntFormat);
        }


        _day = date.getDay();
        _month = date.getMonth();
        _year = date.getYear();

        mDate = date.getYear() + "-" + month + "-" + date.getDay();
        // The day is simply incremented, so the string after the last day of a month carries a day
        // number past the month's end.
        mNextDate = date.getYear() + "-" + month + "-" + (date.getDay() + 1);

    }

    /**
     * Rebuilds the given day as a Calendar with the current time of day, then compares whole days
     * since the epoch. A result below 1 day, meaning today or earlier, returns true; a parse
     * failure returns false.
     */
    public boolean isCurrentDate(CalendarDay date) {
        try {

            String month;
            int monthInIntFormat = date.getMonth() + 1;
            if (monthInIntFormat < 10) {
                month = "0" + monthInIntFormat;
            } else {
                month = Integer.toString(monthInIntFormat);
            }

            String value = date.getYear() + "-" + month + "-" + date.getDay();
            Date current = Calendar
                    .getInstance().getTime();
            String[] values = value.split("-");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, Integer.parseInt(values[0]));
            c.set(Calendar.MONTH, Integer.parseInt(values[1]) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(values[2]));


            // Dividing epoch milliseconds by 86,400,000 counts whole days on UTC boundaries.
            long LselectedDate = c.getTimeInMillis() / (24 * 60 * 60 * 1000);
            long LcurrentDate = current.getTime() / (24 * 60 * 60 * 1000);
            long diff = (LselectedDate - LcurrentDate);

            if (diff < 1) {
                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Converts a label like "dd MMM, yyyy | 5:30PM" into "yyyy-MM-dd 5:30 PM", the form
     * getCalendarDate splits on spaces. Labels of five characters or fewer, and a null view, give
     * null.
     */
    private String getDateFormat(TextView tvDate) {
        if (tvDate != null && tvDate.getText().toString().trim().length() > 5) {
            String startDate;
            String[] value = tvDate.getText().toString().split("\\|");
            String date = new Utils().getFormateDateFromstring("dd MMM, yyyy",
                    "yyyy-MM-dd", value[0].trim());
            String time = value[1].trim();
            // The last two characters are taken as the AM/PM marker and split off with a space.
            startDate = date + " " + time.substring(0, time.length() - 2) + " " + time.substring(time.length() - 2);
            return startDate;
        }

        return null;
    }

    /**
     * Parses "yyyy-MM-dd h:mm AM" into a Calendar; a null input returns the current time. Seconds
     * and milliseconds stay from now. On a parse error the trace is printed and the partly set
     * calendar is returned.
     */
    private Calendar getCalendarDate(String mPickUpDateTime) {
        Calendar calendar = Calendar.getInstance();
        if (mPickUpDateTime != null) {
            try {
                String[] _date = mPickUpDateTime.trim().split(" ");
                String[] date = _date[0].split("-");
                String[] time = _date[1].split(":");
                calendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
                calendar.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
                calendar.set(Calendar.HOUR, Integer.parseInt(time[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                // For hour 12 the marker comes from getAmPm("AM") rather than the third token of
                // the string.
                if (time[0].equalsIgnoreCase("12")) {
                    calendar.set(Calendar.AM_PM,
                            new Utils().getAmPm("AM"));
                } else {
                    calendar.set(Calendar.AM_PM,
                            new Utils().getAmPm(_date[2]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return calendar;

    }

    /**
     * Converts mSelectedTime to 24-hour form and pads mStartTime, so "9:00AM" gives "0900". The
     * end is first built from the pickup day plus bookingHours; the calendar rolls extra hours
     * into the next day. Example: 9:00 plus 30 hours gives 15:00 the next day as mEndDate.
     * checkValidation then replaces mEndDate with the drop-off date on its booking paths.
     */
    void getBookingDetail() {
        String text = mSelectedTime;
        String sHour = text.split(":")[0];
        String sMin_AM_PM = text.split(":")[1];
        String sMin = sMin_AM_PM.substring(0, 2);
        String sAM_PM = sMin_AM_PM.substring(2);

        if (sAM_PM.equalsIgnoreCase("PM")) {
            if (Integer.parseInt(sHour) != 12) {
                int ihour = Integer.parseInt(sHour) + 12;
                sHour = Integer.toString(ihour);
            } else {
                int ihour = Integer.parseInt(sHour);
                sHour = Integer.toString(ihour);
            }
        } else {
            if (sHour.equalsIgnoreCase("12"))
                sHour = "00";
        }
        try {
            mStartTime = (sHour.length() < 2 ? "0" + sHour : sHour) + sMin;

            // Truncates toward zero, so 28.5 hours becomes 28.
            bookingHours = (int) noHoursBooking;



            Calendar endCal = Calendar.getInstance();

            endCal.set(Calendar.YEAR, _year);
            endCal.set(Calendar.MONTH, _month);
            endCal.set(Calendar.DAY_OF_MONTH, _day);
            endCal.set(Calendar.HOUR_OF_DAY,
                    Integer.parseInt(sHour) + bookingHours);
            endCal.set(Calendar.MINUTE, Integer.parseInt(sMin));

            mEndDate = new SimpleDateFormat("yyyy-MM-dd").format(endCal.getTime());
            mEndTime = new SimpleDateFormat("HHmm").format(endCal.getTime());
            // mEndTime is replaced here by the drop-off label's 24-hour hour and minutes, which
            // checkValidation stored in mDropOffHour and mDropOffMinute. For example, "5:15PM"
            // gives "17" + "15" = "1715", and "9:00AM" gives "0900", the hour padded to two
            // digits. The value formatted from endCal just above is discarded, so mDropOffHour
            // and mDropOffMinute must be set before this method runs.
            mEndTime = (mDropOffHour.length() < 2 ? "0" + mDropOffHour : mDropOffHour) + mDropOffMinute;
            saveBookingHours();

        } catch (Exception e) {

            // A failed parse still saves noHoursBooking before printing the trace.
            saveBookingHours();
            e.printStackTrace();
        }

    }

    /**
     * Stores the unrounded float, so a 28.5-hour booking keeps its half hour here although
     * bookingHours is 28.
     */
    private void saveBookingHours() {
        PrefUtils pref = new PrefUtils(
                MainActivity.this);
        SharedPreferences.Editor editor = pref.editor();
        editor.putFloat("booking_hours", noHoursBooking);
        editor.commit();
    }

    /**
     * for validation
     */
    private void checkValidation() {
        // Any parse failure below ends validation with only a printed stack trace, with no message
        // shown to the user.
        try {


            String[] pickUpValue, dropOffValue;

            pickUpValue = txtPickupDate.getText().toString().split("\\|");
            // A short drop-off label makes both ends use the pickup values. That gives 0 minutes,
            // so the ladakh "0" path shows choose_correct_date.
            if (txtDropOffDate.getText().toString().trim().length() <= 5) {
                dropOffValue = txtPickupDate.getText().toString().split("\\|");

            }
            else {
                dropOffValue = txtDropOffDate.getText().toString().split("\\|");

            }

            String pickUpDate = new Utils().getFormateDateFromstring(
                    "dd MMM, yyyy", "yyyy-MM-dd",
                    pickUpValue[0].trim());
            String dropOffDate = new Utils().getFormateDateFromstring(
                    "dd MMM, yyyy", "yyyy-MM-dd",
                    dropOffValue[0].trim());
            // Times keep the label form, such as "5:30PM", until the space is inserted below.
            mSelectedTime = pickUpValue[1].trim();
            mSelectedEndTime = dropOffValue[1].trim();
            String[] value1 = pickUpDate.trim().split("-");
            String[] value2 = dropOffDate.trim().split("-");
            // Pickup day, month and year feed getBookingDetail's end calendar, with the month made
            // zero-based.
            _day = Integer.parseInt(value1[2]);
            _month = Integer.parseInt(value1[1]) - 1;
            _year = Integer.parseInt(value1[0]);

            // Both Date objects are built the same way from the raw numbers, and only their order
            // is used in the compareTo checks below.
            startDate = new Date(Integer.parseInt(value1[0]),
                    Integer.parseInt(value1[1]), Integer.parseInt(value1[2]));
            endDate = new Date(Integer.parseInt(value2[0]),
                    Integer.parseInt(value2[1]),
                    Integer.parseInt(value2[2]));
            mStartDate = pickUpDate.trim();


            String[] _date2 = dropOffValue[1].trim().split(":");
            String sHour2 = _date2[0].trim();
            String sMin_AM_PM2 = _date2[1].trim();
            // mDropOffMinute takes the two minute digits and mDropOffHour the 24-hour hour, using
            // the same 12-hour rule as getSelectedTime. getBookingDetail later joins them into
            // mEndTime.
            mDropOffMinute = sMin_AM_PM2.substring(0, 2);
            String sAM_PM2 = sMin_AM_PM2.substring(2);

            // Example: "12:45PM" keeps hour 12, "3:05PM" gives 15, and "12:10AM" gives "00"; all
            // other AM hours stay unpadded.
            if (sAM_PM2.equalsIgnoreCase("PM")) {
                if (Integer.parseInt(sHour2) != 12) {
                    int ihour = Integer.parseInt(sHour2) + 12;
                    mDropOffHour = sHour2 = Integer.toString(ihour);
                } else {
                    int ihour = Integer.parseInt(sHour2);
                    mDropOffHour = sHour2 = Integer.toString(ihour);
                }
            } else {
                if (sHour2.equalsIgnoreCase("12"))
                    mDropOffHour = sHour2 = "00";
                else
                    mDropOffHour = sHour2;
            }

            // Inserts a space before the last two characters, so "5:30PM" becomes "5:30 PM", the
            // three-token form getHoursForDaily and isTrueDate split on spaces.
            String date_s = new StringBuilder(mSelectedTime).insert(mSelectedTime.length()-2, " ").toString();
            String date_e = new StringBuilder(mSelectedEndTime).insert(mSelectedEndTime.length()-2, " ").toString();

            // Example: 10:00 AM to 2:30 PM the next day is 1710 minutes, giving 28.5 hours. A
            // parse failure in getHoursForDaily yields 0 hours.
            noHoursBooking = getHoursForDaily(pickUpDate + " " + date_s, dropOffDate
                    + " " + date_e) / 60f;
            // This must run after noHoursBooking is computed, because it truncates that value into
            // bookingHours and saves it. It also sets mStartTime, which both callActivity and the
            // outstation branch store, and it needs mDropOffHour and mDropOffMinute from the lines
            // above.
            getBookingDetail();
            // for current date//
            isTrueDate(pickUpDate + " " + date_s);
            // A negative duration fails both ladakh branches and ends at choose_correct_date.
            if (ladakh.equals("0") && noHoursBooking >= 0) {
                mSelectedEndTime = dropOffValue[1].trim();
                mEndDate = dropOffDate.trim();
                // Date.compareTo returns -1 only when the drop-off day is before the pickup day,
                // so equal days pass.
                if (endDate.compareTo(startDate) != -1) {



                    // Without the ladakh flag at least 4 hours are needed. For example, 3.5 hours
                    // shows daily_booking_hrs and 0 shows choose_correct_date.
                    if (noHoursBooking >= 4) {

                        // The outstation path saves only through the session and skips the
                        // preference fields and flags that callActivity writes.
                        if(outstation.isChecked()) {

                            session.saveBookingInfo(cityName,mStartDate,mStartTime,mEndDate,mEndTime,ladakh);
                            startActivity(new Intent(getApplicationContext(),outstation.class));

                        }
                        else {

                            callActivity();
                        }
                    } else if (noHoursBooking <= 0) {
                        Toast.makeText(
                                MainActivity.this,
                                getResources().getString(
                                        R.string.choose_correct_date),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(
                                MainActivity.this,
                                getResources().getString(
                                        R.string.daily_booking_hrs),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(
                            MainActivity.this,
                            getResources().getString(
                                    R.string.end_time_lessthen_starttime),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                if (ladakh.equals("1") && noHoursBooking >= 0) {
                    mSelectedEndTime = dropOffValue[1].trim();
                    mEndDate = dropOffDate.trim();
                    if (endDate.compareTo(startDate) != -1) {
                        // With the ladakh flag the minimum is 24 hours; 20 hours, for example,
                        // shows daily_booking_24_hrs.
                        if (noHoursBooking >= 24f) {
                            callActivity();
                        } else if (noHoursBooking <= 0) {
                            Toast.makeText(
                                    MainActivity.this,
                                    getResources().getString(
                                            R.string.choose_correct_date),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(
                                    MainActivity.this,
                                    getResources().getString(
                                            R.string.daily_booking_24_hrs),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(
                                MainActivity.this,
                                getResources().getString(
                                        R.string.end_time_lessthen_starttime),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(
                            MainActivity.this,
                            getResources().getString(
                                    R.string.choose_correct_date),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }



    /**
     * Clears the outstation and doorstep flags, writes the booking window to preferences and the
     * session, then opens the car list. All the values come from checkValidation and
     * getBookingDetail, so it must run after both.
     */
    private void callActivity() {

        outstationModal.setOutstation_status("0");
        session.setDoorstep("0");
            SharedPreferences.Editor editor = prefUtils.editor();


            editor.putString("cityId", "" + cityName);
            editor.putString("fromDate", mStartDate);
            editor.putString("pickUpTime", mStartTime);
            editor.putString("toDate", mEndDate);
            editor.putString("dropOffTime", mEndTime);
            editor.putString("duration", bookingNoHrs);
            editor.putString("customPkgYN", "0");
            editor.putString("ladakh", ladakh);
            // commit writes synchronously, so the preferences are stored before the next activity
            // starts.
            editor.commit();


            session.saveBookingInfo(cityName,mStartDate,mStartTime,mEndDate,mEndTime,ladakh);

            startActivity(new Intent(MainActivity.this,
                    ChooseCarActivity.class));
    }

    // Checks that the start time is at least two hours from now
    public boolean isTrueDate(String from) {
        // Expects "yyyy-MM-dd h:mm AM". Example: at 14:00 the threshold is 16:00, so a 4:30 PM
        // start on the same day returns true and 3:30 PM returns false. Parse errors return false.
        try {

            Calendar current = Calendar.getInstance();

            current.add(Calendar.HOUR_OF_DAY, 2);
            Date date1 = current.getTime();
            String[] _date = from.trim().split(" ");
            String[] date2 = _date[0].split("-");
            String[] time2 = _date[1].split(":");
            Calendar dateFrom = Calendar.getInstance();
            dateFrom.set(Calendar.YEAR, Integer.parseInt(date2[0]));
            dateFrom.set(Calendar.MONTH, Integer.parseInt(date2[1]) - 1);
            dateFrom.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date2[2]));
            dateFrom.set(Calendar.HOUR, Integer.parseInt(time2[0]));
            dateFrom.set(Calendar.MINUTE, Integer.parseInt(time2[1]));
            if (time2[0].equalsIgnoreCase("12")) {
                dateFrom.set(Calendar.AM_PM,
                        new Utils().getAmPm("AM"));
            } else {
                dateFrom.set(Calendar.AM_PM,
                        new Utils().getAmPm(_date[2]));
            }

            // Both instants are scaled the same way, so only the sign of the difference matters.
            long LGoingTime = (dateFrom.getTimeInMillis() / 1000) * 60;
            long LCurrentTime = (date1.getTime() / 1000) * 60;
            long diff = (LGoingTime - LCurrentTime);

            if (diff >= 0) {
                return true;

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    // Returns the number of minutes between the two date-times
    public int getHoursForDaily(String startTime, String endTime) {
        // Both inputs take the three-token form "yyyy-MM-dd h:mm AM". Example: 10:00 AM to 2:30 PM
        // on the same day gives 270. Any parse failure returns 0.
        try {
            String[] _date = startTime.trim().split(" ");
            String[] date2 = _date[0].split("-");
            String[] time2 = _date[1].split(":");
            Calendar dateFrom = Calendar.getInstance();
            dateFrom.set(Calendar.YEAR, Integer.parseInt(date2[0]));
            dateFrom.set(Calendar.MONTH, Integer.parseInt(date2[1]) - 1);
            dateFrom.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date2[2]));
            // Hour 12 is set as 0 with its own marker, so 12:30 AM is half past midnight and
            // 12:00 PM is noon. The end time below follows the same rule.
            dateFrom.set(Calendar.HOUR, Integer.parseInt(time2[0]) % 12);
            dateFrom.set(Calendar.MINUTE, Integer.parseInt(time2[1]));
            dateFrom.set(Calendar.AM_PM,
                    new Utils().getAmPm(_date[2]));

            String[] _dateTo = endTime.trim().split(" ");
            String[] dateTo = _dateTo[0].split("-");
            String[] time3 = _dateTo[1].split(":");
            Calendar dateTo1 = Calendar.getInstance();
            dateTo1.set(Calendar.YEAR, Integer.parseInt(dateTo[0]));
            dateTo1.set(Calendar.MONTH, Integer.parseInt(dateTo[1]) - 1);
            dateTo1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateTo[2]));
            dateTo1.set(Calendar.HOUR, Integer.parseInt(time3[0]) % 12);
            dateTo1.set(Calendar.MINUTE, Integer.parseInt(time3[1]));
            dateTo1.set(Calendar.AM_PM,
                    new Utils().getAmPm(_dateTo[2]));
            // Integer division drops any partial minute, so the result is truncated toward zero.
            long diff = (dateTo1.getTimeInMillis() - dateFrom
                    .getTimeInMillis()) / 60000;


            return (int) diff;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * applyOnWeek may hold one day name or a comma-separated list. The method returns true when
     * the current day is listed and has not already been recorded in the stored "weekDay" value,
     * and false for an empty list.
     */
    public boolean isShowingDialogWithSupportedVersion(AppVersion version) {
        String weekDay = version.getApplyOnWeek().trim();

        String currentDay = Utils.getCurrentDay();
        if (weekDay.length() > 0) {
            if (weekDay.contains(",")) {
                String[] values = weekDay.split(",");
                for (String value : values) {
                    boolean isExecuted = isCurrentDay(version, value, currentDay);
                    if (isExecuted) {
                        return isExecuted;
                    }
                }
            } else {
                return isCurrentDay(version, weekDay, currentDay);
            }
        }

        return false;
    }

    /**
     * A match is reported once and then recorded. Because only the day name is stored, the same
     * day matches again only after another matching day has replaced it. The result is also set as
     * a flag on version.
     */
    private boolean isCurrentDay(AppVersion version, String weekDay,
                                 String currentDay) {
        if (weekDay.equalsIgnoreCase(currentDay)) {
            if (mSharedPrefs.getString("weekDay", "").equalsIgnoreCase(
                    currentDay)) {
                version.setFirstTimeInWeekDay(false);
                return false;
            }

            SharedPreferences.Editor editor = prefUtils.editor();
            editor.putString("weekDay", currentDay);
            editor.commit();
            version.setFirstTimeInWeekDay(true);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * My rides and my profile need a logged-in session and send guests to login. Those items and
     * offers finish this activity, while the others keep it. Every item closes the drawer and
     * returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {


        } else if (id == R.id.my_rides) {

            if(session.isLoggedIn()) {
                startActivity(new Intent(MainActivity.this, MyRides.class));
                finish();
            }
            else
            {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }

        } else if (id == R.id.my_profile) {
            if(session.isLoggedIn())
            {
                startActivity(new Intent(MainActivity.this, MyprofileActivity.class));
                finish();
            }
            else
            {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }

        } else if (id == R.id.offers) {

            startActivity(new Intent(MainActivity.this, CouponList.class));
            finish();


        } else if (id == R.id.fleet) {

            startActivity(new Intent(getApplicationContext(),fleet.class));
        }
        else if(id == R.id.feed_back)
        {

            startActivity(new Intent(getApplicationContext(),feedback.class));

        }

        else if (id == R.id.nav_share) {

            // Shares a fixed text through the system chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.google.android.apps.plus");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share"));
        } else if (id == R.id.contact) {

            startActivity(new Intent(MainActivity.this, PolicyActivity.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    /**
     * The click listener runs after the checkbox has toggled itself, so isChecked reflects the new
     * state.
     */
    class LadakhCheckListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Perform action on clicks
            boolean isChecked = ((CheckBox) v).isChecked();
            if (isChecked) {
                ladakh = "1";
            } else {
                ladakh = "0";
            }
        }

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

    }

    /**
     * Logging out the user. Will set isLoggedIn flag to false in shared
     * preferences Clears the user data from sqlite users table
     */
    private void logoutUser() {
        session.setLogin(false);
        db.deleteUsers();
        // Launching the login activity
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    public void logInbtn(View view) {

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Asks for confirmation before logging out.
     */
    public void logOutbtn(View view) {
        logout();
    }


    public void logout() {

        // "Yes" runs logoutUser, which already calls finish; "No" only closes the dialog.
        new AlertDialog.Builder(this).setTitle("Log Out").setMessage("Are you sure you want to Log Out?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // continue with LogOut button
            public void onClick(DialogInterface dialog, int which) {
                logoutUser();
                // Logout
                finish();

            }
        }).setNegativeButton("No", null).show();

    }



    /**
     * A null update falls back to a fresh GPSTracker reading. Either way, updateUI geocodes the
     * result when it is not null.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

            updateLocation(location);
        }

        private void updateLocation(Location location) {
            if (location == null) {
                mCurrentLocation = myDeviceLocation();
                updateUI();
            } else {

                mCurrentLocation = location;

                updateUI();
            }

        }

    }

    /**
     * Creates a new GPSTracker on each call and keeps its reading in the location field as well as
     * returning it.
     */
    private Location myDeviceLocation() {
        gps = new GPSTracker(this);

        location = gps.getLocation();

        // return latitude and longitude
        return location;
    }


    private void updateUI() {

        if (mCurrentLocation != null) {
            getAddress(mCurrentLocation.getLatitude(),
                    mCurrentLocation.getLongitude());
        }
    }


    /**
     * Uses the given coordinates unless either is 0.0, in which case the stored latt and logitu
     * are used. Geocoder failures are ignored by the empty catch.
     */
    public void getAddress(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(MainActivity.this,
                    Locale.getDefault());

            List<Address> addresses;
            if (latitude != 0.0 && longitude != 0.0) {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } else {
                addresses = geocoder.getFromLocation(latt, logitu, 1);
            }
            if (addresses != null) {
                if (!addresses.isEmpty()) {
                    if (addresses.get(0).getLocality() != null && isLoadFirstTime) {
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Only runs with coarse-location permission granted. The last GPS fix is preferred, with a
     * GPSTracker reading as the fallback when its latitude is non-zero. The coordinates are stored
     * in latt and logitu before geocoding, and errors are ignored.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Location myLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (myLocation != null) {
                    logitu = myLocation.getLongitude();
                    latt = myLocation.getLatitude();
                    getAddress(latt, logitu);

                } else {
                    gps = new GPSTracker(this);
                    if (gps.canGetLocation()) {
                        if (gps.getLatitude() != 0) {
                            logitu = gps.getLongitude();
                            latt = gps.getLatitude();
                            getAddress(latt, logitu);

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onRestResponse(int requestCode, Object dataObject, String msg) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onDestroy() {

        // The progress dialog is dismissed through hidePDialog after super.onDestroy.
        super.onDestroy();
        hidePDialog();
    }

    /**
     * Null-safe; clearing the reference makes a second call do nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * OK starts a new instance of this activity on top of the current one, without finishing the
     * current one.
     */
    public void messagebox()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                MainActivity.this);
        alertDialogBuilder.setTitle(" Oops! ");
        alertDialogBuilder.setMessage("The location is closed during the time you have selected.Please try again with different city.Thank you.");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(MainActivity.this,MainActivity.class);
                        startActivity(intent);

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


}
