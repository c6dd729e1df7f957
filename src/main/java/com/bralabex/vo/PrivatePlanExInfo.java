/*
 * Holds the extra settings of a private plan, keyed by its own id and the planID of the plan it
 * belongs to. The settings are role type, copy flag, pay flag, cost, browse count and a creation
 * date kept as text. The fields are plain values that pass through getters and setters unchanged.
 */
package com.bralabex.vo;

public class PrivatePlanExInfo {
    private long id;
    private long planID;
    /**
     * roleType and ifCopy start at 1 and needPay starts at 0. A new instance therefore carries
     * these values until a setter replaces them.
     */
    private int roleType = 1;
    private int ifCopy = 1;
    private int needPay = 0;
    private double cost = 0;
    private int browseCount = 0;
    /**
     * The date is a free-form String, and nothing here checks or parses its format.
     */
    private String CreateDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPlanID() {
        return planID;
    }

    public void setPlanID(long planID) {
        this.planID = planID;
    }





    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        // The parameter is lowercase and the field is capitalised, so a plain assignment reaches
        // the field without needing this.
        CreateDate = createDate;
    }

    public int getIfCopy() {
        return ifCopy;
    }

    public void setIfCopy(int ifCopy) {
        this.ifCopy = ifCopy;
    }
}
