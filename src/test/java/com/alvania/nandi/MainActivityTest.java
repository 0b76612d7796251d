/*
 * Each test builds MainActivity through Robolectric, waits for the city spinner to fill, then
 * drives the pickup and drop-off dialogs by clicking real views: a calendar day found by walking
 * the dialog's view tree, and a slot TextView whose id is tv plus its index, where tvN is N
 * half-hours after midnight (tv18 is 9:00AM). Results are read from the date labels, from toasts
 * counted before and after a tap, from the session and preference stores a search writes, and from
 * the next activity the shadow records. Some tests continue into ChooseCarActivity through
 * ChooseCarTest's helpers. Clock-dependent tests derive their values from the current time and
 * retry if the minute changes mid-attempt.
 */
package com.alvania.nandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvania.nandi.Database.SQLiteHandler;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.Database.bookdata;
import com.alvania.nandi.Database.cardata;
import com.alvania.nandi.utils.PrefUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The home screen's city, dates, search, Ladakh, login and logout, and Book Now on the car list they lead to, driven through MainActivity's real layouts against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by launch; every helper reads its views from here, so launch must run first in each
     * test.
     */
    private MainActivity home;

    /** The launcher as the system starts it, once the server's cities are in the spinner. */
    private void launch() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Spinner cities = (Spinner) home.findViewById(R.id.spinner);
        TestSupport.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        // Idling runs whatever was posted to the main thread while the cities loaded, so the first
        // tap starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the current time of day and shifts only the date; callers use it for calendar matching
     * and label dates, where the time part does not matter.
     */
    private static Calendar daysAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /**
     * Taps ride start (or end), the day (null keeps the dialog's day) and the slot, as a user would;
     * returns the toast the slot raised, or null when it closed the dialog (a refused user backs out).
     */
    private String choose(int row, Calendar day, int slot) {
        home.findViewById(row).performClick();
        // The dialog is shown by work on the main looper; idling first lets getLatestDialog see it
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (day != null) {
            // findDay matches only enabled day views, so a day outside the calendar's allowed
            // range is not found and the click fails on null.
            findDay(dialog.findViewById(R.id.calendarView), CalendarDay.from(day)).performClick();
        }
        // Counting toasts before the slot tap lets the helper tell a toast raised now from one
        // left by an earlier step.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(slot).performClick();
        // A dialog that closed means the slot was accepted; one still open is cancelled and must
        // have raised a new toast, or the assertion fails.
        if (!dialog.isShowing()) {
            return null;
        }
        dialog.cancel();
        assertTrue(ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search, in child order, for an enabled view whose class simple name is DayView
     * and whose getDate, called by reflection, equals the wanted day; the first match wins and
     * null means none.
     */
    private static View findDay(View view, CalendarDay day) {
        if (view.getClass().getSimpleName().equals("DayView") && view.isEnabled()
                && day.equals(ReflectionHelpers.callInstanceMethod(view, "getDate"))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDay(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String label(int id) {
        // Collapses every run of whitespace, line breaks included, to one space, so a label
        // wrapped over two lines compares equal to the one-line string built by shown.
        return ((TextView) home.findViewById(id)).getText().toString().replaceAll("\\s+", " ");
    }

    private static String shown(Calendar day, String time) {
        // Builds the label text the home screen is expected to show: two-digit day, short month
        // name in the default locale, a comma, the four-digit year, then a bar and the slot time.
        return new SimpleDateFormat("dd MMM, yyyy").format(day.getTime()) + " | " + time;
    }

    private static String ymd(Calendar day) {
        // The yyyy-MM-dd form is what the session and preferences are expected to store for dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private String searchAndToast() {
        int toasts = ShadowToast.shownToastCount();
        home.findViewById(R.id.btn_orange).performClick();
        // Exactly one new toast per search tap is required, so the text read next cannot be a
        // stale toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    private void selectCity(int position) {
        ((Spinner) home.findViewById(R.id.spinner)).setSelection(position);
        // The spinner's selection listener can run from posted work; idling lets it finish before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The slot right after now (the last one late in the evening) is always under an hour ahead. */
    private static int slotAfterNow() {
        Calendar now = Calendar.getInstance();
        // The half-hour count since midnight plus one gives the next slot: at 14:10 that is (840 +
        // 10) / 30 + 1 = 29, tv29, the 2:30PM slot; from 23:30 onward the cap of 47 picks tv47,
        // 11:30PM.
        int n = Math.min(47, (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 30 + 1);
        // Resolves the view id by its name, so the slot index can be computed; getIdentifier
        // returns 0 when no such id exists.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("tv" + n, "id", "com.alvania.nandi");
    }

    @Test
    public void citiesFillSpinnerAndChoiceSetsGap() throws Exception {
        launch();
        Spinner cities = (Spinner) home.findViewById(R.id.spinner);
        // The spinner's order is the server's city list; the first entry is also the one a search
        // uses when no city is chosen.
        assertEquals("Delhi", cities.getAdapter().getItem(0));
        assertEquals("Jaipur", cities.getAdapter().getItem(3));
        selectCity(3);
        // With Jaipur's gap of four hours, a slot under an hour ahead today is refused, and the
        // refused choice leaves the pickup label empty.
        assertEquals("Minimum time before booking is 4.0 hours.", choose(R.id.rlPickupTime, null, slotAfterNow()));
        assertEquals("", label(R.id.pickup_date));
    }

    @Test
    public void startFillsBothLabelsEndFillsEndOnly() throws Exception {
        launch();
        selectCity(3); // a 4-hour gap does not hold back tomorrow's first slot: a later day always passes
        Calendar start = daysAhead(1), next = daysAhead(2), end = daysAhead(4);
        // tv1 is 12:30AM; choosing only a start also fills the drop-off label with the same slot
        // one day later.
        assertNull(choose(R.id.rlPickupTime, start, R.id.tv1));
        assertEquals(shown(start, "12:30AM"), label(R.id.pickup_date));
        assertEquals(shown(next, "12:30AM"), label(R.id.dropOff_date));

        // tv19 is 9:30AM; choosing an end changes the drop-off label and leaves the pickup label
        // as it was.
        assertNull(choose(R.id.rlDropofftime, end, R.id.tv19));
        assertEquals(shown(start, "12:30AM"), label(R.id.pickup_date));
        assertEquals(shown(end, "9:30AM"), label(R.id.dropOff_date));

        // reopened, the end dialog starts at the chosen slot and offers no day before the start
        home.findViewById(R.id.rlDropofftime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The end dialog's calendar has the start day as its minimum date, and the slot chosen
        // before is shown in the accent colour.
        assertEquals(CalendarDay.from(start),
                ((MaterialCalendarView) dialog.findViewById(R.id.calendarView)).getMinimumDate());
        assertEquals(home.getResources().getColor(R.color.colorAccent),
                ((TextView) dialog.findViewById(R.id.tv19)).getCurrentTextColor());
    }

    @Test
    public void validSearchSavesBookingAndCarListAsksForNineOClock() throws Exception {
        launch();
        // end is one day after start because no end is chosen: the search uses the default
        // drop-off a day after the start at the same 9:00AM slot.
        Calendar start = daysAhead(2), end = daysAhead(3);
        choose(R.id.rlPickupTime, start, R.id.tv18);
        home.findViewById(R.id.btn_orange).performClick();

        SessionManager session = new SessionManager(home);
        // With no city chosen the spinner's first entry stays selected, and its id is expected as
        // "1" in both stores.
        assertEquals("1", session.getCity());
        assertEquals(ymd(start), session.getPickupDate());
        assertEquals("0900", session.getPickupTime());
        assertEquals(ymd(end), session.getDropDate());
        assertEquals("0900", session.getDropTime());
        assertEquals("0", session.getLadakh());
        SharedPreferences prefs = new PrefUtils(home).getPrefs();
        assertEquals("1", prefs.getString("cityId", null));
        assertEquals(ymd(start), prefs.getString("fromDate", null));
        assertEquals("0900", prefs.getString("pickUpTime", null));
        assertEquals(ymd(end), prefs.getString("toDate", null));
        assertEquals("0900", prefs.getString("dropOffTime", null));
        // A plain search, without a custom package or Ladakh, stores "0" for duration, customPkgYN
        // and ladakh.
        assertEquals("0", prefs.getString("duration", null));
        assertEquals("0", prefs.getString("customPkgYN", null));
        assertEquals("0", prefs.getString("ladakh", null));

        // The car list request carries the session's times as HH:MM; the server reads 09:00 to 09:00 as 24 hours.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseCarActivity.class.getName(), next.getComponent().getClassName());
        // Resetting the static hour difference first means the 24 checked below can only come from
        // this car list's own load.
        cardata.setHourdiff(0);
        ChooseCarActivity cars = Robolectric.buildActivity(ChooseCarActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) cars.findViewById(R.id.list);
        // Rows appear only after the server has answered the car list request, which is also when
        // the hour difference has been set.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(24, cardata.getHourdiff());
    }

    @Test
    public void searchRefusesEachWrongChoice() throws Exception {
        launch();
        // A search before any start is chosen is refused before any other check.
        assertEquals("Please choose when your ride starts.", searchAndToast());
        Calendar day = daysAhead(2);
        choose(R.id.rlPickupTime, day, R.id.tv18);

        choose(R.id.rlDropofftime, day, R.id.tv16); // 8:00AM, before the start
        assertEquals("Please choose a correct start and end date.", searchAndToast());
        choose(R.id.rlDropofftime, day, R.id.tv18); // the start itself
        assertEquals("Please choose a correct start and end date.", searchAndToast());
        choose(R.id.rlDropofftime, day, R.id.tv22); // 11:00AM, two hours
        assertEquals("Minimum booking is 4 hours.", searchAndToast());
        // None of the refused searches started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void ladakhNeedsADay() throws Exception {
        launch();
        // Ticking the Ladakh box raises the required length from 4 to 24 hours, as the two refusal
        // messages show.
        home.findViewById(R.id.ladakh_check).performClick();
        Calendar start = daysAhead(2);
        choose(R.id.rlPickupTime, start, R.id.tv18);
        choose(R.id.rlDropofftime, start, R.id.tv46); // 11:00PM, 14 hours
        assertEquals("Minimum booking for Ladakh trips is 24 hours.", searchAndToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // 9:00AM on the next day makes exactly 24 hours from the 9:00AM start, which passes.
        choose(R.id.rlDropofftime, daysAhead(3), R.id.tv18);
        home.findViewById(R.id.btn_orange).performClick();
        assertEquals(ChooseCarActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", new SessionManager(home).getLadakh());
        assertEquals("1", new PrefUtils(home).getPrefs().getString("ladakh", null));
    }

    /** Launcher, then the car list of its search; not logged in unless the test logs in. */
    private ChooseCarActivity searchCars(int city) throws Exception {
        selectCity(city);
        choose(R.id.rlPickupTime, daysAhead(2), R.id.tv18);
        home.findViewById(R.id.btn_orange).performClick();
        // ChooseCarTest.cars builds the car list from the intent the search started and returns it
        // once its list has loaded.
        return ChooseCarTest.cars(ChooseCarActivity.class, shadowOf(home).getNextStartedActivity(), R.id.list);
    }

    @Test
    public void ladakhBookingAsksTheSummaryOfPlan1() throws Exception {
        launch();
        home.findViewById(R.id.ladakh_check).performClick();
        ChooseCarTest.logIn(new SessionManager(home));
        ChooseCarActivity cars = searchCars(0);
        View hatch = ChooseCarTest.row(cars, R.id.list, 0);
        ChooseCarTest.choosePickup(hatch, 0);
        // Even after p2 is tapped, a Ladakh booking is expected to go out as plan p1 with the
        // 24-hour amounts below.
        hatch.findViewById(R.id.p2).performClick();
        bookdata.setTax_type(null); // a fresh process holds no summary
        hatch.findViewById(R.id.booking_btn).performClick();

        assertEquals(BookingInfo.class.getName(), ChooseCarTest.next(cars));
        assertEquals("p1", ChooseCarTest.text(hatch, R.id.plan));
        // plan 1 for 24 hours: 1200 and 18% GST
        assertEquals("₹ 1200 1200 216 cgst-sgst", new SessionManager(home).getPlanAmount() + " "
                + bookdata.getCar_fare() + " " + bookdata.getCar_fare_tax() + " " + bookdata.getTax_type());
    }

    /** Mumbai: Electric Hatch picks up at Airport Terminal 2 or Bandra West, Trail SUV at Airport Terminal 2. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void eachRowBooksThePickupItShows() throws Exception {
        launch();
        ChooseCarActivity cars = searchCars(1);
        View hatch = ChooseCarTest.row(cars, R.id.list, 0), suv = ChooseCarTest.row(cars, R.id.list, 1);
        ChooseCarTest.choosePickup(suv, 0);
        // Pickups are set on the second row first and then the first, so each Book Now must use
        // its own row's choice rather than the one set last.
        ChooseCarTest.choosePickup(hatch, 1);

        suv.findViewById(R.id.booking_btn).performClick();
        // cardata holds the pickup name and location id as statics that each Book Now tap
        // overwrites, so each check follows its own tap.
        assertEquals("Airport Terminal 2 5", cardata.getPickup_loc() + " " + cardata.getLocation_id());
        hatch.findViewById(R.id.booking_btn).performClick();
        assertEquals("Bandra West 6", cardata.getPickup_loc() + " " + cardata.getLocation_id());
    }

    @Test
    public void loginButtonOpensLogin() throws Exception {
        launch();
        // With no login in the session, the logout button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.logout_btn).getVisibility());
        home.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenClearsSessionAndUsers() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setLogin(true);
        SQLiteHandler db = new SQLiteHandler(RuntimeEnvironment.getApplication());
        // The login flag and a stored user are set before launch, so the home screen starts in its
        // logged-in state.
        db.addUser("Test User", "test@example.com", "9999999999");
        launch();
        View logout = home.findViewById(R.id.logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Log Out?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; idling runs the logout work before the session,
        // user table and next activity are checked.
        confirm.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!session.isLoggedIn());
        assertTrue(db.getUserDetails().isEmpty());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Same-day slot check at the gap's edge: the gap comes from booking_gap, applied on a city choice. */
    @Test
    public void slotCheckAtTheEdgeOfTheGap() throws Exception {
        launch();
        // A gap just over the 11:30PM slot's lead refuses it; one just under accepts it and fills
        // today's pickup label.
        assertTrue(slotAgainstGap(+0.5f).startsWith("Minimum time before booking is"));
        assertNull(slotAgainstGap(-0.5f));
        assertEquals(shown(Calendar.getInstance(), "11:30PM"), label(R.id.pickup_date));
    }

    /**
     * Advanced on every attempt, so each retry selects a different one of the four positions;
     * re-selecting the position already shown would not fire the spinner's selection listener.
     */
    private int city;

    /** Sets the gap half an HHmm unit over or under the 11:30PM slot's lead over the clock (HHmm) and taps it today. */
    private String slotAgainstGap(float offset) throws Exception {
        while (true) {
            String now = new SimpleDateFormat("HHmm").format(Calendar.getInstance().getTime());
            // At 21:10 (now "2110") with offset +0.5 the gap is (2330 − 2110 + 0.5) / 100 = 2.205,
            // stored as a string under booking_gap.
            float gap = (2330 - Integer.parseInt(now) + offset) / 100f;
            new PrefUtils(home).editor().putString("booking_gap", Float.toString(gap)).commit();
            selectCity(++city % 4);
            String toast = choose(R.id.rlPickupTime, null, R.id.tv47);
            // If the minute changed during the attempt, the gap was worked out for an earlier
            // clock, so the loop tries again.
            if (now.equals(new SimpleDateFormat("HHmm").format(Calendar.getInstance().getTime()))) {
                return toast;
            }
        }
    }

    @Test
    public void rulesForTimesAndLengths() throws Exception {
        launch();
        home.findViewById(R.id.rlPickupTime).performClick();
        // getSelectedTime takes a zero-based slot index, one less than the tv number: index 18 is
        // tv19, 9:30AM, returned without a leading zero as "930", while index 0 keeps "0030".
        assertEquals("0030", home.getSelectedTime(0));
        assertEquals("930", home.getSelectedTime(18));
        assertEquals("1200", home.getSelectedTime(23));
        assertEquals("2330", home.getSelectedTime(46));

        // The expected values are minutes: 11:30PM to 12:30AM the next day is 60, 9:00PM to 1:00AM
        // is 240, two days and half an hour is 2910, and 12:00PM to 4:30PM is 270.
        assertEquals(60, home.getHoursForDaily("2025-06-10 11:30 PM", "2025-06-11 12:30 AM"));
        assertEquals(240, home.getHoursForDaily("2025-06-10 9:00 PM", "2025-06-11 1:00 AM"));
        assertEquals(2910, home.getHoursForDaily("2025-06-10 9:00 AM", "2025-06-12 9:30 AM"));
        assertEquals(270, home.getHoursForDaily("2025-06-10 12:00 PM", "2025-06-10 4:30 PM"));
    }
}
