package com.alvania.nandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.alvania.nandi.RidesTest.text;
import static com.alvania.nandi.RidesTest.up;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import com.alvania.nandi.Database.SQLiteHandler;
import com.alvania.nandi.Database.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgot password, profile; and logging out from home. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Built on the same application the activities use, so it reads the session state they write.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    /**
     * Takes the next started intent off the shadow's queue, so each call consumes one; null when
     * nothing was started.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String startedName(Activity a) {
        return next(a).getComponent().getClassName();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and returns the text of the toast that follows (waiting for the server when needed). */
    static String toastAfterClick(Activity a, int id) throws Exception {
        // Counted before the click so that a toast from an earlier step cannot end the wait.
        final int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    static void logIn(final Activity login, String email, String password) throws Exception {
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.btnLogin).performClick();
        // A successful login finishes the activity; a failed one never does.
        TestSupport.waitFor(login::isFinishing);
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start and resume, so views exist and listeners are wired before the
        // test clicks.
        return Robolectric.buildActivity(type).setup().get();
    }

    static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component and the intent itself is passed on, so the
        // new activity sees whatever extras the previous screen set.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Activity openFromDrawer(MainActivity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return start(next(main));
    }

    @Test
    public void loginFromHomeRefusesEmptyAndWrongThenOpensHome() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.login_btn).performClick();
        LoginActivity login = (LoginActivity) start(next(main));

        type(login, R.id.email, "test@example.com");
        // With only the email filled the screen refuses with its own string; after a wrong
        // password the refusal text comes from the reply.
        assertEquals(login.getString(R.string.login_enter_credentials), toastAfterClick(login, R.id.btnLogin));
        type(login, R.id.password, "wrong");
        assertEquals("Incorrect email or password", toastAfterClick(login, R.id.btnLogin));
        assertFalse(session.isLoggedIn());

        logIn(login, "test@example.com", "secret");
        assertEquals(MainActivity.class.getName(), startedName(login));
        assertTrue(session.isLoggedIn());
        assertEquals("1", session.getUserId());
        assertEquals("test@example.com", new SQLiteHandler(login).getUserDetails().get("email"));
    }

    @Test
    public void loginOpenedByCarListReturnsThereAndBackingOutForgetsIt() throws Exception {
        // A login value of "1" marks a login asked for by the car list: after success nothing new
        // is started and the value goes back to "0".
        session.setLoginValue("1");
        LoginActivity login = open(LoginActivity.class);
        logIn(login, "test@example.com", "secret");
        assertNull(next(login));
        assertEquals("0", session.getLoginVal());

        // Backing out of a login the car list asked for; a later login from home goes home.
        session.setLogin(false);
        session.setLoginValue("1");
        // Pressing back must clear the "1" marker; otherwise the next login would again start
        // nothing and the assertion below would fail.
        open(LoginActivity.class).onBackPressed();
        login = open(LoginActivity.class);
        logIn(login, "test@example.com", "secret");
        assertEquals(MainActivity.class.getName(), startedName(login));
    }

    @Test
    public void registerRefusesEmptyAndDuplicateThenLogsIn() throws Exception {
        // The nanosecond stamp makes the email and mobile new on each run, so registration is not
        // refused as a duplicate.
        String stamp = String.valueOf(System.nanoTime());
        String email = "new" + stamp + "@example.com";
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.btnLinkToRegister).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.register_form).getVisibility());
        type(login, R.id.reg_name, "New Rider");
        type(login, R.id.reg_email, email);
        assertEquals(login.getString(R.string.register_enter_details), toastAfterClick(login, R.id.btnRegister));

        // Gives a ten-digit mobile: a stamp ending in 123456789 yields "7123456789".
        type(login, R.id.reg_mobile, "7" + stamp.substring(stamp.length() - 9));
        type(login, R.id.reg_password, "pw" + stamp);
        assertEquals("Registration successful", toastAfterClick(login, R.id.btnRegister));
        // Success switches back to the login form with the new email already typed in.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertEquals(email, text(login, R.id.email));

        login.findViewById(R.id.btnLinkToRegister).performClick();
        // The register form still holds the same details, so sending them again hits the duplicate
        // check.
        assertEquals("Email or mobile already registered", toastAfterClick(login, R.id.btnRegister));

        login.findViewById(R.id.btnLinkToLogin).performClick();
        logIn(login, email, "pw" + stamp);
        assertEquals("New Rider", session.getUserName());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // An empty email is refused with the screen's own string.
        assertEquals(login.getString(R.string.login_enter_email), toastAfterClick(login, R.id.btnForgotPassword));
        type(login, R.id.email, "nobody" + System.nanoTime() + "@example.com");
        assertEquals("Email is not registered", toastAfterClick(login, R.id.btnForgotPassword));
        type(login, R.id.email, "test@example.com");
        assertEquals("A new password has been sent to your email", toastAfterClick(login, R.id.btnForgotPassword));
    }

    @Test
    public void profileShowsUserAndAfterLogoutAsksToLogIn() throws Exception {
        logIn(open(LoginActivity.class), "test@example.com", "secret");
        MainActivity main = open(MainActivity.class);
        Activity profile = openFromDrawer(main, R.id.my_profile);
        assertTrue(profile instanceof MyprofileActivity);
        assertEquals("Test User test@example.com 9876543210", text(profile, R.id.profile_name) + " "
                + text(profile, R.id.profile_email) + " " + text(profile, R.id.profile_mobile));
        up(profile);
        assertEquals(MainActivity.class.getName(), startedName(profile));
        assertTrue(profile.isFinishing());

        main = open(MainActivity.class);
        View logout = main.findViewById(R.id.logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button, here the one that confirms logging out.
        confirm.findViewById(android.R.id.button1).performClick();
        // Runs the work the confirm click posted to the main looper before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), startedName(main));
        assertFalse(session.isLoggedIn());

        main = open(MainActivity.class);
        // Once logged out, the profile item leads to LoginActivity instead.
        assertTrue(openFromDrawer(main, R.id.my_profile) instanceof LoginActivity);
    }

    @Test
    public void secondLoginShowsTheSecondUsersProfile() throws Exception {
        String stamp = String.valueOf(System.nanoTime()), email = "second" + stamp + "@example.com";
        String mobile = "8" + stamp.substring(stamp.length() - 9);
        // Registers the second user with a direct POST, skipping the register form.
        ChooseCarTest.post("registration.php", "name=Second Rider&email=" + email + "&mobile=" + mobile + "&password=pw");
        logIn(open(LoginActivity.class), "test@example.com", "secret");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.login_btn).performClick();
        // Logs in again over an existing session; the profile must then show the second user's
        // details, not the first's.
        logIn(start(next(main)), email, "pw");

        Activity profile = openFromDrawer(main, R.id.my_profile);
        assertEquals("Second Rider " + email + " " + mobile, text(profile, R.id.profile_name) + " "
                + text(profile, R.id.profile_email) + " " + text(profile, R.id.profile_mobile));
    }
}
