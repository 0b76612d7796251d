/*
 * Lets the user pick a pickup point on a Google map by typing a place into the autocomplete field,
 * by using the device location, or by dragging the map under the fixed screen center. Every path
 * sets the static latLong and geocodes it. The result fills addresses and the two address views:
 * tvDefault shows the address read-only and mAutocompleteTextView lets it be edited, with only one
 * of them visible at a time. The map arrives asynchronously through MapReadyCallback, so camera
 * and projection calls made before then fail inside their own try blocks. Pressing Select copies
 * the address into Storage.staticAddress and posts the point to a radius service, whose answer
 * either opens ChooseCarActivity or reports that doorstep service is unavailable.
 */
package com.alvania.nandi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alvania.nandi.Database.AppController;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.map.GPSTracker;
import com.alvania.nandi.map.LocationAddress;
import com.alvania.nandi.map.MapWrapperLayout;
import com.alvania.nandi.map.MySupportMapFragment;
import com.alvania.nandi.map.PlaceArrayAdapter;
import com.alvania.nandi.map.Storage;
import com.alvania.nandi.utils.PrefUtils;
import com.alvania.nandi.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the Places client's connection and failure listener, and as the click listener for the
 * four views wired in setActions.
 */
public class MapSearchBarActivity extends AppCompatActivity
        implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, View.OnClickListener {
    private Button btnSelect;
    GPSTracker gps;
    private ImageView imgMyLocation;
    private ImageView imgSearch;
    float centerX, centerY;
    TextView tvDefault;
    Location location;
    /**
     * Fixed rectangle handed to PlaceArrayAdapter as its bounds argument; it does not follow the
     * device location or the selected city.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    /**
     * Client id passed to enableAutoManage to identify this auto-managed client within the
     * activity.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private static final String LOG_TAG = "MapSearchBarActivity";
    private GoogleApiClient mGoogleApiClient;
    private AutoCompleteTextView mAutocompleteTextView;
    private PlaceArrayAdapter mPlaceArrayAdapter;
    /**
     * Current target point, shared by the camera, Select and every address lookup. Being static,
     * it outlives this activity instance, and lookUpAddress compares against it by reference to
     * drop stale results.
     */
    private static LatLng latLong;
    private GoogleMap map;
    private Place placeAddr;
    public int flags;
    Activity activity;
    private ProgressDialog pDialog;
    private Toolbar toolbar;
    /**
     * Map coordinates under the screen center, written by getLatLonFromCenterPoints; they stay 0
     * until a projection succeeds, which needs the map to be ready.
     */
    public double center_latitude, center_longitude;

    private PrefUtils prefUtils;
    private boolean flag = false;
    TextView pickupaddr;
    /**
     * Screen center in whole pixels, computed in centerPoints and reused after every drag.
     */
    int x_co;
    int y_co;
    /**
     * Latest geocoder result for latLong; null while a lookup is running or after one fails.
     */
    List<Address> addresses;
    private Projection projection;
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new PlaceDetailsCallback();
    ArrayList<Point> points = new ArrayList<>();
    private MySupportMapFragment mySupportMapFragment;
    private Object deviceLocation;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        session = new SessionManager(getApplicationContext());


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle("Select Car");
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        prefUtils = new PrefUtils(MapSearchBarActivity.this);
        try {
            // check locationCord is empty
            if (prefUtils.getPrefs().getString("lat", null) != null && prefUtils.getPrefs().getString("lon", null) != null) {

                // Both values are stored as strings; a non-numeric one throws
                // NumberFormatException, which skips every remaining step of this try block.
                latLong = new LatLng(Double.valueOf(prefUtils.getPrefs().getString("lat", "")), Double.valueOf(prefUtils.getPrefs().getString("lon", "")));
            }
            // initialize GoogleMaps
            initialized();
            // A device fix overrides the stored point, because myDeviceLocation rewrites latLong.
            // Map is still null here, so the camera move inside does nothing until
            // MapReadyCallback repeats it.
            if (myDeviceLocation() != null) {
                getLocationAddress();
                // move camera to zoom on map
                animateCamera();
            }
            // initialize AutoCompleteTextView
            init();
            // initialize center points
            centerPoints();
            // on map dragging set correct address into the auto-complete text view
            draggingMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Repeated outside the try, so the camera, listeners and center still run when a step
        // above threw; setActions relies on the views found in init.
        animateCamera();
        setActions();
        centerPoints();
    }

    // initialize GoogleMaps
    private void initialized() {
        try {
            // Get the SupportMapFragment and request notification when the map is ready to be used.
            mySupportMapFragment = (MySupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // The map arrives later in MapReadyCallback, which sets the map field; until then map
            // stays null.
            mySupportMapFragment.getMapAsync(new MapReadyCallback());
        } catch (Exception e) {
        }
    }

    /**
     * @param map sets correct settings into google map
     */
    private void setMap(GoogleMap map) {
        try {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.setBuildingsEnabled(true);

            // The my-location layer and gesture settings are applied only when either location
            // permission is granted; otherwise the map keeps its defaults, and any exception here
            // is swallowed.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Now you can use map-related functionality
                map.setMyLocationEnabled(true);

                map.getUiSettings().setZoomControlsEnabled(false);

                map.getUiSettings().setRotateGesturesEnabled(true);
                map.getUiSettings().setZoomGesturesEnabled(true);
                map.getUiSettings().setScrollGesturesEnabled(true);

            }

        } catch (Exception e) {
        }
    }

    // initialize variables
    private void init() {
        try {
            btnSelect = (Button) findViewById(R.id.btn_orange);
            tvDefault = (TextView) findViewById(R.id.tv_default);
            pickupaddr = (TextView) findViewById(R.id.pickup_addr);
            imgMyLocation = (ImageView) findViewById(R.id.imgMyLocation);
            imgSearch = (ImageView) findViewById(R.id.img_search);


            // enableAutoManage ties connecting and disconnecting to this activity's lifecycle;
            // onConnected then passes the client to the adapter.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Places.GEO_DATA_API)
                    .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                    .addConnectionCallbacks(this)
                    .build();

            mAutocompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
            // Suggestions start after a single typed character.
            mAutocompleteTextView.setThreshold(1);

            // The adapter starts with a null client and receives the real one only in onConnected.
            mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                    BOUNDS_MOUNTAIN_VIEW, null);
            mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);
            mAutocompleteTextView.setOnItemClickListener(new AutocompleteItemClickListener());
        } catch (Exception e) {
        }
    }

    private void setActions() {
        imgMyLocation.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        tvDefault.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

        // Only a toast is shown; the adapter keeps a null client.
        Toast.makeText(this,
                "Google Places API connection failed.",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The adapter holds null until the next onConnected hands the client back.
        mPlaceArrayAdapter.setGoogleApiClient(null);
    }

    /**
     * Creates a new GPSTracker on each call. latLong changes only when the tracker reports it can
     * get a location; otherwise the settings alert is shown and latLong keeps its old value. The
     * returned Location is the tracker's own result, which callers test for null.
     */
    public Location myDeviceLocation() {
        // create instance of GPSTracker
        gps = new GPSTracker(MapSearchBarActivity.this);

        location = gps.getLocation();
        // check locationCord was fetched from GPS or not
        if (gps.canGetLocation()) {
            latLong = new LatLng(gps.getLatitude(), gps.getLongitude());
        } else {
            gps.showSettingsAlert();
        }
        return location;
    }


    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that
     * displays Place suggestions.
     * Gets the place id of the selected item and issues a request to the Places Geo Data API
     * to retrieve more details about the place.
     */
    class AutocompleteItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every "null" substring is stripped from the suggestion text, and the read-only view
            // then replaces the input field.
            tvDefault.setText(Utils.replaceString(parent.getItemAtPosition(position).toString(), "null", ""));
            mAutocompleteTextView.setVisibility(View.GONE);
            tvDefault.setVisibility(View.VISIBLE);
            /*
			 * Retrieve the place ID of the selected item from the
			 * Adapter.
			 */
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            // getItem uses the clicked row's position, so this place id belongs to the text just
            // shown.
            final String placeId = String.valueOf(item.placeId);
			/*
			 * Issue a request to the Places Geo Data API to retrieve a
			 * Place object with additional details about the place.
			 */
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            // The call is asynchronous; PlaceDetailsCallback later moves latLong and the camera.
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);

            InputMethodManager imm = (InputMethodManager) getSystemService(MapSearchBarActivity.this.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    /**
     * Callback for results from a Places Geo Data API query; moves the camera to the first
     * place result and looks up its address.
     */
    class PlaceDetailsCallback implements ResultCallback<PlaceBuffer> {

        @Override
        public void onResult(PlaceBuffer places) {
            try {
                // A failed status returns at once, and the finally block still releases the
                // buffer.
                if (!places.getStatus().isSuccess()) {
                    return;
                }
                // Selecting the first object buffer.
                placeAddr = places.get(0);
                // latLong now refers to a new object, so lookUpAddress discards the result of any
                // lookup still running for the previous point.
                latLong = placeAddr.getLatLng();

                animateCamera();

                // At most one result. It is kept in addresses for getCompleteAddress() when Select
                // is pressed.
                lookUpAddress(latLong, null);


            } catch (Exception e) {
            } finally {
                // The buffer is released on every path, including the early return and any
                // exception.
                places.release();
            }

        }
    }

    /**
     * Geocodes the point off the main thread. Back on it, addresses gets the result (null when the
     * lookup fails) and then runs, unless latLong has moved on to another point meanwhile.
     */
    private void lookUpAddress(final LatLng point, final Runnable then) {
        // Cleared first, so pressing Select during the lookup stores only coordinates.
        addresses = null;
        new Thread(new Runnable() {
            public void run() {
                List<Address> found = null;
                try {
                    // Geocoder does blocking I/O, so it runs on this worker thread; any failure
                    // leaves found null.
                    found = new Geocoder(MapSearchBarActivity.this, Locale.getDefault())
                            .getFromLocation(point.latitude, point.longitude, 1);
                } catch (Exception e) {
                }
                final List<Address> result = found;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // This is a reference comparison. Any newer assignment to latLong, even
                        // one with equal coordinates, makes this result stale, and it is dropped
                        // without running then.
                        if (point == latLong) {
                            addresses = result;
                            if (then != null) {
                                then.run();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Posts lat, lng and the session's city to the radius service, and the reply decides whether
     * doorstep pickup is offered. Volley delivers both callbacks on the main thread, so they can
     * touch views and start activities.
     */
    public void checkAvailability(final LatLng coordinates) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://rides-api.example/api/radius.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("Response", "Login Response: " + response.toString());

                try {
                    // get the JSON object
                    JSONObject jsonObject = new JSONObject(response);
                    // code is the tag for status fetching
                    String code = jsonObject.getString("status_code");

                    // status_code is compared as a string; getString returns a numeric 200 in the
                    // JSON as "200".
                    if (code.equals("200")) {
                        // fetch values
                        String dataaval = jsonObject.getString("data");
                        // Only the exact strings "true" and "false" act; any other data value does
                        // nothing.
                        if (dataaval.equals("true")) {
                            session.setDoorstep("1");
                            // Saves the text currently in the input field, not the fields of
                            // Storage.staticAddress.
                            session.saveDoorStepAddress(mAutocompleteTextView.getEditableText().toString());

                            Intent i=new Intent(MapSearchBarActivity.this,ChooseCarActivity.class);
                            startActivity(i);
                            // finish removes this screen, so back does not return to the map.
                            finish();
                        } else if (dataaval.equals("false")) {

                            session.setDoorstep("0");
                            Toast.makeText(MapSearchBarActivity.this.getApplicationContext(), "Doorstep Facility is not available in this area", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // A non-200 reply needs msg; without it getString throws and the JSON
                        // error toast is shown instead.
                        String msg = jsonObject.getString("msg");

                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MapSearchBarActivity.this.getApplicationContext(), "Json error: "
                            + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                Log.e("TAG", " Error: " + error.getMessage());


                Toast.makeText(MapSearchBarActivity.this.getApplicationContext(), error.getMessage()
                        , Toast.LENGTH_LONG).show();

            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("lat", String.valueOf(coordinates.latitude));
                params.put("lng", String.valueOf(coordinates.longitude));
                params.put("state", session.getCity());

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.btn_orange:
                try {

                    // Proceeds only if the input text contains the saved selected_city, ignoring
                    // case; for example "12 Main Street, Springfield" passes for "springfield".
                    // With no saved city the empty string matches any text.
                    if(mAutocompleteTextView.getText().toString().toLowerCase().contains(prefUtils.getPrefs().getString("selected_city","").toLowerCase()))
                    {
                        // The address is copied before the request, so Storage.staticAddress is
                        // filled even if the reply is slow or fails.
                        getCompleteAddress(latLong);
                        checkAvailability(latLong);
                    }
                    else {
                        Utils.ShowAlert(getString(R.string.error), getString(R.string.msg_if_you_choose_another_city_on_map), getString(R.string.ok), MapSearchBarActivity.this);

                    }
                } catch (Exception e) {
                }
                break;

            case R.id.imgMyLocation:
                try {
                    // Refreshes latLong and the address text from the device. The camera moves
                    // even without a fix, to whatever latLong already holds.
                    if (myDeviceLocation() != null) {
                        getLocationAddress();
                    }
                    // move camera to zoom on map
                    animateCamera();
                } catch (Exception e) {
                }
                break;

            case R.id.img_search:
                try {
                    // Only clears the input; latLong and addresses keep their values.
                    mAutocompleteTextView.setText("");
                } catch (Exception e) {
                }
                break;

            case R.id.tv_default:
                try {
                    // Swaps the read-only address view for the editable field and carries its text
                    // over, with "null" removed.
                    tvDefault.setVisibility(View.GONE);
                    String currentAddress = tvDefault.getText().toString();
                    if (!currentAddress.equalsIgnoreCase("")) {
                        currentAddress = Utils.replaceString(currentAddress, "null", "");
                    }
                    mAutocompleteTextView.setText(currentAddress);
                    mAutocompleteTextView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
    }

    /**
     * Copies the first geocoded address, when there is one, and the given coordinates into
     * Storage.staticAddress.
     */
    private void getCompleteAddress(LatLng latLong) {
        try {
            if(addresses != null && addresses.size() > 0) {
                Storage.staticAddress.setHousenumber(addresses.get(0).getAddressLine(0));
                Storage.staticAddress.setStreet(addresses.get(0).getAddressLine(1));
                // Only the part before the first comma is kept, e.g. "MG Road, Sector 5" gives
                // "MG Road". A one-line address has no landmark.
                String street = addresses.get(0).getAddressLine(1);
                Storage.staticAddress.setLandmark(street == null ? null : street.split(",")[0]);
                Storage.staticAddress.setLocality(addresses.get(0).getSubLocality());
            }

            // Coordinates are stored as decimal strings, so 28.6 becomes "28.6". A null point
            // throws here after the address fields are already set.
            Storage.staticAddress.setLat(latLong.latitude + "");
            Storage.staticAddress.setLon(latLong.longitude + "");
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Each address that has a postal code starts exactly one action: ChooseCarActivity on a
     * match, messagebox() otherwise. Addresses without a postal code are skipped.
     */
    public void matcher() {
        if(addresses != null && addresses.size() > 0) {
            for (int i = 0; i < addresses.size(); i++) {
                Address getadr = addresses.get(i);
                if (getadr.getPostalCode() != null) {

                    // Exact string comparison, so a postal code with extra characters falls to
                    // messagebox.
                    if ("110092".equals(getadr.getPostalCode())) {
                        startActivity(new Intent(MapSearchBarActivity.this, ChooseCarActivity.class));
                    } else {

                        messagebox();
                    }

                }

            }
        }

    }

    public void messagebox(){

        AlertDialog.Builder builder = new AlertDialog.Builder(MapSearchBarActivity.this);
        builder.setTitle(" Oops! ");
        builder.setMessage("Apologies for not being able to serve your location! You may " +
                "pick your car from one of our site locations. For Assistance please call our Customer Care." );
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                // The OK button opens ChooseCarActivity without finishing this screen, so back
                // returns to the map.
                Intent i=new Intent(MapSearchBarActivity.this,ChooseCarActivity.class);
                startActivity(i);

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }






    // move camera to zoom on map
    private void animateCamera() {
        try {
            if (latLong != null) {
                // The zoom is fixed at 15. A null latLong skips the move, and a null map throws
                // into the catch.
                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(latLong).zoom(15f).build()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MapReadyCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap googleMap) {

            // From here on, animateCamera and getLatLonFromCenterPoints can use the map.
            map = googleMap;
            // Call out to our own method that sets up the map UI settings.
            setMap(map);
            // Repeats the camera move that onCreate could not make while map was null.
            animateCamera();
        }
    }

    public void getLocationAddress() {
        try {
            // location is the value last set by myDeviceLocation; if it is null this throws and
            // the lookup is skipped silently.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // A latitude of exactly 0 is treated as no fix, and the code falls back to the
            // selected city's coordinates from Storage.
            if (latitude != 0) {
                // get the address
                LocationAddress.getAddressFromLocation(latitude, longitude,
                        getApplicationContext(), new GeocoderHandler());
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.unable_to_get_location), Toast.LENGTH_SHORT).show();
                // get device default city lat long
                double[] cityLatLong = Storage.getCityLatLong(prefUtils.getPrefs().getString("selected_city", null));
                // get the address
                LocationAddress.getAddressFromLocation(cityLatLong[0],
                        cityLatLong[1], getApplicationContext(), new GeocoderHandler());
            }

        } catch (Exception e) {
        }
    }

    // Get the actual address displaying on the screen
    class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            try {
                String locationAddress = null;

                // Only what == 1 carries an address, under the key "address"; any other code
                // leaves locationAddress null.
                switch (message.what) {
                    case 1:
                        Bundle bundle = message.getData();
                        locationAddress = bundle.getString("address");
                    break;

                    default:
                }
                locationAddress = Utils.replaceString(locationAddress,"null","");
                // if address not fetch show message to user
                if (locationAddress.equalsIgnoreCase("No Network Available.")) {
                    mAutocompleteTextView.setHint(locationAddress);
                } else {
                    mAutocompleteTextView.setVisibility(View.GONE);
                    tvDefault.setVisibility(View.VISIBLE);
                    mAutocompleteTextView.setText(locationAddress);
                    tvDefault.setText(locationAddress);
                }
            } catch (Exception e) {
            }
        }
    }

    // set center points
    private void centerPoints() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            float width = size.x;
            float height = size.y;
            centerY = height / 2.0f;
            centerX = width / 2.0f;
            // For example, a width of 1081 gives 540.5, which rounds to 541.
            x_co = Math.round(centerX);
            y_co = Math.round(centerY);
            // Converted at once. Before the map is ready this throws inside
            // getLatLonFromCenterPoints, and the center stays 0.
            getLatLonFromCenterPoints();
        } catch (Exception e) {
        }
    }

    public void getLatLonFromCenterPoints() {
        try {

            projection = map.getProjection();

            Point center = new Point(x_co, y_co);
            // Converts the pixel center to map coordinates through the current camera projection;
            // when map is null this throws, and the previous center values are kept.
            LatLng center_geo = map.getProjection().fromScreenLocation(center);

            center_latitude = center_geo.latitude;
            center_longitude = center_geo.longitude;
        } catch (Exception e) {
        }
    }

    // set correct address into the auto-complete text view on map dragging
    private void draggingMap() {
        try {
            // Drag events come from the fragment's wrapper layout and reach MapDragListener.
            mySupportMapFragment.setOnDragListener(new MapDragListener());
        } catch (Exception e) {
        }
    }

    // on dragging set new address
    private void dragMap() {
        // Overwrites latLong and addresses, so Select afterwards uses the dragged-to location.
        // An empty or failed lookup throws below, and the views keep their old text.
        latLong = new LatLng(center_latitude, center_longitude);
        lookUpAddress(latLong, new Runnable() {
            public void run() {
                try {
                    String address = addresses.get(0).getAddressLine(0) + " " + addresses.get(0).getAddressLine(1) + " "
                            + addresses.get(0).getAddressLine(2);

                    address = Utils.replaceString(address,"null","");

                    mAutocompleteTextView.setText(address);
                    session.saveDoorStepAddress(address);

                    tvDefault.setText(address);
                } catch (Exception e) {
                }
            }
        });
    }


    class MapDragListener implements MapWrapperLayout.OnDragListener {
        @Override
        public void onDrag(MotionEvent motionEvent) {
            // Only a lifted finger acts; every other action is ignored.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Placeholder text shown in the input until dragMap's lookup writes the
                    // address.
                    mAutocompleteTextView.setText("Getting Address...");
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            mAutocompleteTextView.setVisibility(View.GONE);
                            tvDefault.setVisibility(View.VISIBLE);
                            getLatLonFromCenterPoints();
                            dragMap();
                        }
                    };
                    // The center is read 500 ms after release on the main thread, not at the
                    // moment the finger lifts.
                    handler.postDelayed(r, 500);
                    break;

                case MotionEvent.ACTION_DOWN:
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case android.R.id.home:
                Intent intent=new Intent(this,ChooseCarActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing ChooseCarActivity in the
                // task and closes the activities above it, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return  true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex.install loads the secondary dex files into this context's class loader.
        MultiDex.install(this);
    }

}
