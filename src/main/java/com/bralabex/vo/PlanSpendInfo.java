/*
 * Carries one spend item for a plan: the plan and spend IDs, the spend name, and whole-number
 * adult and kid prices, each read and written through plain getters and setters that do no
 * checking.
 */
package com.bralabex.vo;

public class PlanSpendInfo {
    private long planID;
    private long spendID;
    private String spendName;
    /**
     * Both prices start at 0, so an item whose prices were never set reports a price of zero
     * rather than no price.
     */
    private int adultPrice = 0;
    private int kidPrice = 0;

    public int getKidPrice() {
        return kidPrice;
    }

    public void setKidPrice(int kidPrice) {
        this.kidPrice = kidPrice;
    }

    public long getSpendID() {
        return spendID;
    }

    public void setSpendID(long spendID) {
        this.spendID = spendID;
    }

    public String getSpendName() {
        return spendName;
    }

    public void setSpendName(String spendName) {
        this.spendName = spendName;
    }

    public long getPlanID() {
        return planID;
    }

    public void setPlanID(long planID) {
        this.planID = planID;
    }

    public int getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(int adultPrice) {
        this.adultPrice = adultPrice;
    }
}
