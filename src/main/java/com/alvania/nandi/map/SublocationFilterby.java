/*
 * Serializable record for one sublocation entry in a filter list: city, zone and sublocation names
 * and ids and a latitude, all as strings, plus a selected flag, with a plain getter and setter for
 * each.
 */
package com.alvania.nandi.map;

import java.io.Serializable;

public class SublocationFilterby implements Serializable
{

    /**
     * Fields are capitalized, so setters assign them without this because the parameter names
     * differ in case; each string stays null until set.
     */
    private String  CityName,
    ZoneId,
    ZoneName,Latitude ,
    SublocationName,SubLocationID,CityID;


    /**
     * selected starts false and changes only through setSelected.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getSubLocationID() {
        return SubLocationID;
    }

    public void setSubLocationID(String subLocationID) {
        SubLocationID = subLocationID;
    }

    public String getSublocationName() {
        return SublocationName;
    }

    public void setSublocationName(String sublocationName) {
        SublocationName = sublocationName;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

}
