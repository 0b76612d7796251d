package com.alvania.nandi.adapter;

/**
 * One city row. toString() is the name, which CityAdapter's filter matches on.
 */
public class City {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return cityName;
    }
}
