/*
 * Holds one saved customer address as a plain serializable bean. Every field is set and read
 * through its own accessor with no checks or conversion, so null and empty strings pass through
 * unchanged.
 */
package com.alvania.nandi.map;

import java.io.Serializable;

public class UserAddress implements Serializable {
    /**
     * Kept as a String rather than a boolean, so its meaning depends on whatever text the caller
     * stores; nothing here interprets it.
     */
    private String Active;

    private String Locality;
    private String City;
    private String Housenumber;
    private String Landmark;
    private String Street;
    /**
     * Coordinates stay as text with no parsing or range check, so callers must convert them before
     * any numeric use.
     */
    private String Lat;
    private String Lon;
    /**
     * Defaults to 0 until setAddressId is called.
     */
    private int AddressId;

    public String getActive() {
        return Active;
    }
    public int getAddressId() {
        return AddressId;
    }
    public String getCity() {
        return City;
    }
    public String getHousenumber() {
        return Housenumber;
    }
    public String getLandmark() {
        return Landmark;
    }
    public String getLat() {
        return Lat;
    }
    public String getLon() {
        return Lon;
    }
    public String getLocality() {
        return Locality;
    }
    public String getStreet() {
        return Street;
    }
    public void setActive(String active) {
        Active = active;
    }
    public void setAddressId(int addressId) {
        AddressId = addressId;
    }
    public void setCity(String city) {
        City = city;
    }
    public void setHousenumber(String housenumber) {
        Housenumber = housenumber;
    }
    public void setLandmark(String landmark) {
        Landmark = landmark;
    }
    public void setLat(String lat) {
        Lat = lat;
    }
    public void setLon(String lon) {
        Lon = lon;
    }
    public void setLocality(String locality) {
        Locality = locality;
    }
    public void setStreet(String street) {
        Street = street;
    }
}
