/*
 * Central store of fixed strings and numbers: server operation names, storage and request key
 * names, screen titles, full web addresses, version and message codes, font file names and
 * payment-check timings. Almost everything is static final, so javac inlines the values into the
 * classes that use them, and a change needs those classes rebuilt. A few static ints are left
 * mutable and shared process-wide, and one flag lives on each instance.
 */
package com.alvania.nandi.utils;

public class AppConstants {


  public static final String APP_PACKAGE_NAME = "com.org.cor.myles";
  /**
   * Base address; the operation names that follow are bare names with no scheme or host.
   */
  public static final String APP_URL = "https://carrental.example/api/";
  public static final String REGISTRATION_ENDPOINT = "Rest_App_V1_UserSecureRegistration";
  public static final String VERIFY_CODE_ENDPOINT = "phoneNumberVerification";
  public static final String RESEND_VERIFICATION = "resendVerificationcode";
  public static final String FETCH_PROFILE = "V1_fetchProfileDetailsV2";
  public static final String LOGIN_ENDPOINT = "V1_Rest_App_V1_UserSecureLogin";

  public static final String UPDATE_PROFILE = "V1_updateProfileDetails";
  public static final String CHANGE_PASSWORD = "V1_Rest_App_V1_ChangeUserPassword";
  public static final String FORGOT_PASSWORD_ENDPOINT = "V1_forgotPassword";
  public static final String EDIT_INSERT_ADDRESS = "V1_RestM1InsertCustomerAddress";
  public static final String FETCH_CUSTOM_ADDRESS = "V1_RestM1FetchCustomerAddress";
  public static final String DELETE_ADDRESS= "V1_RestM1deleteAddress";
  public static final String FETCH_CITIES_ENDPOINT = "V1_fetchCities";
  public static final String FETCH_SUBLOCATIONS = "fetchSublocations";
  public static final String CAREATE_BOOKING = "V1_createBookingfromAppV3";
  public static final String APPLY_COUPON = "V1_applyDiscountNewV2";
  public static final String DELETE_FILE = "V1_deleteFile";
  /**
   * Titles used as text rather than server operations; OFFERS holds the same string as
   * PrefUtils.OFFERS.
   */
  public static final String RULES_REGULATIONS = "Rules & Regulations";
  public static final String FEE_POLICY = "Fee Policy";
  public static final String ELIGIBILITY_DOCUMENTS = "Eligibilty & Documents";
  public static final String PRODUCT_INFORMATION = "Product Information";
  public static final String HELP_SUPPORT = "Help & Support";
  public static final String OFFERS = "offers";
  public static final String CHECK_CAR_AVAILABILITY_STATUS = "V1_RestM1RecheckCarAvailability";
  public static final String GET_ZONE_AND_SUBLOCATION_NAME = "V1_GetZoneandSublocationName";
  public static final String FETCH_APP_VERSIONS = "V1_RestM1FetchAppVersions";
  public static final String MYLES_CAR_DETAILS = "V1_MylesCarDetailsV1";
  public static final String GET_AIRPORT_CHARGES = "V1_GetSublocationAirportCharges";
  public static final String CUSTOM_PKG_YN = "customPkgYN";
  public static final String ADDITIONAL_SERVICES_V2 = "getAdditionalServicesV2";
  public static final String SEND_CAR_DETAILS_BEFORE_BOOKING = "V1_userDetailsBeforeBookingV1";
  public static final String GET_MOBILENO = "V1_mylesCenterNo";

  /**
   * Each of these strings matches the same-named key in PrefUtils, for example "cityId", so either
   * class's constant addresses the same entry.
   */
  public static final String CITY_ID = "cityId";
  public static final String FROM_DATE = "fromDate";
  public static final String TO_DATE = "toDate";
  public static final String PKG_TYPE = "pkgType";
  public static final String ADDRESS = "address";
  public static final String DURATION = "duration";
  public static final String SUBLOCATIONS = "subLocations";

  /**
   * An operation name placed among keys; PICK_UP_TIME through END_TIME again hold the same strings
   * as their PrefUtils counterparts.
   */
  public static final String BOOKING_HISTORY = "V1_bookingHistory";
  public static final String PICK_UP_TIME = "pickUpTime";
  public static final String CAR_NAME = "carName";
  public static final String DROP_OFF_TIME = "dropOffTime";
  public static final String CAR_URL = "carUrl";
  public static final String CAR_DETAILS = "carDetails";
  public static final String START_TIME = "startTime";
  public static final String START_DATE = "startDate";
  public static final String END_DATE = "endDate";
  public static final String END_TIME = "endTime";

  /**
   * Not final: unlike the constants it is read at run time, so a reassignment is seen by every
   * later reader in the process.
   */
  public static int SMALL_SCREEN_SIZE_800 = 800;

