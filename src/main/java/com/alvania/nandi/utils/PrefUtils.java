/*
 * Wraps one private SharedPreferences file and collects the key names used with it. The
 * constructor opens the file, getPrefs hands it out for reading, and editor() lazily creates one
 * Editor that it keeps and returns on every later call. Changes staged on that editor stay pending
 * until something commits or applies it. saveBooleanValue is a static helper that writes and
 * commits through whatever editor is passed in.
 */
package com.alvania.nandi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    private static final String TAG = "Prefs";

    /**
     * Context.getSharedPreferences returns the same shared object for the same name within a
     * process, so all PrefUtils instances see each other's writes.
     */
    private static final String PREFS_NAME = "com.alvania.nandidrive.NandiDrive";

    /**
     * Key names only; the values and their types are chosen by callers. Several keys repeat
     * strings from AppConstants, such as "cityId", so both constants address the same entry.
     */
    public static final String pref_isLoggedIn = "isLoggedIn";

    public static final String USER_FNAME = "fname";
    public static final String USER_LNAME = "lname";
    public static final String USER_EMAIL = "email";

    public static final String CITY_ID = "cityId";
    public static final String FROM_DATE = "fromDate";
    public static final String TO_DATE = "toDate";
    public static final String PKG_TYPE = "pkgType";
    public static final String ADDRESS = "address";
    public static final String CAR_DETAILS = "carDetails";
    public static final String START_TIME = "startTime";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String END_TIME = "endTime";
    public static final String DURATION = "duration";
    public static final String AGE_ELIGIBILITY_MSG = "ageEligibilityMsg";
    public static final String OCCURRANCE = "occurrance";



    //Dynamic values
    public static final String USER_ID ="user_id";
    public static final String USER_PHONE = "phone";
    public static final String USER_PASSWORD = "password";

    public static final String APP_VERSION ="app_version";
    public static final String REGISTRATION_DEVICETOKEN="deviceToken";


    public static final String  CAR_NAME = "carName";
    public static final String  CAR_URL = "carUrl";
    public static final String ACCESS_TOKEN="accessTokenKey";
    public static final String SELECTED_CITY = "selected_city";
    public static final String SELECTED_SUBLOCATION_NAME="selected_sublocation";
    public static final String SELECTED_PKGTYPE= "selected_pkgtype";
    public static final String CUSTOM_PKG_YN ="customPkgYN";
    public static final String SUBLOCATIONS= "subLocations";
    public static final String PICK_UP_TIME= "pickUpTime";
    public static final String DROP_OFF_TIME= "dropOffTime";

    /**
     * The parts of one address are kept as separate entries under short keys, so saving a new
     * address must overwrite each key or parts of the old one remain.
     */
    public static final String ADDRESS_ID = "id";
    public static final String LATITUDE = "lat";
    public static final String LONGITUTE= "lon";
    public static final String LOCALITY = "locality";
    public static final String HN= "hn";
    public static final String LANDMARK = "landmark";

    public static final String SESSION_ID ="sessionID";

    public static final String SENT_TOKEN_TO_SERVER ="sentTokenToServer";
    public static final String FEEDBACK_STATUS="feedback_status";

    public static final String FEEDBACKSUBMIT ="feedbacksubmit";

    public static final String COUNTRY_NAME = "country_name";
    public static final String POSTAL_CODE="postal_code";
    public static final String BOOKING_GAP_HOURS="booking_gap";
    public static final String BOOKING_HOURS="booking_hours";
    public static final String TAB_LOCATION="location_tab";
    public static final String TAB_CATEGORY="category_tab";
    public static final String TAB_PRICE="price_tab";
    public static final String TAB_PROPERTY="property_tab";
    public static final String ROADSIDE_SUPPORTNO = "roadside_support_no";
    public static final String MYLES_CONTACTNO = "myles_contactno";


    public static final String UNLOCK_RIDE_STATUS = "unlockRide";
    public static final String GTM_ACCESS_PASSWORD = "gtmAccessPassword";

    public static final String PAY_SECURITY_AMOUNT = "security_amt";

    public static final String NotiFICATION_BOOKING_ID = "notification_booking_id";
    public static final String SECURITY_PAYMENT_BOOKING_ID = "security_payment_booking_id";
    public static final String UPGRADE_DIALOG_FLAG = "flag";
    public static final String WELCOME_MESSAGE = "welcomeMessage";


    public static final String WEEK_DAY = "weekDay";


    public static final String OFFERS = "offers";

    private final SharedPreferences mPrefs; //preferences for app data
    private SharedPreferences.Editor mEditor;
    /**
     * Holds the given context for as long as this object lives, so passing an Activity keeps that
     * Activity referenced.
     */
    private Context mContext;


    public PrefUtils(Context context) {
        mContext = context;
        mPrefs = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return mPrefs;
    }

    /**
     * Caches the Editor, so two callers get the same object and each one's puts are written when
     * either commits; nothing here commits it.
     */
    public SharedPreferences.Editor editor() {
        if (mEditor == null) {
            mEditor = mPrefs.edit();
        }
        return mEditor;
    }

    /**
     * commit blocks until the write finishes and returns success, which is not passed back here.
     * It also writes any other changes already staged on that editor, such as ones made through
     * editor().
     */
    public static void saveBooleanValue(SharedPreferences.Editor editor, String key,
                                        boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }


}
