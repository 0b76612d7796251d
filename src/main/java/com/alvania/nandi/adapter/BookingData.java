/*
 * Plain holder for one booking as the rides lists receive it. Every field, including dates, times,
 * amounts and statuses, stays a String as the server sent it, so any number must be parsed by the
 * caller. There is no constructor logic and no validation. Each field is null until its setter
 * runs, and setters store what they get, null included.
 */
package com.alvania.nandi.adapter;

/**
 * One booking from the rides lists, every value kept as the server's text.
 */
public class BookingData {

    private String bookingId;
    private String carNumber;
    private String carImage;
    private String carName;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String pickupAddress;
    /**
     * tripId is kept apart from bookingId, and both are text.
     */
    private String tripId;
    private String book_status;
    /**
     * totl and next_due_amnt hold amounts as text. Turning one into a double, as BookingDetail's
     * "amount" extra needs, takes parsing: "1500" becomes 1500.0, while an empty string or null
     * would throw.
     */
    private String totl;
    private String status;
    /**
     * status, status_stage and partial_payment_status hold the server's values as they came.
     * Nothing in this class gives them meaning.
     */
    private String status_stage;
    private String next_due_amnt;
    private String partial_payment_status;

    /**
     * Getters return the stored reference as is, with no trimming or defaulting.
     */
    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public String getTotl() {
        return totl;
    }

    public void setTotl(String totl) {
        this.totl = totl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_stage() {
        return status_stage;
    }

    public void setStatus_stage(String status_stage) {
        this.status_stage = status_stage;
    }

    public String getNext_due_amnt() {
        return next_due_amnt;
    }

    public void setNext_due_amnt(String next_due_amnt) {
        this.next_due_amnt = next_due_amnt;
    }

    public String getPartial_payment_status() {
        return partial_payment_status;
    }

    public void setPartial_payment_status(String partial_payment_status) {
        this.partial_payment_status = partial_payment_status;
    }
}
