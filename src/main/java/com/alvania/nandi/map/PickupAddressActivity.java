/*
 * Screen for choosing a pickup locality with Google Places autocomplete, writing the choice into
 * the shared Storage.staticAddress. onCreate builds the Places client and the suggestion field;
 * init builds the progress dialog and, when online, stores the device's coordinates in
 * preferences; then fillFields shows the stored locality. Picking a suggestion keeps its text
 * before the first comma, swaps the edit field for a label and requests place details by id. The
 * callback records coordinates and locality, and a background geocoder clears house number and
 * street. Leaving the field with text that doesn't match the last pick clears it.
 */
package com.alvania.nandi.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvania.nandi.R;
import com.alvania.nandi.utils.PrefUtils;
import com.alvania.nandi.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.Locale;

public class PickupAddressActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,View.OnFocusChangeListener {



     private static final int GOOGLE_API_CLIENT_ID = 0;
     private AutoCompleteTextView mAutocompleteTextView;
    private TextView tvDefault;

    private PlaceArrayAdapter mPlaceArrayAdapter;
     private static final String LOG_TAG = "PickupAddressActivity";
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    private GoogleApiClient mGoogleApiClient;
    private GPSTracker gps;
    private PrefUtils prefUtils;
    private boolean matchLocation = true, matchSubLocation = true;
    /**
     * localityMatcher is static, so the last picked locality outlives this instance; onFocusChange
     * compares typed text against it.
     */
    public static String localityMatcher = "" , matchCity="";
    private ProgressDialog progressBar;
    public static final int RESULT_CODE = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_address);

        // Order matters: googleApiClientMethod finds the edit field and init finds the label, and
        // fillFields needs both.
        googleApiClientMethod();
        init();



        fillFields();
         // fillFields leaves the edit field hidden and the label shown; these lines flip that so
         // the user starts in the editable field with the cursor after any stored locality.
         mAutocompleteTextView.setVisibility(View.VISIBLE);
        if (Storage.staticAddress.getLocality() != null) {
            mAutocompleteTextView.setSelection(Storage.staticAddress.getLocality().length());

        }
        tvDefault.setVisibility(View.GONE);



    }

    public void myDeviceLocation(){

        gps = new GPSTracker(this);
        // Without a location source the progress dialog is dismissed and the settings alert shown;
        // nothing is saved.
        if (!gps.canGetLocation()) {
            hideDialog();
            gps.showSettingsAlert();
        } else {
            // A latitude of exactly 0 is treated as no fix and only toasts. Coordinates are saved
            // as strings, e.g. 12.97 becomes "12.97", which getLocationAddress parses back.
            if (gps.getLatitude() != 0) {
                SharedPreferences.Editor editor = prefUtils.editor();
                editor.putString("lat", gps.getLatitude() + "");
                editor.putString("lon", gps.getLongitude() + "");
                editor.commit();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.unable_to_get_location), Toast.LENGTH_SHORT).show();
            }
        }

    }
    private void googleApiClientMethod()
    {
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // routes connection failures to onConnectionFailed; onConnected later hands the client to
        // the adapter.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();


        mAutocompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // Suggestions are requested from the first typed character; the adapter starts without a
        // client and is biased to the fixed bounds above.
        mAutocompleteTextView.setThreshold(1);
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                BOUNDS_MOUNTAIN_VIEW, null);
        mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);
        mAutocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the text before the first comma is kept, e.g. "Sector 5, Noida, India"
                // gives "Sector 5"; with no comma the whole text is used.
                String[] parts = parent.getItemAtPosition(position).toString().split(",");
               localityMatcher= parts[0];
                mAutocompleteTextView.setText(parts[0]);
                tvDefault.setText(parts[0]);
                mAutocompleteTextView.setVisibility(View.GONE);
                tvDefault.setVisibility(View.VISIBLE);
                // The place id comes from the adapter item at the clicked position, and details
                // arrive asynchronously in mUpdatePlaceDetailsCallback.
                final String placeId = String.valueOf(mPlaceArrayAdapter.getItem(position).placeId);
                PendingResult<PlaceBuffer>  placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            }
        });

        mAutocompleteTextView.setOnFocusChangeListener(this);


    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mAutocompleteTextView.setText("");
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this,
                "Google Places API connection failed.",
                Toast.LENGTH_LONG).show();
    }
    @Override
    public void onFocusChange(View view, boolean b) {
        try {
            // On losing focus, text is kept only if it equals the last picked locality ignoring
            // case and surrounding spaces: with "Sector 5" picked, " sector 5" stays but "Sector"
            // clears both field and label.
            if (b == false) {
                if (mAutocompleteTextView.getText().toString().trim().equalsIgnoreCase(localityMatcher.trim())) {
                } else {
                    mAutocompleteTextView.setText("");
                    tvDefault.setText("");
                }
            }

        }catch(Exception e){
            e.getStackTrace();
        }
    }

    private void displayDialog(){
        // Shows the dialog only if it exists and isn't already showing.
        if(progressBar != null && !progressBar.isShowing())
            progressBar.show();
    }


   private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer  places) {
            // A failed lookup releases the buffer and leaves the address and views unchanged.
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            // Get the Place object from the buffer.
            final Place place = places.get(0);

            // The place is read before the buffer is released at the end, since the Place comes
            // from the buffer; storing runs before the views are swapped.
            getCompleteAddress(place.getLatLng());
            fillFieldsAfterFiltration();

            places.release();

        }
    };

    class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            // Whatever the message, fillFields redraws from Storage.staticAddress and dismisses
            // the dialog.
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = "";
            }
            fillFields();
        }
    }

    /**
     * Stores the picked coordinates as strings and the picked locality, and clears the landmark.
     * The geocoder runs off the main thread; house number and street are cleared only when it
     * returns a result. Its errors, I/O ones included, are swallowed and leave them as they were.
     */
    private  void  getCompleteAddress(final LatLng latLng){

        Storage.staticAddress.setLandmark("");
        Storage.staticAddress.setLat(latLng.latitude + "");
        Storage.staticAddress.setLon(latLng.longitude + "");
        Storage.staticAddress.setLocality(localityMatcher);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Geocoder geocoder;
                    List<Address> addresses;
                    geocoder = new Geocoder(PickupAddressActivity.this, Locale.getDefault());
                    addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1); // 1 = max number of results
                    if (addresses != null && addresses.size() > 0)  {
                        // The clear is posted to the main thread so Storage.staticAddress is
                        // written on the same thread the views read it from.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Storage.staticAddress.setHousenumber("");
                                Storage.staticAddress.setStreet("");
                            }
                        });
                    }
                }catch(Exception e){
                    e.getStackTrace();
                }
            }
        }).start();

    }

    private void fillFields()
    {
        // Shows the label instead of the edit field; with a null locality the texts are left as
        // they were, and the dialog is dismissed either way.
        mAutocompleteTextView.setVisibility(View.GONE);
        tvDefault.setVisibility(View.VISIBLE);
        if (Storage.staticAddress.getLocality() != null) {
            mAutocompleteTextView.setText(Storage.staticAddress.getLocality() + "");
            tvDefault.setText(Storage.staticAddress.getLocality() + "");
            mAutocompleteTextView.setSelection(Storage.staticAddress.getLocality().length());
        }
        hideDialog();

    }
    private void fillFieldsAfterFiltration(){
        // Text was already set in onItemClick, so only visibility is switched and the dialog
        // dismissed.
        mAutocompleteTextView.setVisibility(View.GONE);
        tvDefault.setVisibility(View.VISIBLE);

        hideDialog();




    }
    private void hideDialog(){
        if(progressBar != null && progressBar.isShowing())
            progressBar.dismiss();
    }

    private void init()
    {

        tvDefault=(TextView)findViewById(R.id.tv_default);
        // The progress dialog can't be dismissed by the user; hideDialog closes it.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage(getResources().getString(R.string.wait));
        progressBar.setCancelable(false);
        prefUtils = new PrefUtils(this);
        // Device location is only read and saved when a network connection is present.
        if (Utils.haveNetworkConnection(this)) {
            myDeviceLocation();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    public Object getLocationAddress()
    {

        // Both saved coordinates must exist; the geocoded result goes to GeocoderHandler, while
        // the dialog is dismissed right away without waiting for it. The method returns null in
        // every case.
        String latString = prefUtils.getPrefs().getString("lat", null);
        String lonString = prefUtils.getPrefs().getString("lon", null);
        if (latString != null && lonString != null) {
            LocationAddress.getAddressFromLocation(Double.parseDouble(latString), Double.parseDouble(lonString),
                    getApplicationContext(), new GeocoderHandler());
        }
        hideDialog();
        return null;

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
       // The adapter only gets a client once connected; onConnectionSuspended detaches it again
       // with null.
       mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);


    }

    public void onRestResponse(int methodID, Object response, String message) {
        hideDialog();
        // Method id 1 is handled silently; any other id shows the message in an error alert.
        if (methodID != 1) {
            Utils.ShowAlert(getString(R.string.error), message, getString(R.string.ok), this);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        mPlaceArrayAdapter.setGoogleApiClient(null);


    }

    private String  getAddressInString() {



        // Joins the non-null parts in order, each followed by a space: house number "12", street
        // null, landmark "", locality "Sector 5", city "Noida" gives "12  Sector 5 Noida " with a
        // double and a trailing space.
        String strAddress = "";
        if (Storage.staticAddress.getHousenumber() != null) {
            strAddress += Storage.staticAddress.getHousenumber() + " ";
        }
        if (Storage.staticAddress.getStreet() != null) {
            strAddress += Storage.staticAddress.getStreet() + " ";
        }
        if (Storage.staticAddress.getLandmark() != null) {
            strAddress += Storage.staticAddress.getLandmark() + " ";
        }
        if (Storage.staticAddress.getLocality() != null) {
            strAddress += Storage.staticAddress.getLocality() + " ";
        }
        if (Storage.staticAddress.getCity() != null) {
            strAddress += Storage.staticAddress.getCity() + " ";
        }

        return strAddress;

    }

    public void onErrorResponse(VolleyError error) {
        hideDialog();
        Utils.toastMessage(getString(R.string.unable_to_connect));

    }

    private void setBlanks()
    {
        mAutocompleteTextView.setText("");
        tvDefault.setText("");
        // Replacing staticAddress with a new UserAddress discards the whole stored address, not
        // just the shown text, before going back.
        Storage.staticAddress = new UserAddress();
        this.onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finish is also called when Storage.addressList is
        // non-empty.
        if (Storage.addressList.size() != 0){
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex.install runs after the base context is attached, letting classes from secondary
        // dex files load on older platforms.
        MultiDex.install(this);
    }

}
