/*
 * Tests the doorstep map screen, its search field and delivery-area check, and the pickup-address
 * screen under Robolectric, with every Geocoder replaced by PointGeocoder. mapScreen grants fine
 * location, turns GPS on and saves a Delhi search before building the map screen. map waits for
 * the GoogleMap from the screen's map fragment, and pick types into the autocomplete field and
 * commits its first suggestion. drag sends a touch gesture to the fragment's wrapper layout and
 * waits for the address lookup. Results are read from the screen's text, the session and the
 * static Storage.staticAddress.
 */
package com.alvania.nandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.map.MySupportMapFragment;
import com.alvania.nandi.map.PickupAddressActivity;
import com.alvania.nandi.map.Storage;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Doorstep delivery: the map screen finds an address and checks the delivery area. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DoorstepTest.PointGeocoder.class)
public class DoorstepTest {

    /**
     * The device's geocoder: every Geocoder answers a point with an address naming the point, one line south of 20° N;
     * south of 15° N it has no network.
     */
    @Implements(Geocoder.class)
    public static class PointGeocoder {
        /**
         * maxResults is ignored, so every lookup north of 15° N answers exactly one address. For
         * latitude 28.6315 and longitude 77.2167 the first line is "28.6315 77.2167", and the
         * second line is added because 28.6315 is above 20. The postal code is always the same.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (latitude < 15) {
                throw new IOException("no network");
            }
            Address address = new Address(Locale.ROOT);
            address.setAddressLine(0, String.format(Locale.ROOT, "%.4f %.4f", latitude, longitude));
            if (latitude > 20) {
                address.setAddressLine(1, "Point Nagar, Delhi");
            }
            address.setPostalCode("110001");
            return Collections.singletonList(address);
        }
    }

    static LocationManager location() {
        // The application's location manager, which the tests drive through its Robolectric
        // shadow.
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The map screen after a Delhi search, on a device with location on and no fix yet. */
    static MapSearchBarActivity mapScreen() {
        // Location permission and an enabled GPS are set before the screen is built, so the screen
        // starts with location on but no fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(location()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ChooseCarTest.search(ChooseCarTest.day(), "1000", "1800");
        return Robolectric.buildActivity(MapSearchBarActivity.class).setup().get();
    }

