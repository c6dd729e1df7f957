/*
 * A mutable place record that covers every kind of schedule item in one flat class: country and
 * city, an airport, a spot and a remark, each with IDs or names. scheduleType tells which of these
 * groups a record is meant to be read as. Every field has a plain getter and setter with no
 * checks, so nothing stops a record from mixing groups or holding a type outside the listed codes.
 */
package com.bralabex.vo;

import java.io.Serializable;

/**
 * One place in a plan day (also the picked city in Config.city). scheduleType: 1 airport,
 * 2 sight, 3 food, 4 hotel, 6 investment, 7 entertainment, 8 remark. Serializable because
 * DaySchedule holds lists of it.
 */
public class SchedulePlaceBean implements Serializable {
    private long scheduleID;
    /**
     * Not validated: a value such as 5, which the class note does not list, is stored and returned
     * as given.
     */
    private int scheduleType;
    /**
     * Country and city each come as an int ID plus Chinese and English names; the setters change
     * each field on its own, so a new cityID leaves the old names in place until those are set
     * too.
     */
    private int countryID;
    private String countryNameCn;
    private String countryNameEn;
    private int cityID;
    private String cityNameCn;
    private String cityNameEn;
    /**
     * The airport fields go with type 1 rows; the code and both names are plain strings with no
     * format check.
     */
    private String airportCode;
    private String airportNameCn;
    private String airportNameEn;
    /**
     * The spot fields hold an ID, name, picture URL and description; none is checked, and an unset
     * spotID reads 0.
     */
    private int spotID;
    private String spotName;
    private String spotPicUrl;
    private String spotDescription;
    /**
     * The remark name and content go with type 8 rows and are free text, stored as given.
     */
    private String remarkName;
    private String remarkContent;

    public long getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(long scheduleID) {
        this.scheduleID = scheduleID;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public String getCountryNameCn() {
        return countryNameCn;
    }

    public void setCountryNameCn(String countryNameCn) {
        this.countryNameCn = countryNameCn;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCityNameCn() {
        return cityNameCn;
    }

    public void setCityNameCn(String cityNameCn) {
        this.cityNameCn = cityNameCn;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getAirportNameCn() {
        return airportNameCn;
    }

    public void setAirportNameCn(String airportNameCn) {
        this.airportNameCn = airportNameCn;
    }

    public String getAirportNameEn() {
        return airportNameEn;
    }

    public void setAirportNameEn(String airportNameEn) {
        this.airportNameEn = airportNameEn;
    }

    public int getSpotID() {
        return spotID;
    }

    public void setSpotID(int spotID) {
        this.spotID = spotID;
    }

    public String getSpotName() {
        return spotName;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    public String getSpotPicUrl() {
        return spotPicUrl;
    }

    public void setSpotPicUrl(String spotPicUrl) {
        this.spotPicUrl = spotPicUrl;
    }

    public String getSpotDescription() {
        return spotDescription;
    }

    public void setSpotDescription(String spotDescription) {
        this.spotDescription = spotDescription;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkContent() {
        return remarkContent;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }
}
