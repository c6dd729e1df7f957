/*
 * Holds one scenic spot for display: its ID, type and address text, a picture URL, and Chinese,
 * English and local names. It also holds the ID plus the Chinese and English names of the spot's
 * country and city. The class only stores and returns these values through getters and setters,
 * with no lookup or validation between the IDs and the names.
 */
package com.bralabex.vo;

public class SpotInfoBeanVo {

    /**
     * IDs are primitive int, so an unset ID reads as 0 and cannot be told apart from a real 0.
     * Fields with no modifier are package-private, so other classes in com.bralabex.vo can touch
     * them directly.
     */
    int spotsID;
    String type;
    String address;
    String picURL;
    private String spotNameCh;
    private String spotNameEn;
    int countryID;
    String countryNameCh;
    String countryNameEn;
    /**
     * cityID and countryID are independent ints, and this class does not check that the city lies
     * in the country.
     */
    int cityID;
    String cityNameCh;
    String cityNameEn;
    /**
     * localName is a third, independent name, and nothing fills it from the Chinese or English
     * names or checks it against them.
     */
    private String localName;

    public String getSpotNameCh() {
        return spotNameCh;
    }

    public void setSpotNameCh(String spotNameCh) {
        this.spotNameCh = spotNameCh;
    }

    public String getSpotNameEn() {
        return spotNameEn;
    }

    public void setSpotNameEn(String spotNameEn) {
        this.spotNameEn = spotNameEn;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public int getSpotsID() {
        return spotsID;
    }

    /**
     * Takes a primitive int, so passing a null Integer here throws NullPointerException on
     * unboxing.
     */
    public void setSpotsID(int spotsID) {
        this.spotsID = spotsID;
    }

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public String getCountryNameCh() {
        return countryNameCh;
    }

    public void setCountryNameCh(String countryNameCh) {
        this.countryNameCh = countryNameCh;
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

    public String getCityNameCh() {
        return cityNameCh;
    }

    public void setCityNameCh(String cityNameCh) {
        this.cityNameCh = cityNameCh;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    /**
     * type is free text, and no fixed set of values is enforced here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
