/*
 * Ties a ticket ID to a distribution ID with buy amount, sales volume and percentage; TicketVo
 * nests one of these. All fields are primitives, so unset values read 0, not null.
 */
package com.raldarel.bean;

public class TicketDistAndBuyAmount {
    private long ticketID;
    /**
     * distributionID is an int here but a Long in TicketDistribution, so copying between the two
     * narrows it and values above Integer.MAX_VALUE would not fit.
     */
    private int distributionID;
    private int buyAmount;
    private int salesVolume;
    private int percentage;

    public int getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(int distributionID) {
        this.distributionID = distributionID;
    }

    public long getTicketID() {
        return ticketID;
    }

    public void setTicketID(long ticketID) {
        this.ticketID = ticketID;
    }

    public int getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(int buyAmount) {
        this.buyAmount = buyAmount;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
