/*
 * Plain holder for one car parsed from the car list. CarpickupListAdapter reads its name, seats,
 * km and price for each row, while the two JSONArrays carry its plans and pickup points unchanged
 * to whoever reads them. Setters store values with no checks, and a field never set stays null, 0
 * or 0.0.
 */
package com.alvania.nandi.volley;

import org.json.JSONArray;

/**
 * One car from the car list. pkglist holds its plans ({id, price, km, extra_price}) and
 * pickupList its pickup locations ({id, name}), both as the server sent them.
 */
public class Car {

    private String carId;
    private String name;
    private String imageUrl;
    private int seats;
    private int km;
    /**
     * Printed with Java's default double text, so 1200 shows as "1200.0" in the row.
     */
    private double price;
    /**
     * Kept as text; this class has a setter but no getter for it.
     */
    private String isAvailable;
    private String fuel_type;
    private String car_type;
    /**
     * The getter returns the same array object that was set, so a change made through it shows in
     * this Car too.
     */
    private JSONArray pkglist;
    private JSONArray pickupList;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public JSONArray getPkglist() {
        return pkglist;
    }

    public void setPkglist(JSONArray pkglist) {
        this.pkglist = pkglist;
    }

    public JSONArray getPickupList() {
        return pickupList;
    }

    public void setPickupList(JSONArray pickupList) {
        this.pickupList = pickupList;
    }
}
