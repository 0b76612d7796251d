/*
 * Holds one set of fare figures and booking flags in static fields, shared by every caller for the
 * life of the process and lost when the process ends. The setters only store values. Nothing here
 * derives one amount from another, so totals such as grand_total hold exactly what a caller last
 * stored. The int amounts start at 0, tax_type starts as null, and both flags start as false. The
 * lay_interface accessors are instance methods writing a static field, so they need an object, but
 * every object sees the same value.
 */
package com.alvania.nandi.Database;

public class bookdata {

    /**
     * The ints hold whole units only. Nothing checks sign, range or overflow, so a negative or
     * wrapped value is stored as given.
     */
    private static int car_fare=0;
    private static int partial_payment_amount=0;
    private static int car_fare_tax=0;
    private static int next_due_amount=0;
    private static int total_payable_amount=0;
    private static int coupon_discount=0;
    private static int doorstep=0;
    private static int driver_fees=0;
    private static int driver_fees_tax=0;
    private static int security=0;
    private static int security_tax=0;
    private static int grand_total=0;
    /**
     * Null until setTax_type is called, so callers reading it first must handle null.
     */
    private static String tax_type;
    /**
     * The two choice flags start as false and keep their last value until set again; nothing
     * resets them automatically.
     */
    private static boolean partialpaycheck=false;
    private static boolean drivercheck=false;
    /**
     * Set by a fresh car summary; BookingInfo clears it once it has unticked the driver and
     * partial-payment choices.
     */
    private static boolean lay_interface = false;

    /**
     * Reads the shared static value, so new bookdata().isLay_interface() returns whatever any
     * other instance last set.
     */
    public boolean isLay_interface() {
        return lay_interface;
    }

    /**
     * Assigns through the class name because the field is static, so the change is visible to
     * every bookdata instance.
     */
    public void setLay_interface(boolean lay_interface) {
        bookdata.lay_interface = lay_interface;
    }

    public static boolean isDrivercheck() {
        return drivercheck;
    }

    public static void setDrivercheck(boolean drivercheck) {
        bookdata.drivercheck = drivercheck;
    }

    public static boolean isPartialpaycheck() {
        return partialpaycheck;
    }

    public static void setPartialpaycheck(boolean partialpaycheck) {
        bookdata.partialpaycheck = partialpaycheck;
    }

    public static String getTax_type() {
        return tax_type;
    }

    public static void setTax_type(String tax_type) {
        bookdata.tax_type = tax_type;
    }

    public static int getCar_fare() {
        return car_fare;
    }

    public static void setCar_fare(int car_fare) {
        bookdata.car_fare = car_fare;
    }

    public static int getPartial_payment_amount() {
        return partial_payment_amount;
    }

    public static void setPartial_payment_amount(int partial_payment_amount) {
        bookdata.partial_payment_amount = partial_payment_amount;
    }

    public static int getCar_fare_tax() {
        return car_fare_tax;
    }

    public static void setCar_fare_tax(int car_fare_tax) {
        bookdata.car_fare_tax = car_fare_tax;
    }

    public static int getNext_due_amount() {
        return next_due_amount;
    }

    public static void setNext_due_amount(int next_due_amount) {
        bookdata.next_due_amount = next_due_amount;
    }

    /**
     * Returns the last stored value, which is not recomputed from car_fare, taxes, discounts or
     * fees.
     */
    public static int getTotal_payable_amount() {
        return total_payable_amount;
    }

    public static void setTotal_payable_amount(int total_payable_amount) {
        bookdata.total_payable_amount = total_payable_amount;
    }

    public static int getCoupon_discount() {
        return coupon_discount;
    }

    public static void setCoupon_discount(int coupon_discount) {
        bookdata.coupon_discount = coupon_discount;
    }

    public static int getDoorstep() {
        return doorstep;
    }

    public static void setDoorstep(int doorstep) {
        bookdata.doorstep = doorstep;
    }

    public static int getDriver_fees() {
        return driver_fees;
    }

    public static void setDriver_fees(int driver_fees) {
        bookdata.driver_fees = driver_fees;
    }

    public static int getDriver_fees_tax() {
        return driver_fees_tax;
    }

    public static void setDriver_fees_tax(int driver_fees_tax) {
        bookdata.driver_fees_tax = driver_fees_tax;
    }

    public static int getSecurity() {
        return security;
    }

    public static void setSecurity(int security) {
        bookdata.security = security;
    }

    public static int getSecurity_tax() {
        return security_tax;
    }

    public static void setSecurity_tax(int security_tax) {
        bookdata.security_tax = security_tax;
    }

    /**
     * Like the other totals, this is only what setGrand_total last stored. Changing a fee or a tax
     * does not update it.
     */
    public static int getGrand_total() {
        return grand_total;
    }

    public static void setGrand_total(int grand_total) {
        bookdata.grand_total = grand_total;
    }
}
