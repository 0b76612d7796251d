/*
 * Drives the booking summary screen under Robolectric against a live backend, from Book Now
 * through paying. open signs up and logs in one user the first time it runs in a class run, saves
 * a search into the session and books the second car from the real car list. It then starts the
 * summary from the intent Book Now fired. The tests compare the screen's figures with car_summary
 * answers fetched through call, and use tick to start the fresh summary a checkbox makes the
 * screen start. pay and paid stand in for the payment screen's result, and the static shown
 * controller always holds the summary that was started last.
 */
package com.alvania.nandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvania.nandi.Database.AppConfig;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.Database.bookdata;
import com.alvania.nandi.Database.cardata;
import com.alvania.nandi.Database.outstationModal;
import com.payumoney.core.PayUmoneySDK;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/** The booking summary as Book Now opens it, through paying, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BookingInfoTest {
    /** Jaipur's one-unit hatch; every summary gets a period of its own, so no run's booking holds another's unit. */
    static final String CITY = "4", CAR = "9";
    /**
     * Starting offset in days: minutes since the epoch modulo 20000, times 20, plus 30, so runs
     * started in different minutes land far apart. For example, a remainder of 1234 gives
     * 1234*20+30 = 24710 days ahead. Each open takes three days from it and uses two of them, so
     * no two bookings in one run share a day.
     */
    static final AtomicInteger DAYS = new AtomicInteger((int) (System.currentTimeMillis() / 60000 % 20000) * 20 + 30);
    /**
     * Static so the sign-up happens once per class run; open fills all three lazily while userId
     * is still null.
     */
    static String userId, mobile, email;

    /**
     * Set by each open: the session, the pickup and drop dates it saved, and the fare the car list
     * stored for the chosen plan.
     */
    SessionManager session;
    String from, to, fare;
    /**
     * The last started intent, written from inside the waitFor lambdas.
     */
    Intent next;

    /**
     * Sends a POST with the form as its body when form is given, and a plain GET otherwise. It
     * parses the whole response as one JSON object, because the \A delimiter makes the Scanner
     * return the stream as a single token. An empty body makes next throw NoSuchElementException.
     */
    static JSONObject call(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Book Now on Jaipur's second car (the one-unit hatch, plan 1, first pickup) in the car list, for a new user. */
    BookingInfo open(String pickupTime, String dropTime) throws Exception {
        if (userId == null) {
            // Ten digits starting with 7: 7000000000 plus the current millis modulo 10^9, so
            // millis ending in 123456789 give 7123456789.
            mobile = String.valueOf(7000000000L + System.currentTimeMillis() % 1000000000L);
            email = "booker" + mobile + "@example.com";
            call(AppConfig.URL_SIGNUP, "name=Booking Tester&email=" + email + "&mobile=" + mobile + "&password=pw");
            // The login answer's data.id is the user id that every later request and the session
            // use.
            userId = call(AppConfig.URL_LOGIN, "email=" + email + "&password=pw").getJSONObject("data").getString("id");
        }
        // Takes the next unused period, so bookings made earlier in the run don't block this car.
        LocalDate day = LocalDate.now().plusDays(DAYS.getAndAdd(3));
        from = day.toString();
        to = day.plusDays(1).toString();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // Resets the outstation flag, which an outstation package sets to "1" and which adds the
        // package's charge to prices.
        outstationModal.setOutstation_status("0");
        session.saveBookingInfo(CITY, from, pickupTime, to, dropTime, "0");
        session.saveUserDetail(userId, "Booking Tester", mobile, email);
        session.setLogin(true);
        // The car list loads asynchronously, so wait until at least two rows are bound, because
        // row position 1 is read next.
        ChooseCarActivity cars = Robolectric.buildActivity(ChooseCarActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) cars.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Opens the pickup dialog and chooses its first place; Book Now only toasts while no
        // pickup is chosen.
        row.findViewById(R.id.city_list).performClick();
        ListView places = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        row.findViewById(R.id.booking_btn).performClick();
        // Catch Book Now's intent, then clear the started list so later waits see only newer
        // starts.
        TestSupport.waitFor(() -> (next = shadowOf(cars).getNextStartedActivity()) != null);
        shadowOf(cars).clearNextStartedActivities();
        // Fails here if the list order changes and row 1 is no longer the expected car.
        assertEquals(CAR, cardata.getCar_id());
        fare = cardata.getCar_fare();
        // Started from the real intent, so the summary gets the extras Book Now put in.
        return start(next);
    }

    /** car_summary as the app asks it. */
    JSONObject summary(String driver, String partial) throws Exception {
        // The pickup time is stored as four digits such as 0930 and is split into 09:30 for the
        // query.
        String time = session.getPickupTime();
        return call("https://carhire.example/api/car_summary?city=" + CITY + "&user_id=" + userId + "&car_fare=" + fare + "&hourdiff="
                + cardata.getHourdiff() + "&drop_time=" + time.substring(0, 2) + ":" + time.substring(2) + "&car_location="
                + cardata.getLocation_id() + "&car_id=" + CAR + "&driver_status=" + driver + "&coupon_discount=0&partial_payment=" + partial, null)
                .getJSONObject("data");
    }

    /**
     * Controller of the summary last started by start, so a test can pause and resume the screen
     * it is looking at.
     */
    static ActivityController<BookingInfo> shown;

    static BookingInfo start(Intent intent) {
        // setup runs create, start and resume and makes the activity visible; the controller is
        // kept before get returns the activity.
        return (shown = Robolectric.buildActivity(BookingInfo.class, intent).setup()).get();
    }

    static String text(BookingInfo a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean on(BookingInfo a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    static void toast(String text) throws Exception {
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        TestSupport.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Clicks the box and opens the summary the screen starts when the server answers. */
    BookingInfo tick(final BookingInfo a, int box) throws Exception {
        // The click sends a request, and on the answer the screen starts a new summary;
        // Robolectric does not launch it, so the test starts it itself.
        a.findViewById(box).performClick();
        TestSupport.waitFor(() -> (next = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(BookingInfo.class.getName(), next.getComponent().getClassName());
        return start(next);
    }

    /**
     * Each figure is the server's integer after a rupee sign, while the total is shown as a
     * double, so 3472 appears as "Total Payable  ₹ 3472.0".
     */
    static void assertFigures(BookingInfo a, JSONObject d) throws Exception {
        assertEquals("₹ " + d.getInt("driver_fees"), text(a, R.id.driver_fee));
        assertEquals("₹ " + d.getInt("driver_fees_tax"), text(a, R.id.driver_fee_tax));
        assertEquals("₹ " + d.getInt("grand_total"), text(a, R.id.grand_total));
        assertEquals("₹ " + d.getInt("partial_payment_amount"), text(a, R.id.partial_pay));
        assertEquals("₹ " + d.getInt("next_due_amount"), text(a, R.id.due_amnt));
        assertEquals("Total Payable  ₹ " + (double) d.getInt("total_payable_amount"), text(a, R.id.total_amount));
    }

    @Test
    public void summaryShowsTheBookedCarAndFigures() throws Exception {
        // Pickup at 09:30 and drop at 14:30 on the next day.
        BookingInfo a = open("0930", "1430");
        JSONObject d = summary("no", "no");
        assertEquals("Compact Hatch| 5  Seater", text(a, R.id.car_name));
        assertEquals(from + to + "9:30 AM2:30 PMJaipur Junction" + cardata.getCar_km() + " Km₹ " + fare, text(a, R.id.pickup_date)
                + text(a, R.id.drop_date) + text(a, R.id.pickup_time) + text(a, R.id.drop_time) + text(a, R.id.pickup_location)
                + text(a, R.id.travel_distance) + text(a, R.id.fare_amount));
        // The fare tax is split evenly with integer division, so a tax of 72 shows 36 for CGST and
        // 36 for SGST.
        assertEquals("CGST: ₹ " + d.getInt("car_fare_tax") / 2, text(a, R.id.tax_cgst));
        assertEquals("SGST: ₹ " + d.getInt("car_fare_tax") / 2, text(a, R.id.tax_sgst));
        assertEquals("₹ 3000₹ 0", text(a, R.id.security_amount) + text(a, R.id.security_tax));
        assertFigures(a, d);
        // Refundable security starts ticked.
        assertTrue(on(a, R.id.refundable_security));
    }

    @Test
    public void timesAroundMidnightAndNoonAndIgst() throws Exception {
        // Hours 00 and 12 both show as 12, once with AM and once with PM.
        BookingInfo a = open("0030", "1230");
        assertEquals("12:30 AM", text(a, R.id.pickup_time));
        assertEquals("12:30 PM", text(a, R.id.drop_time));
        // The tax type is shared static state; a summary started after switching it to igst shows
        // the whole tax, labelled IGST, in the CGST field.
        bookdata.setTax_type("igst");
        assertEquals("IGST: ₹ " + bookdata.getCar_fare_tax(), text(start(new Intent(a, BookingInfo.class)), R.id.tax_cgst));
    }

    @Test
    public void driverBoxAsksTheServerAgainUntickingUndoesANewBookNowStartsWithout() throws Exception {
        // Same clock time on consecutive days, so the hour difference is exactly one day.
        BookingInfo a = tick(open("1000", "1000"), R.id.driver_checkbox);
        assertTrue(on(a, R.id.driver_checkbox));
        assertFigures(a, summary("yes", "no"));
        a = tick(a, R.id.driver_checkbox);
        assertFalse(on(a, R.id.driver_checkbox));
        assertFigures(a, summary("no", "no"));
        // Leaves the box ticked on the last summary; the fresh Book Now that follows must still
        // start unticked and ask for the figures without a driver.
        tick(a, R.id.driver_checkbox);
        a = open("1000", "1000");
        assertFalse(on(a, R.id.driver_checkbox));
        assertFigures(a, summary("no", "no"));
    }

    @Test
    public void partialPaymentBoxAsksTheServerAgainAndUntickingUndoes() throws Exception {
        BookingInfo a = tick(open("1000", "1000"), R.id.partial_pay_check);
        assertTrue(on(a, R.id.partial_pay_check));
        assertFigures(a, summary("no", "yes"));
        a = tick(a, R.id.partial_pay_check);
        assertFalse(on(a, R.id.partial_pay_check));
        assertFigures(a, summary("no", "no"));
    }

    @Test
    public void couponLowersTheTotalBadCodesShowTheServersMessageRemoveRestores() throws Exception {
        BookingInfo a = open("1000", "1000");
        String total = text(a, R.id.total_amount);
        EditText code = (EditText) a.findViewById(R.id.coupon_code);
        // Each refused code toasts the server's own message and leaves the total unchanged.
        for (String[] bad : new String[][]{{"NOSUCH", "Invalid coupon code"}, {"SUMMER20", "Coupon has expired"}}) {
            code.setText(bad[0]);
            a.findViewById(R.id.apply_coupon).performClick();
            toast(bad[1]);
            assertEquals(total, text(a, R.id.total_amount));
        }
        code.setText("FIRST10");
        a.findViewById(R.id.apply_coupon).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.discount_layout).getVisibility() == View.VISIBLE);
        // FIRST10 takes a tenth of the fare with integer division, so a fare of 400 gives a
        // discount of 40.
        int discount = Integer.parseInt(fare) / 10;
        assertEquals(String.valueOf(discount), text(a, R.id.discount));
        // The lowered total is the stored total less the discount, turned into a double by adding
        // 0.0; for example 3472 - 40 gives "3432.0".
        String lowered = "Total Payable  ₹ " + (bookdata.getTotal_payable_amount() - discount + 0.0);
        assertEquals(lowered, text(a, R.id.total_amount));
        // The discount must survive a pause and resume, and a tap on the security choice.
        shown.pause().resume();
        assertEquals(lowered, text(a, R.id.total_amount));
        a.findViewById(R.id.refundable_security).performClick();
        assertEquals(lowered, text(a, R.id.total_amount));
        // Removing the coupon restores the original total, hides the discount row and empties the
        // code field.
        a.findViewById(R.id.remove_coupon).performClick();
        assertEquals(total, text(a, R.id.total_amount));
        assertEquals(View.GONE, a.findViewById(R.id.discount_layout).getVisibility());
        assertEquals("", code.getText().toString());
    }

    /** The summary's total payable stays: with partial payment ticked and doorstep chosen, the partial amount. */
    @Test
    public void refundableSecurityKeepsTheSummarysTotal() throws Exception {
        BookingInfo a = tick(open("1000", "1000"), R.id.partial_pay_check);
        // Doorstep is chosen only after the summary has been shown, so the figures must not change
        // because of it.
        session.setDoorstep("1");
        // The two security choices exclude each other: ticking damage security unticks refundable
        // security, and ticking refundable again unticks damage.
        a.findViewById(R.id.damage_security).performClick();
        assertFalse(on(a, R.id.refundable_security));
        a.findViewById(R.id.refundable_security).performClick();
        assertTrue(on(a, R.id.refundable_security));
        assertFalse(on(a, R.id.damage_security));
        assertEquals("₹ " + fare, text(a, R.id.fare_amount));
        assertFigures(a, summary("no", "yes"));
    }

    @Test
    public void totalIsAGreyDisabledButtonUntilConfirmed() throws Exception {
        BookingInfo a = open("1000", "1000");
        View total = a.findViewById(R.id.total_amount);
        int gray = a.getResources().getColor(R.color.gray), red = a.getResources().getColor(R.color.red);
        // Checked before each tap of the confirm box: grey and not clickable at first, red and
        // clickable after one tap, grey again after the second.
        for (int color : new int[]{gray, red, gray}) {
            assertEquals(color == red, total.isClickable());
            assertEquals(color, ((ColorDrawable) total.getBackground()).getColor());
            a.findViewById(R.id.submit_checkbox).performClick();
        }
    }

    /** The payment screen that Pay opened, for its result. */
    static ShadowActivity.IntentForResult pay(final BookingInfo a) throws Exception {
        // A one-element array so the lambda can hand the found intent back.
        final ShadowActivity.IntentForResult[] flow = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor(() -> (flow[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertEquals(PayUmoneyActivity.class.getName(), flow[0].intent.getComponent().getClassName());
        assertEquals(PayUmoneyFlowManager.REQUEST_CODE_PAYMENT, flow[0].requestCode);
        // the started list is read newest first: the payment screen must not stand for a later start
        shadowOf(a).clearNextStartedActivities();
        return flow[0];
    }

    /** What only a test may hand the app: a paid transaction. */
    static Intent paid(String txnid) {
        // The result intent a successful payment returns, with the given transaction id in the
        // response's result object.
        return new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, new TransactionResponse(
                TransactionResponse.TransactionStatus.SUCCESSFUL, "{\"result\":{\"txnid\":\"" + txnid + "\",\"field9\":\"paid\"}}"));
    }

    @Test
    public void payUnpaidFailsPaidConfirmsTheRideThenTheCarAsksFirst() throws Exception {
        final BookingInfo a = open("1000", "1000");
        a.findViewById(R.id.submit_checkbox).performClick();
        a.findViewById(R.id.total_amount).performClick();
        // Ticking the confirm box and tapping the total leads to the payment screen.
        ShadowActivity.IntentForResult flow = pay(a);
        // The real payment activity, built here, returns its result without a payment, and the
        // summary reports a failed transaction.
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(PayUmoneyActivity.class, flow.intent).setup().get());
        shadowOf(a).receiveResult(flow.intent, screen.getResultCode(), screen.getResultIntent());
        assertEquals("Transaction Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The txnid is taken from the SDK's current payment parameters, so the server can find the
        // transaction this summary set up.
        shadowOf(a).receiveResult(flow.intent, BookingInfo.RESULT_OK, paid(PayUmoneySDK.getPaymentParam().getParams().get("txnid")));
        TestSupport.waitFor(() -> (next = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(BookingDetail.class.getName(), next.getComponent().getClassName());
        String rides = call("https://rental-service.example/api/upcomingbooking.php", "id=" + userId).toString();
        // The booking id handed to the detail screen must appear as an id in the user's upcoming
        // bookings.
        assertTrue(rides, rides.contains("{\"id\":\"" + next.getStringExtra("bookingId") + "\""));
        shadowOf(a).clearNextStartedActivities();

        // The car has now been booked for this period, so paying again first asks about
        // availability and starts nothing until the dialog is answered.
        a.findViewById(R.id.total_amount).performClick();
        TestSupport.waitFor(() -> "Sorry! Car is not available at this Moment".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The negative button cancels and enables the total again; a second attempt's positive
        // button goes on to the payment screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.total_amount).isEnabled());
        a.findViewById(R.id.total_amount).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pay(a);
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        final BookingInfo a = open("1000", "1000");
        a.findViewById(R.id.submit_checkbox).performClick();
        a.findViewById(R.id.total_amount).performClick();
        // A transaction id unknown to the server is refused with its message.
        shadowOf(a).receiveResult(pay(a).intent, BookingInfo.RESULT_OK, paid("no-such-txn"));
        toast("Transaction not found");
        shadowOf(a).clearNextStartedActivities();

        // With user id "0" the hash request fails, and no payment screen is started.
        session.saveUserDetail("0", "Nobody", mobile, email);
        a.findViewById(R.id.total_amount).performClick();
        toast("Could not generate hash");
        assertNull(shadowOf(a).getNextStartedActivity());

        // With car id "1" the pay request is answered and the total is enabled again; the driver
        // box's summary request then ends in the generic error toast, and no new summary starts.
        cardata.setCar_id("1");
        a.findViewById(R.id.total_amount).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.total_amount).isEnabled());
        a.findViewById(R.id.driver_checkbox).performClick();
        toast("Something went Wrong!");
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
