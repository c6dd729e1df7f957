/*
 * One distribution entry for a ticket: distribution and ticket IDs as Long, sales volume and
 * percentage as Integer, plus a text label. TicketDetail keeps a list of these; every field is
 * boxed, so any value never set reads null and unboxing it throws NullPointerException.
 */
package com.raldarel.bean;

public class TicketDistribution {
    /**
     * 分销活动ID
     */
    private Long distributionID;
    /**
     * 门票ID
     */
    private Long ticketID;
    /**
     * 销量
     */
    private Integer salesVolume;
    /**
     * 分销比例
     */
    private Integer percentage;
    /**
     * 分销描述
     */
    private String label;

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }


    public Long getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }


    public Long getTicketID() {
        return ticketID;
    }

    public void setTicketID(Long ticketID) {
        this.ticketID = ticketID;
    }


    public Integer getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(Integer salesVolume) {
        this.salesVolume = salesVolume;
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