  public static final String CHECKLIST = "V1_getChecklist";
  public static final String UPDATE_CHECKLIST = "V1_updateCheckList";
  public static final String FETCH_ACCESS_TOKEN = "V1_RestW1AuthenticateUser";
  public static final String ACCESS_TOKEN_ANDROID = "Android";
  public static final String ACCESS_TOKEN_PASSWORD = "YOUR_ACCESS_TOKEN_PASSWORD";
  public static final String UPLOAD_DOC = "V1_RestM1uploadDocument";
  public static final String PICKUP_NOTIFICATION = "V1_getPickupDetails";
  /**
   * A compile-time false, so javac drops any if block guarded by it in the reading class; flipping
   * it needs those classes recompiled.
   */
  public static final boolean ACCESS_TOKEN_IP_RESTRICTION = false;
  public static final String LOGOUT="V1_deviceUpdateOnLogout";
  public static final String CHECK_LOCK_UNLOCK="V1_checkLockUnlock";
  public static final String UNLOCK_RIDE="V1_lockUnlock";
  public static final String ACTIVE_PACKAGETYPE="V1_activePkgType";
  public static final String CANCEL_BOOKING="V1_cancelBooking";

  public static final String GET_ACTIVE_BOOKINGS = "V1_getActiveBookings";

  /**
   * The first two codes both equal 1, so a received 1 cannot tell them apart; 2 and 3 mark the
   * supported and not-supported cases.
   */
  public final static int MYLES_ANDROID = 1;
  public final static int MYLES_CURRENT_VERSION = 1;
  public final static int MYLES_SUPPORTED_VERSION = 2;
  public final static int MYLES_NOTSUPPORTED_VERSION = 3;

    //For Designs

    public static int selectedTheme = -1;

    /**
     * Asset file names of the kind TypefaceUtil.overrideFont loads through
     * Typeface.createFromAsset.
     */
    public final static String FONT_MOTOR_OIL = "motor_oil.ttf";
    public final static String FONT_ROBOTO_REGULAR = "roboto_regular.ttf";

    /**
     * Notification_RECEIVED is the what code that MyApplication.initBackgroundHandler posts to the
     * background handler.
     */
    public static final int Notification_RECEIVED = 1001;
    public static final int Notification_SENT = 1002;

    /**
     * Held as the strings "0" and "1", so compare them with equals rather than ==.
     */
    public final static String MANUAL ="0";
    public final static String AUTOMATIC = "1";

    public static final String CHECK_FEEDBACK_STATUS = "V1_getfeedbacknotificationstatus";
    public static final String SHARING_DATA ="V1_socialSharing";
    public static final String SET_RATING ="V1_customerRating";
    /**
     * Seat counts, also held as strings.
     */
    public static final String SEAT_FOUR ="4";
    public static final String SEAT_FIVE ="5";
    public static final String SEAT_SIX ="6";
    public static final String SEAT_SEVEN ="7";
    public static final String FETCH_FAQ = "getFaqDeatils";
    public static final String ROAD_SIDE_SUPPORT = "V1_roadsideSupport";
    public static final String AGE_ELIGIBILITY_MSG = "ageEligibilityMsg";


  /**
   * Full addresses rather than operation names; several end in '?' or '=' so a query value can
   * follow, and others end in '/' so a file name can follow. IMAGE_URL and img_url hold the same
   * string.
   */
  public static final String carsummary="https://carrental.example/api/car_summary?";
  public static final String license_URL="https://carrental.example/api/license_check.php?user_id=";
  public static final String carAvailable="https://carrental.example/api/check_car?city=";
  public static final String license_Img="https://carrental.example/admin/data/license/";
  public static final String outstation="https://carrental.example/api/package.php?city=";
  public static final String outstation_Image="https://carrental.example/admin/data/outstation/";
  public static final String img_url="https://carrental.example/admin/data/img/";
  public static final String fleet_url="https://carrental.example/panel-login.php";
  public static final String feedback_url="https://carrental.example/api/feedback?type=";
  public static final String IMAGE_URL="https://carrental.example/admin/data/img/";




    /**
     * The only instance field: each AppConstants object carries its own copy, starting true,
     * unlike the shared statics.
     */
    private boolean isOverrideResultScreen = true;


  public static final String PROPERTY_ID = "UA-XXXXXXXX-X";
  public static final String CLIENT_ID = "YOUR_CLIENT_ID";

  /**
   * Mutable statics, not constants, so their current values can differ from the numbers in their
   * names after a reassignment.
   */
  public static int HUNDRED=100;
  public static int ONE_HUNDRED_ONE=101;
  public static int ONE_HUNDRED_TWO=102;





  public boolean isOverrideResultScreen() {
        return isOverrideResultScreen;
    }
    public void setOverrideResultScreen(boolean isOverrideResultScreen) {
        this.isOverrideResultScreen = isOverrideResultScreen;
    }

  public static final String CONTAINER_ID = "GTM-XXXXXX";

  /**
   * Fuel type labels as text.
   */
  public static final String PETROL = "Petrol";
  public static final String ELECTRIC = "Electric";
  public static final String DIESEL = "Diesel";

  /**
   * Intervals are in minutes: the alert interval works out to 2 * 60 = 120, which is 24 times the
   * 5-minute check interval, and the maximum alert count is 3.
   */
  public static final int SECURITY_PAYMENT_CHECK_INTERVAL_MINUTES = 5;
  public static final int SECURITY_PAYMENT_ALERT_INTERVAL_MINUTES = 2 * 60;
  public static final int SECURITY_PAYMENT_ALERT_MAX_NUMBER = 3;

}