    static GoogleMap map(MapSearchBarActivity screen) throws Exception {
        // A one-element array so the anonymous callback can hand the map back.
        final GoogleMap[] map = new GoogleMap[1];
        ((MySupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // The map can arrive later through posted work, so poll until the callback has run.
        TestSupport.waitFor(() -> map[0] != null);
        return map[0];
    }

    static String text(MapSearchBarActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into the search field and picks the first suggestion. */
    static void pick(Activity screen, String typed) throws Exception {
        AutoCompleteTextView field = (AutoCompleteTextView) screen.findViewById(R.id.autoCompleteTextView);
        field.requestFocus();
        field.setText(typed);
        // Suggestions are fetched asynchronously; wait until the adapter holds at least one.
        TestSupport.waitFor(() -> field.getAdapter().getCount() > 0);
        // the test window has no focus, so the list is shown as focus would show it
        field.showDropDown();
        // Runs the posted work so the drop-down is filled before the completion is committed.
        shadowOf(Looper.getMainLooper()).idle();
        // Commits list position 0 as a keyboard completion would, which selects the first
        // suggestion.
        field.onCommitCompletion(new CompletionInfo(0, 0, null));
    }

    @Test
    public void doorstepTabOpensTheMap() throws Exception {
        ChooseCarTest.search(ChooseCarTest.day(), "1000", "1800");
        ChooseCarActivity chooser = Robolectric.buildActivity(ChooseCarActivity.class).setup().get();
        ((ViewPager) chooser.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(MapSearchBarActivity.class.getName(), ChooseCarTest.next(chooser));
        map(Robolectric.buildActivity(MapSearchBarActivity.class).setup().get());
    }

    @Test
    public void pickedPlaceMovesTheCamera() throws Exception {
        MapSearchBarActivity screen = mapScreen();
        pick(screen, "india gate");
        assertEquals("India Gate, Rajpath, New Delhi, Delhi 110001, India", text(screen, R.id.tv_default));
        View view = screen.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Reads the coordinate under the centre of the map view; it must lie within 0.001 degrees
        // of the picked place.
        LatLng centre = map(screen).getProjection().fromScreenLocation(new Point(view.getWidth() / 2, view.getHeight() / 2));
        assertEquals(28.6129, centre.latitude, 1e-3);
        assertEquals(77.2295, centre.longitude, 1e-3);
    }

    @Test
    public void myLocationShowsItsAddress() throws Exception {
        MapSearchBarActivity screen = mapScreen();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6315);
        fix.setLongitude(77.2167);
        // Becomes the last known fix, which the my-location button looks up through PointGeocoder,
        // giving the coordinates line and the second line.
        shadowOf(location()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        screen.findViewById(R.id.imgMyLocation).performClick();
        TestSupport.waitFor(() -> text(screen, R.id.tv_default).equals("28.6315 77.2167, Point Nagar, Delhi"));

        // With both the GPS and network providers off, the button shows a dialog instead of
        // looking anything up.
        shadowOf(location()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        screen.findViewById(R.id.imgMyLocation).performClick();
        assertEquals(screen.getString(R.string.location_not_enabled), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    /** Drags the map by pixels (a finger moving left moves the camera east) and waits for the address lookup. */
    static void drag(MapSearchBarActivity screen, int dx, int dy) throws Exception {
        // The gesture goes to the fragment's wrapper layout: down at (100, 100), then a move and
        // an up shifted by dx and dy, at 0, 50 and 100 ms.
        View wrapper = ((MySupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).mMapWrapperLayout;
        wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        // While the lookup is pending, the field shows a placeholder.
        assertEquals("Getting Address...", text(screen, R.id.autoCompleteTextView));
        // Advances the main looper by 500 ms so delayed work runs; the wait then lasts until the
        // screen holds the addresses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.waitFor(() -> screen.addresses != null);
    }

    @Test
    public void dragShowsTheAddressAtTheCentre() throws Exception {
        MapSearchBarActivity screen = mapScreen();
        pick(screen, "india gate");
        drag(screen, -40, -60);
        // the point under the map view's centre, on the camera the drag moved east
        View view = screen.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        LatLng centre = map(screen).getProjection().fromScreenLocation(new Point(view.getWidth() / 2, view.getHeight() / 2));
        // The drag moved the camera east of the picked place's longitude.
        assertTrue(centre.longitude > 77.2296);
        // The expected text is each geocoder line followed by a space, which gives the trailing
        // space.
        String address = String.format(Locale.ROOT, "%.4f %.4f Point Nagar, Delhi ", centre.latitude, centre.longitude);
        assertEquals(address, text(screen, R.id.tv_default));
        assertEquals(address, new SessionManager(screen).getDoorstepAddress());
    }

    @Test
    public void selectChecksTheDeliveryArea() throws Exception {
        MapSearchBarActivity inside = mapScreen();
        pick(inside, "connaught");
        TestSupport.waitFor(() -> inside.addresses != null);
        // Selecting a point inside the area returns to the chooser, starts nothing else and shows
        // no dialog.
        inside.findViewById(R.id.btn_orange).performClick();
        assertEquals(ChooseCarActivity.class.getName(), ChooseCarTest.next(inside));
        assertNull(shadowOf(inside).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        SessionManager session = new SessionManager(inside);
        String address = "Connaught Place, New Delhi, Delhi 110001, India";
        assertEquals("1 " + address, session.getDoorstep() + " " + session.getDoorstepAddress());
        // The stored house number holds the geocoder's first line for the picked point, here its
        // coordinates.
        assertEquals("28.6315 77.2167", Storage.staticAddress.getHousenumber());
        // A chooser built afterwards shows the doorstep address as the row's pickup.
        ChooseCarActivity cars = ChooseCarTest.chooser();
        assertEquals(address, ChooseCarTest.text(ChooseCarTest.row(cars, R.id.list, 0), R.id.city_list));

        // A second map screen on the same session; a point outside the area resets doorstep to
        // "0".
        MapSearchBarActivity outside = Robolectric.buildActivity(MapSearchBarActivity.class).setup().get();
        pick(outside, "gateway of india");
        TestSupport.waitFor(() -> outside.addresses != null);
        outside.findViewById(R.id.btn_orange).performClick();
        TestSupport.waitFor(() -> "Doorstep Facility is not available in this area".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", session.getDoorstep());
        // a one-line address still stores the point
        assertEquals("18.922 72.8347", Storage.staticAddress.getLat() + " " + Storage.staticAddress.getLon());
    }

    /** About 50 km east of Connaught Place, out of Delhi's 40 km. */
    @Test
    public void selectAfterADragChecksTheDraggedToPoint() throws Exception {
        MapSearchBarActivity screen = mapScreen();
        pick(screen, "connaught");
        // 12000 pixels to the left moves the camera far east before the selection is checked.
        drag(screen, -12000, 0);
        screen.findViewById(R.id.btn_orange).performClick();
        TestSupport.waitFor(() -> "Doorstep Facility is not available in this area".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", new SessionManager(screen).getDoorstep());
    }

    @Test
    public void pickupAddressStoresThePickedLocality() throws Exception {
        // Built without a search or location setup; it needs only the search field.
        PickupAddressActivity screen = Robolectric.buildActivity(PickupAddressActivity.class).setup().get();
        pick(screen, "indiranagar");
        assertEquals("Indiranagar", ((TextView) screen.findViewById(R.id.tv_default)).getText().toString());
        assertEquals("Indiranagar 12.9784 77.6408", Storage.staticAddress.getLocality() + " "
                + Storage.staticAddress.getLat() + " " + Storage.staticAddress.getLon());
    }
}
