/*
 * Exercises the car chooser, its Book Now branches and the outstation package list under
 * Robolectric against a live backend. The helpers build on each other: search saves a Delhi search
 * in the session and logIn adds a user. cars and chooser build a screen and wait for its first
 * bound row, while row, text and choosePickup act on one bound row. next pops the class of the
 * screen an activity started, and post calls the server directly to set up state such as a car
 * that is already taken. Each test takes a random far-off date from day so its bookings don't meet
 * others on the server.
 */
package com.alvania.nandi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.alvania.nandi.Database.AppController;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.Database.bookdata;
import com.alvania.nandi.Database.cardata;
import com.alvania.nandi.Database.outstationModal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.Random;
import java.util.Scanner;

/** Choosing a car and an outstation package, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCarTest {

    /** A day of its own, far ahead, so that no other booking on the server overlaps it. */
    static String day() {
        // Between 400 and 20399 days ahead; two tests get the same day only if their random picks
        // are equal.
        return LocalDate.now().plusDays(400 + new Random().nextInt(20000)).toString();
    }

    /** A Delhi ("1") search saved as MainActivity.callActivity saves it. */
    static SessionManager search(String day, String from, String to) {
        // Built on the application context, so the screens see the same saved search.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        outstationModal.setOutstation_status("0");
        session.setDoorstep("0");
        // Pickup and drop fall on the same day.
        session.saveBookingInfo("1", day, from, day, to, "0");
        return session;
    }

    static void logIn(SessionManager session) {
        session.saveUserDetail("1", "Test User", "9876543210", "test@example.com");
        session.setLogin(true);
    }

    static <T extends Activity> T cars(Class<T> screen, Intent intent, int list) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView rows = (RecyclerView) activity.findViewById(list);
        // Rows arrive from the server asynchronously; wait until the adapter exists and at least
        // one row is laid out.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return activity;
    }

    static ChooseCarActivity chooser() throws Exception {
        return cars(ChooseCarActivity.class, null, R.id.list);
    }

    static View row(Activity activity, int list, int position) {
        // findViewHolderForAdapterPosition gives no holder for a row that is not laid out, so only
        // rows on screen can be used.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void choosePickup(View row, int position) {
        row.findViewById(R.id.city_list).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The list position is passed as both the position and the id of the clicked item.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String next(Activity activity) throws Exception {
        // Peek first so the wait doesn't use up the intent; getNextStartedActivity then removes
        // it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Always a POST, and returns the raw body, which callers parse themselves.
     */
    static String post(String api, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://rental.example/api/" + api).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void carListShowsTheSearchedCars() throws Exception {
        search(day(), "1000", "1800");
        ChooseCarActivity activity = chooser();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("Site PickUp", tabs.getTabAt(0).getText());
        assertEquals("Doorstep Delivery", tabs.getTabAt(1).getText());
        // 8 hours of plans of 1200, 1600, 2200 a day and 200, 300, 500 km, rounded up
        assertEquals("Compact Hatch\n5  Seater\nPetrol\nManual\nChoose a plan\n₹ 400\n67 Kms\n₹ 534\n100 Kms\n"
                + "₹ 734\n167 Kms\n", TestSupport.shownTexts(row(activity, R.id.list, 0)).split("Additional")[0]);
    }

    @Test
    public void carListShowsTheServersMessage() throws Exception {
        // Pickup at 18:00 and drop at 10:00 on the same day; the server refuses, and its message
        // is toasted.
        search(day(), "1800", "1000");
        Robolectric.buildActivity(ChooseCarActivity.class).setup();
        TestSupport.waitFor(() -> "Invalid pickup or drop time".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The tab's view made again, as a pager does, asks again and lists each car once. */
    @Test
    public void carListMadeAgainHoldsEachCarOnce() throws Exception {
        search(day(), "1000", "1800");
        ChooseCarActivity activity = chooser();
        // Counted before the fragment's view is torn down.
        int cars = ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment tab = fragments.getFragments().get(0);
        // Detach destroys the tab's view and attach makes it again, which sends the list request
        // again; the count must not double.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        RecyclerView again = (RecyclerView) tab.getView().findViewById(R.id.list);
        TestSupport.waitFor(() -> again.getAdapter() != null);
        assertEquals(cars, again.getAdapter().getItemCount());
    }

    /** Leaving before the car list arrives (the queue held, as a slow network would): its answer is dropped. */
    @Test
    public void leavingBeforeTheListArrives() throws Exception {
        search(day(), "1000", "1800");
        final boolean[] finished = new boolean[1];
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Flags when Volley reports the car list request finished, whether it succeeded or not.
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("/carlist")) finished[0] = true;
        });
        // The stopped queue holds the request while the activity is paused, stopped and destroyed;
        // restarting it delivers the answer to a screen that is gone.
        queue.stop();
        Robolectric.buildActivity(ChooseCarActivity.class).setup().pause().stop().destroy();
        queue.start();
        TestSupport.waitFor(() -> finished[0]);
    }

    /** A phone-sized screen shows two rows: the tapped row's plan counts, not the row bound last. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void planAndPickupAreStored() throws Exception {
        search(day(), "1000", "1800");
        View car = row(chooser(), R.id.list, 0);

        // Plan 2 stores its fare 534, its 100 km, package id 2 and an extra price of 8 on the
        // shared car data.
        car.findViewById(R.id.p2).performClick();
        assertEquals("p2", text(car, R.id.plan));
        assertEquals("534 100 2 8", cardata.getCar_fare() + " " + cardata.getCar_km() + " "
                + cardata.getPkg_id() + " " + cardata.getExtra_price());

        // Pickup choice 1 replaces the row's pickup text with that place's name.
        choosePickup(car, 1);
        assertEquals("Airport Terminal 3", text(car, R.id.city_list));
    }

    /** Book Now on the first of two rows, with the plan 1 the row marks. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void bookNowOpensTheSummary() throws Exception {
        logIn(search(day(), "1000", "1800"));
        ChooseCarActivity activity = chooser();
        View car = row(activity, R.id.list, 0);
        // The first place, which the assertions below expect as pickup location 1.
        choosePickup(car, 0);
        car.findViewById(R.id.booking_btn).performClick();

        assertEquals(BookingInfo.class.getName(), next(activity));
        // fare 400, 18% GST, security 3000, location 1 in the city's own state
        assertEquals("400 72 cgst-sgst 3472", bookdata.getCar_fare() + " " + bookdata.getCar_fare_tax() + " "
                + bookdata.getTax_type() + " " + bookdata.getTotal_payable_amount());
        SessionManager session = new SessionManager(activity);
        // The plan amount is kept with its rupee sign, next to the car id.
        assertEquals("₹ 400 1", session.getPlanAmount() + " " + session.getCarId());
        assertEquals("Airport Terminal 1 1", cardata.getPickup_loc() + " " + cardata.getLocation_id());
    }

    @Test
    public void bookNowBranches() throws Exception {
        SessionManager session = search(day(), "1000", "1800");
        ChooseCarActivity activity = chooser();
        View car = row(activity, R.id.list, 0);

        // With no pickup chosen, Book Now only toasts.
        car.findViewById(R.id.booking_btn).performClick();
        TestSupport.waitFor(() -> "Select Pickup Location".equals(ShadowToast.getTextOfLatestToast()));

        choosePickup(car, 0);
        // Without logIn, Book Now sends the user to log in and stores a login value of "1".
        car.findViewById(R.id.booking_btn).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertEquals("1", session.getLoginVal());
    }

    @Test
    public void takenCarAsksBeforeBooking() throws Exception {
        // nanoTime makes the txnid unique, and it also serves as the new user's email name and
        // mobile number.
        String day = day(), txnid = "taken" + System.nanoTime();
        // car 1 has one unit: a paid booking of a new user takes it for the day
        String login = "email=" + txnid + "@example.com&password=pw";
        post("registration.php", login + "&name=Taken&mobile=" + txnid);
        // The id is cut out of the raw login JSON with a regular expression.
        String user = post("login.php", login).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        // A checkout for the whole day followed by its success call leaves a paid booking that
        // holds car 1's one unit.
        post("checkout.php", "user_id=" + user + "&car_id=1&pickup_date=" + day + "&pickup_time=10:00&drop_date=" + day
                + "&drop_time=18:00&txnid=" + txnid);
        post("success.php", "txnid=" + txnid);
        logIn(search(day, "1000", "1800"));
        ChooseCarActivity activity = chooser();
        View car = row(activity, R.id.list, 0);
        choosePickup(car, 0);
        car.findViewById(R.id.booking_btn).performClick();

        // the car list's progress dialog is an AlertDialog too: wait for the availability one
        TestSupport.waitFor(() -> "Sorry! Car is not available at this Moment".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing to go on anyway still opens the summary.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(BookingInfo.class.getName(), next(activity));
    }

    @Test
    public void outstationPackageAsksItsCarList() throws Exception {
        search(day(), "1000", "1800");
        outstation screen = cars(outstation.class, null, R.id.outstation_list);
        View agra = row(screen, R.id.outstation_list, 0);
        assertEquals("Delhi to Agra", text(agra, R.id.out_name));

        agra.findViewById(R.id.out_img).performClick();
        assertEquals(ChooseCarActivity.class.getName(), next(screen));
        // Picking a package sets the outstation flag, which the car list then uses to add the
        // package's charge.
        assertEquals("1", outstationModal.getOutstation_status());
        // plan 1 for 8 hours (400) and the Agra package's charge (2500)
        assertEquals("₹ 2900", text(row(chooser(), R.id.list, 0), R.id.car1_price));
    }
}
