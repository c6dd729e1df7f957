/*
 * A mutable order line: party size split into adults and children, the chosen dates, base, adult
 * and child prices, a stock ID, a spend name and the contact's name, phone and email. Every field
 * has a plain getter and setter with no checks, so the class neither keeps personnum equal to
 * adultNum plus kidNum nor derives any price.
 */
package com.bralabex.vo;

import java.util.List;

/**
 * One entry of RequestAddOrder.orderdetails.
 */
public class OrderDetail {
    /**
     * Total party size; nothing here ties it to adultNum and kidNum, so with 2 adults and 1 child
     * the value 3 has to be set separately.
     */
    private int personnum;//人数
    private int adultNum;//成人数
    private int kidNum;//儿童数
    /**
     * Dates are kept as strings, and their format is not checked here.
     */
    private List<String> schedules;//日期
    /**
     * The prices are doubles, so sums of them can carry rounding error; the class does no
     * rounding.
     */
    private double primaryprice;
    private double adultPrice;
    private double kidPrice;
    private long stockID;
    private String spendName;
    private String fullname;//联系人
    private String mobilephone;//手机
    private String email;

    public int getPersonnum() {
        return personnum;
    }

    public void setPersonnum(int personnum) {
        this.personnum = personnum;
    }

    public int getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }

    public int getKidNum() {
        return kidNum;
    }

    public void setKidNum(int kidNum) {
        this.kidNum = kidNum;
    }

    public List<String> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<String> schedules) {
        this.schedules = schedules;
    }

    public double getPrimaryprice() {
        return primaryprice;
    }

    public void setPrimaryprice(double primaryprice) {
        this.primaryprice = primaryprice;
    }

    public double getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(double adultPrice) {
        this.adultPrice = adultPrice;
    }

    public double getKidPrice() {
        return kidPrice;
    }

    public void setKidPrice(double kidPrice) {
        this.kidPrice = kidPrice;
    }

    public long getStockID() {
        return stockID;
    }

    public void setStockID(long stockID) {
        this.stockID = stockID;
    }

    public String getSpendName() {
        return spendName;
    }

    public void setSpendName(String spendName) {
        this.spendName = spendName;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
