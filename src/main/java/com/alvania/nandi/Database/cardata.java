/*
 * Holds the selected car and booking options in static String fields, shared process-wide until
 * overwritten. Defaults: driver_status and partial_payment are "no", coupon_discount and car_km
 * are "0", hourdiff is 0, and every other field is null. Numbers are kept as text, so readers must
 * parse them. The "0" defaults parse, but a null field passed to Integer.parseInt throws
 * NumberFormatException.
 */
package com.alvania.nandi.Database;

public class cardata {

    private static String seater;
    private static String car_name;
    private static String state;
    /**
     * A String, while bookdata keeps its own int car_fare; setting one does not change the other.
     */
    private static String car_fare;
    private static String user_id;
    private static String car_id;
    /**
     * Choices are kept as the text "no" and compared as text. bookdata's boolean drivercheck and
     * partialpaycheck are separate and are not synced with these.
     */
    private static String driver_status="no";
    /**
     * Starts as "0" so parsing it before any coupon is applied gives 0; it is independent of
     * bookdata's int coupon_discount.
     */
    private static String coupon_discount="0";
    private static String partial_payment="no";
    private static String location_id;
    private static String image_url;
    /**
     * The only int field here, 0 until setHourdiff is called.
     */
    private static int hourdiff;

    /**
     * Starts as "0" rather than null so it parses safely before being set.
     */
    private static String car_km="0";
    private static String pkg_id;
    private static String extra_price;
    /**
     * Null until setPickup_loc is called, unlike the defaulted fields above.
     */
    private static String pickup_loc;

    public static int getHourdiff() {
        return hourdiff;
    }

    public static void setHourdiff(int hourdiff) {
        cardata.hourdiff = hourdiff;
    }

    public static String getSeater() {
        return seater;
    }

    public static void setSeater(String seater) {
        cardata.seater = seater;
    }

    public static String getCar_name() {
        return car_name;
    }

    public static void setCar_name(String car_name) {
        cardata.car_name = car_name;
    }

    public static String getState() {
        return state;
    }

    public static void setState(String state) {
        cardata.state = state;
    }

    public static String getCar_fare() {
        return car_fare;
    }

    public static void setCar_fare(String car_fare) {
        cardata.car_fare = car_fare;
    }

    public static String getUser_id() {
        return user_id;
    }

    public static void setUser_id(String user_id) {
        cardata.user_id = user_id;
    }

    public static String getCar_id() {
        return car_id;
    }

    public static void setCar_id(String car_id) {
        cardata.car_id = car_id;
    }

    public static String getDriver_status() {
        return driver_status;
    }

    public static void setDriver_status(String driver_status) {
        cardata.driver_status = driver_status;
    }

    public static String getCoupon_discount() {
        return coupon_discount;
    }

    public static void setCoupon_discount(String coupon_discount) {
        cardata.coupon_discount = coupon_discount;
    }

    public static String getPartial_payment() {
        return partial_payment;
    }

    public static void setPartial_payment(String partial_payment) {
        cardata.partial_payment = partial_payment;
    }

    public static String getLocation_id() {
        return location_id;
    }

    public static void setLocation_id(String location_id) {
        cardata.location_id = location_id;
    }

    public static String getPickup_loc() {
        return pickup_loc;
    }

    public static void setPickup_loc(String pickup_loc) {
        cardata.pickup_loc = pickup_loc;
    }

    public static String getImage_url() {
        return image_url;
    }

    public static void setImage_url(String image_url) {
        cardata.image_url = image_url;
    }

    public static String getCar_km() {
        return car_km;
    }

    public static void setCar_km(String car_km) {
        cardata.car_km = car_km;
    }

    public static String getPkg_id() {
        return pkg_id;
    }

    public static void setPkg_id(String pkg_id) {
        cardata.pkg_id = pkg_id;
    }

    public static String getExtra_price() {
        return extra_price;
    }

    public static void setExtra_price(String extra_price) {
        cardata.extra_price = extra_price;
    }
}
