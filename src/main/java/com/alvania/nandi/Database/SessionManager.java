/*
 * Persists the login state, user details and current booking choices in a private
 * SharedPreferences file. Each setter stages its values on one shared editor and ends with
 * commit(), so nothing stays pending between calls. Each getter returns a fixed default when its
 * key is absent: "" for most keys, "0" for the doorstep and login values, and false for
 * isLoggedIn. Values written here survive a process restart, unlike the static holders in this
 * package.
 */
package com.alvania.nandi.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {
    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    /**
     * One editor, created in the constructor, serves every setter. Because each setter commits at
     * its end, all the puts of a call are written together.
     */
    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "NandiDrive";

    /**
     * This boolean key is separate from the LOGIN string key, so setLogin and setLoginValue change
     * different values, and isLoggedIn and getLoginVal do not track each other.
     */
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

    /**
     * The preference keys used by the save methods and getters. Each string equals its constant's
     * name, so no two constants share a key.
     */
    public static final String LADAKH = "LADAKH";
    public static final String SEATER = "SEATER";
    public static final String PICKUP_STATION = "PICKUP_STATION";
    public static final String PICKUP_TIME = "PICKUP_TIME";
    public static final String PICKUP_DATE = "PICKUP_DATE";
    public static final String DROP_TIME = "DROP_TIME";
    public static final String DROP_DATE = "DROP_DATE";
    public static final String CAR_ID = "CAR_ID";
    public static final String EMAIL = "EMAIL";
    public static final String NAME = "NAME";
    public static final String LOGIN = "LOGIN";
    public static final String CITY = "CITY";
    public static final String USERID = "USERID";
    public static final String CAR_IMAGE = "CAR_IMAGE";
    public static final String CAR_NAME = "CAR_NAME";
    public static final String PACKAGE = "PACKAGE";
    public static final String PLAN_AMOUNT = "PLAN_AMOUNT";
    public static final String PLAN_DISTANCE = "PLAN_DISTANCE";
    public static final String MOBILE = "MOBILE";
    public static final String DOORSTEP = "DOORSTEP";
    public static final String DOORSTEP_ADDRESS = "DOORSTEP_ADDRESS";
    public static final String BOOKING = "BOOKING";

    public SessionManager(Context context) {
        this._context = context;
        // Within one process, getSharedPreferences returns the same instance for the same name, so
        // separate SessionManager objects read and write the same values.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {

        // commit() writes to disk synchronously before it returns, so the value is persisted by
        // the time the setter finishes.
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    public void setLoginValue(String value) {

        editor.putString(LOGIN, value);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    /**
     * Read back with getBooking, which returns "" when the value was never set.
     */
    public void setBookingType(String type) {

        editor.putString(BOOKING, type);

        // commit changes
        editor.commit();


    }

    /**
     * Read back with getDoorstep, which falls back to "0" rather than "".
     */
    public void setDoorstep(String doorstep) {

        editor.putString(DOORSTEP, doorstep);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    /**
     * All six values go out in one commit. Passing null to putString removes that key, so its
     * getter then returns its default.
     */
    public void saveBookingInfo(String city, String pickup_date, String pickup_time, String drop_date, String drop_time, String ladakh) {
        editor.putString(CITY, city);
        editor.putString(PICKUP_DATE, pickup_date);
        editor.putString(PICKUP_TIME, pickup_time);
        editor.putString(DROP_DATE, drop_date);
        editor.putString(DROP_TIME, drop_time);
        editor.putString(LADAKH, ladakh);
        editor.commit();
    }

    /**
     * The eight selection values are written in one commit and stay until overwritten; no method
     * in this class clears them.
     */
    public void saveBookingDetail(String pkg, String car_id, String car, String seater, String image, String pickup_loc, String plan_distance, String plan_amount) {
        editor.putString(PACKAGE, pkg);
        editor.putString(CAR_ID, car_id);
        editor.putString(CAR_NAME, car);
        editor.putString(SEATER, seater);
        editor.putString(CAR_IMAGE, image);
        editor.putString(PICKUP_STATION, pickup_loc);
        editor.putString(PLAN_DISTANCE, plan_distance);
        editor.putString(PLAN_AMOUNT, plan_amount);
        editor.commit();
    }

    /**
     * Stored separately from the user row in the SQLite table, and nothing here keeps the two
     * stores in step.
     */
    public void saveUserDetail(String user_id, String name, String mob, String email) {
        editor.putString(USERID, user_id);
        editor.putString(NAME, name);
        editor.putString(MOBILE, mob);
        editor.putString(EMAIL, email);
        editor.commit();
    }

    /**
     * Read back with getDoorstepAddress, which returns "" when the address was never saved.
     */
    public void saveDoorStepAddress(String address) {
        editor.putString(DOORSTEP_ADDRESS, address);
        editor.commit();
    }


    public String getBooking() {
        return pref.getString(BOOKING, "");
    }

    public String getDoorstepAddress() {
        return pref.getString(DOORSTEP_ADDRESS, "");
    }


    /**
     * The default is "0", not "", so a check for an empty string never matches an unset doorstep.
     */
    public String getDoorstep() {
        return pref.getString(DOORSTEP, "0");
    }

    /**
     * As with getDoorstep, an unset value comes back as "0".
     */
    public String getLoginVal() {
        return pref.getString(LOGIN, "0");
    }

    public String getPackage() {
        return pref.getString(PACKAGE, "");
    }

    public String getUserId() {
        return pref.getString(USERID, "");
    }
    public String getUserEmail() {
        return pref.getString(EMAIL, "");
    }
    public String getCarId() {
        return pref.getString(CAR_ID, "");
    }
    public String getUserMobile() {
        return pref.getString(MOBILE, "");
    }
    public String getUserName() {
        return pref.getString(NAME, "");
    }
    public String getCarSeat() {
        return pref.getString(SEATER, "");
    }
    public String getCarImage() {
        return pref.getString(CAR_IMAGE, "");
    }
    public String getCarName() {
        return pref.getString(CAR_NAME, "");
    }
    public String getCity() { return pref.getString(CITY, ""); }
    public String getPlanAmount() {
        return pref.getString(PLAN_AMOUNT, "");
    }
    public String getPlanDistance() { return pref.getString(PLAN_DISTANCE, ""); }
    public String getPickupStation() {
        return pref.getString(PICKUP_STATION, "");
    }
    public String getPickupDate() { return pref.getString(PICKUP_DATE, ""); }
    public String getPickupTime() { return pref.getString(PICKUP_TIME, ""); }
    public String getDropDate() { return pref.getString(DROP_DATE, ""); }
    public String getDropTime() { return pref.getString(DROP_TIME, ""); }
    public String getLadakh() { return pref.getString(LADAKH, "");}

    /**
     * Returns false until setLogin(true) has been committed.
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }
}
