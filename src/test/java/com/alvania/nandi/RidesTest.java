/*
 * Drives the rides, booking detail, offers and drawer screens and compares what their views show
 * with what the backend returns when the test repeats the same POST itself through server. Screens
 * are reached with AccountTest's open, openFromDrawer, next and start helpers, and list rows come
 * from calling the adapter directly in row rather than from layout. Navigation is checked through
 * the next started activity and whether a screen is finishing after its toolbar's up button. A
 * logged-in user is set up by writing the session before MainActivity opens; one test signs up a
 * fresh account so its ride list is empty.
 */
package com.alvania.nandi;

import static com.alvania.nandi.AccountTest.next;
import static com.alvania.nandi.AccountTest.open;
import static com.alvania.nandi.AccountTest.openFromDrawer;
import static com.alvania.nandi.AccountTest.start;
import static com.alvania.nandi.AccountTest.startedName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvania.nandi.Database.AppConfig;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.utils.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** My rides, pay due, booking detail, offers and the drawer's Fleet, Feedback, Contact and Share; each screen's up button. */
@RunWith(RobolectricTestRunner.class)
public class RidesTest {

    /**
     * Base address for the per-list endpoints the tests query themselves.
     */
    private static final String API = "https://rental-service.example/api/";

    /** What the server answers the app's request (asked again by the test). */
    static JSONArray server(String url, String form) throws Exception {
        // Posts the form body as given, with no encoding added here, and reads the reply as JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole response as one token; an empty body
        // would throw NoSuchElementException.
        JSONObject answer = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // A top-level data array is returned as is; any other answer is wrapped as a one-element
        // array, so the login reply's data object is reached through
        // getJSONObject(0).getJSONObject("data").
        return answer.has("data") && answer.get("data") instanceof JSONArray ? answer.getJSONArray("data") : new JSONArray().put(answer);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** Taps the toolbar's up (navigation) button. */
    static void up(Activity a) {
        Toolbar bar = (Toolbar) a.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; the navigation button is such a child.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
    }

    /** Row `position` of a loaded list, made and bound by its adapter as the RecyclerView does. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call makes a new holder and binds it, so any position can be read even if a small
        // screen would not lay it out, and clicks on one returned row do not touch another.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static RecyclerView loaded(Activity a, int id) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(id);
        // Waits only for an adapter to be set, not for rows; callers that need rows read counts or
        // bind positions themselves.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static MyRides openMyRides(String userId) throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The user id saved here is the id the rides lists are compared against, since the test
        // asks the server with the same id.
        session.saveUserDetail(userId, "Rider", "9000000000", "rider@example.com");
        session.setLogin(true);
        return (MyRides) openFromDrawer(open(MainActivity.class), R.id.my_rides);
    }

    static CompleteBooking openCard(MyRides rides, int card) throws Exception {
        rides.findViewById(card).performClick();
        // Tapping a card starts CompleteBooking; next reads the started intent and start builds
        // that activity from it.
        return (CompleteBooking) start(next(rides));
    }

    @Test
    public void eachCardListsThatKindOfTheUsersBookings() throws Exception {
        MyRides rides = openMyRides("1");
        // The three arrays are parallel: the k-th card, the title its list shows and the endpoint
        // that serves it.
        int[] cards = {R.id.live, R.id.upcoming, R.id.complete_booking, R.id.cancel};
        String[] titles = {"Live Booking", "UpComing Booking", "Complete Booking", "Cancel Booking"};
        String[] paths = {"booking.php", "upcomingbooking.php", "completebooking.php", "cancelbooking.php"};
        for (int k = 0; k < cards.length; k++) {
            CompleteBooking list = openCard(rides, cards[k]);
            assertEquals(titles[k], title(list));
            View first = row(loaded(list, R.id.booking_list), 0);
            // The first booking from the server is compared field by field with the first row,
            // joined so one assertion shows the whole row; the row's trip id carries an "ID: "
            // prefix.
            JSONObject b = server(API + paths[k], "id=1").getJSONObject(0);
            assertEquals(b.getString("car_name") + b.getString("car_number") + b.getString("car_location")
                            + b.getString("pickup_date") + b.getString("pickup_time") + b.getString("drop_date")
                            + b.getString("drop_time") + "ID: " + b.getString("order_id"),
                    text(first, R.id.car_name) + text(first, R.id.car_number) + text(first, R.id.pickup_addr)
                            + text(first, R.id.start_date) + text(first, R.id.start_time) + text(first, R.id.end_date)
                            + text(first, R.id.end_time) + text(first, R.id.trip_id));
        }

        CompleteBooking list = openCard(rides, R.id.cancel);
        up(list);
        // Up from a list starts MyRides and finishes the list, while up from MyRides starts
        // MainActivity and leaves MyRides running.
        assertEquals(MyRides.class.getName(), startedName(list));
        assertTrue(list.isFinishing());
        up(rides);
        assertEquals(MainActivity.class.getName(), startedName(rides));
        assertFalse(rides.isFinishing());
    }

    @Test
    public void payDueOpensBookingDetailWithTheAmount() throws Exception {
        CompleteBooking list = openCard(openMyRides("1"), R.id.upcoming);
        RecyclerView rows = loaded(list, R.id.booking_list);
        JSONArray expected = server(API + "upcomingbooking.php", "id=1");
        // Stays -1 until a pending row is seen, then holds the last pending row's index.
        int due = -1;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // The pay-due button is enabled exactly when the row's partial payment status is
            // "pending", and then has a green background.
            boolean pending = expected.getJSONObject(i).getString("partial_payment_status").equals("pending");
            assertEquals(pending, row(rows, i).findViewById(R.id.pay_due_amnt).isEnabled());
            if (pending) {
                due = i;
                assertEquals(list.getResources().getColor(R.color.green),
                        ((ColorDrawable) row(rows, i).findViewById(R.id.pay_due_amnt).getBackground()).getColor());
            }
        }
        // a row bound where the payable one was shows none of its colour and amounts
        RecyclerView.ViewHolder recycled = rows.getAdapter().createViewHolder(rows, 0);
        // Binding the payable row and then another row into one holder mimics RecyclerView reuse;
        // the second bind must reset the button to disabled and grey and clear the due amount.
        // When due is 0 the other row is 1, otherwise 0.
        rows.getAdapter().bindViewHolder(recycled, due);
        rows.getAdapter().bindViewHolder(recycled, due == 0 ? 1 : 0);
        assertFalse(recycled.itemView.findViewById(R.id.pay_due_amnt).isEnabled());
        assertEquals(list.getResources().getColor(R.color.gray),
                ((ColorDrawable) recycled.itemView.findViewById(R.id.pay_due_amnt).getBackground()).getColor());
        assertEquals("", text(recycled.itemView, R.id.due_amount));
        JSONObject b = expected.getJSONObject(due);
        View payable = row(rows, due);
        assertEquals(b.getString("next_due_amount"), text(payable, R.id.due_amount));
        payable.findViewById(R.id.pay_due_amnt).performClick();

        BookingDetail detail = (BookingDetail) start(next(list));
        assertEquals(b.getString("id"), text(detail, R.id.booking_id));
        assertEquals(b.getString("car_name"), text(detail, R.id.car_name));
        // The detail shows the rupee sign and the amount parsed as a double, so "1500" from the
        // server is expected as "₹ 1500.0".
        assertEquals("\u20B9 " + Double.parseDouble(b.getString("next_due_amount")), text(detail, R.id.amount_due));
        up(detail);
        assertEquals(MainActivity.class.getName(), startedName(detail));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void noBookingsShowsTheServersMessage() throws Exception {
        String stamp = String.valueOf(System.nanoTime());
        String email = "rides" + stamp + "@example.com";
        // The nanoTime stamp makes a new email, and a 6 followed by its last nine digits makes a
        // ten-digit mobile, so signup creates an account with no bookings.
        server(AppConfig.URL_SIGNUP, "name=Rider&email=" + email + "&mobile=6" + stamp.substring(stamp.length() - 9) + "&password=pw");
        String id = server(AppConfig.URL_LOGIN + "email=" + email + "&password=pw", "").getJSONObject(0)
                .getJSONObject("data").getString("id");
        final int toasts = ShadowToast.shownToastCount();
        CompleteBooking list = openCard(openMyRides(id), R.id.live);
        // The message arrives as a toast after the server replies, and the list never gets an
        // adapter.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("No bookings found", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) list.findViewById(R.id.booking_list)).getAdapter());
    }

    @Test
    public void offersListCouponsAndTapTogglesTerms() throws Exception {
        MainActivity main = open(MainActivity.class);
        CouponList offers = (CouponList) openFromDrawer(main, R.id.offers);
        // Opening offers from the drawer finishes MainActivity, unlike the pages opened in the
        // drawer test below.
        assertTrue(main.isFinishing());
        RecyclerView rows = loaded(offers, R.id.offer_list);
        JSONArray expected = server(API + "coupon_list.php", "");
        assertEquals(expected.length(), rows.getAdapter().getItemCount());
        JSONObject c = expected.getJSONObject(0);
        View first = row(rows, 0);
        assertEquals(c.getString("code"), text(first, R.id.offer_name));
        assertEquals(c.getString("desp"), text(first, R.id.description));
        assertEquals("Valid Till " + c.getString("valid_date"), text(first, R.id.validity));
        View terms = first.findViewById(R.id.offer_detail);
        assertEquals(View.GONE, terms.getVisibility());
        first.findViewById(R.id.terms).performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
        // The terms are shown rendered from HTML, so no raw paragraph tag remains in the text.
        assertFalse(text(first, R.id.offer_detail).contains("<p>"));
        first.findViewById(R.id.terms).performClick();
        assertEquals(View.GONE, terms.getVisibility());

        up(offers);
        assertEquals(MainActivity.class.getName(), startedName(offers));
        assertTrue(offers.isFinishing());
    }

    @Test
    public void drawerOpensFleetFeedbackContactAndShare() throws Exception {
        MainActivity main = open(MainActivity.class);
        int[] items = {R.id.fleet, R.id.feed_back, R.id.contact};
        String[] titles = {"Fleet", "Feedback", "Contact Us"};
        String[] urls = {AppConstants.fleet_url, AppConstants.feedback_url};
        for (int k = 0; k < items.length; k++) {
            Activity page = openFromDrawer(main, items[k]);
            assertEquals(titles[k], title(page));
            // urls is one shorter than items, so the last item, Contact Us, is checked for its
            // static policy text instead of a loaded web page.
            if (k < urls.length) {
                assertEquals(urls[k], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            } else {
                assertTrue(TestSupport.shownTexts(page.getWindow().getDecorView())
                        .contains(page.getString(R.string.policy_contact_text)));
            }
            up(page);
            assertTrue(page.isFinishing());
            // Up only finishes these pages without starting another, and MainActivity stays open
            // throughout.
            assertNull(next(page));
        }
        assertFalse(main.isFinishing());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Triggering the share item through the menu is expected to start a chooser that wraps a
        // plain-text send intent.
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out my app"));
    }
}
