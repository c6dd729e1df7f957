/*
 * A mutable record of a house: address, postal code and phone, its country and city as an ID and
 * Chinese name, its capacity counts, and its check-in and check-out times. Every field has a plain
 * getter and setter with no checks, so counts may be set negative or left at 0, and the times are
 * stored as whatever strings are given.
 */
package com.bralabex.vo;

/**
 * The house part of a homestay service.
 */
public class ServiceHouseInfo {
    private String address;
    /**
     * The postal code and phone are strings, which keeps leading zeros and a leading plus that a
     * number type would lose.
     */
    private String zipCode;
    private String tel;
    /**
     * Only Chinese names are kept here, unlike SchedulePlaceBean, which also has English ones;
     * setting an ID alone leaves the old name in place.
     */
    private int countryID;
    private String countryNameCn;
    private int cityID;
    private String cityNameCn;
    /**
     * The person, room, bed and toilet counts are ints; unset, they read 0, the same as an
     * explicit zero.
     */
    private int person;
    private int room;
    private int bed;
    private int toilet;
    private String checkInTime;
    private String checkOutTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getBed() {
        return bed;
    }

    public void setBed(int bed) {
        this.bed = bed;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }
}
