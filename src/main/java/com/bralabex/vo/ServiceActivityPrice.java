/*
 * Holds an activity's price for one service: an activity ID, a service ID, adult and kid prices
 * and a duration. All fields are boxed, so an unset value is null.
 */
package com.bralabex.vo;

public class ServiceActivityPrice {
    private Long activityID;
    private Long serviceID;
    /**
     * Double and nullable, unlike PlanSpendInfo's int prices that default to 0; code that unboxes
     * an unset price throws NullPointerException.
     */
    private Double adultPrice;
    private Double kidPrice;
    /**
     * No unit is stated or checked here; the value is stored as given.
     */
    private Integer duration;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Long getActivityID() {
        return activityID;
    }

    public void setActivityID(Long activityID) {
        this.activityID = activityID;
    }

    public Long getServiceID() {
        return serviceID;
    }

    public void setServiceID(Long serviceID) {
        this.serviceID = serviceID;
    }

    public Double getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(Double adultPrice) {
        this.adultPrice = adultPrice;
    }

    public Double getKidPrice() {
        return kidPrice;
    }

    public void setKidPrice(Double kidPrice) {
        this.kidPrice = kidPrice;
    }
}
