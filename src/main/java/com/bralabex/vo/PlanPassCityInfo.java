/*
 * A mutable pair of country and city, each given as a display name with a numeric ID, set and read
 * through plain getters and setters with no check that names and IDs match.
 */
package com.bralabex.vo;

/**
 * One city a plan passes through.
 */
public class PlanPassCityInfo {
    private String country;
    private int countryID;
    private String city;
    private int cityID;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }
}
