/*
 * One order record (order, ticket, seller and buyer IDs, buyer name and avatar URL, a distribute
 * flag, ticket type, price, buy time and spot name) kept alongside three counters. There are only
 * getters and setters, and no field is derived from another.
 */
package com.raldarel.bean;

public class TicketStatisticsInfo {
    /**
     * The IDs are boxed Long, so an absent ID reads null and unboxing it into a long throws
     * NullPointerException.
     */
    private Long orderID;
    private Long ticketID;
    private Long  sellID;
    private Long buyerID;
    private String buyerName;
    private String buyerAvatarPicURL;
    /**
     * ifDistribute is an Integer flag, not a boolean, and may be null.
     */
    private Integer ifDistribute;
    private String ticketType;
    /**
     * primaryPrice is a primitive double, so it reads 0.0 when never set and cannot signal that it
     * is absent.
     */
    private double primaryPrice;
    /**
     * totalcount, count and pages start at 0 and are independent: setting one never recomputes the
     * others, so whoever fills them must keep them consistent.
     */
    private int totalcount = 0;
    private int count = 0;
    private int pages = 0;
    /**
     * buyTime is plain text; no format is enforced here.
     */
    private  String  buyTime;
    private String spotName;

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public Long getTicketID() {
        return ticketID;
    }

    public void setTicketID(Long ticketID) {
        this.ticketID = ticketID;
    }

    public Long getSellID() {
        return sellID;
    }

    public void setSellID(Long sellID) {
        this.sellID = sellID;
    }

    public Long getBuyerID() {
        return buyerID;
    }

    public void setBuyerID(Long buyerID) {
        this.buyerID = buyerID;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public Integer getIfDistribute() {
        return ifDistribute;
    }

    public void setIfDistribute(Integer ifDistribute) {
        this.ifDistribute = ifDistribute;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public double getPrimaryPrice() {
        return primaryPrice;
    }

    public void setPrimaryPrice(double primaryPrice) {
        this.primaryPrice = primaryPrice;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getBuyerAvatarPicURL() {
        return buyerAvatarPicURL;
    }

    public void setBuyerAvatarPicURL(String buyerAvatarPicURL) {
        this.buyerAvatarPicURL = buyerAvatarPicURL;
    }

    public String getSpotName() {
        return spotName;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }
}
