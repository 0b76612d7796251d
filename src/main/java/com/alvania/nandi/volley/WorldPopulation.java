package com.alvania.nandi.volley;

/**
 * One city from the city list: its name (kept as "country"), its advance-booking gap in minutes
 * and its id.
 */
public class WorldPopulation {

    private String country;
    private String timediff;
    private String cityID;

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTimediff() {
        return timediff;
    }

    public void setTimediff(String timediff) {
        this.timediff = timediff;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }
}
