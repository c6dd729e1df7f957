/*
 * Carries the filters for a spot query: user, page, a list of city IDs, type, classify type,
 * labels and ranks. Every field is a boxed type or a list, so an unset filter is null rather than
 * 0.
 */
package com.bralabex.vo;

import java.util.List;

public class RequestSpotInfoBean {

    /**
     * These fields have no access modifier, so any class in com.bralabex.vo can read or change
     * them directly without going through the getters and setters.
     */
    Long userID;
    Integer page;
    /**
     * The setter keeps the caller's list itself, so changes made to it later also change this
     * request.
     */
    List<Long> cityIDs;
    Integer typeID;
    Integer classifyType;
    Integer labels;
    Integer ranks;

    public Integer getRanks() {
        return ranks;
    }

    public void setRanks(Integer ranks) {
        this.ranks = ranks;
    }

    public List<Long> getCityIDs() {
        return cityIDs;
    }

    public void setCityIDs(List<Long> cityIDs) {
        this.cityIDs = cityIDs;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Integer getTypeID() {
        return typeID;
    }

    public void setTypeID(Integer typeID) {
        this.typeID = typeID;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(Integer classifyType) {
        this.classifyType = classifyType;
    }

    public Integer getLabels() {
        return labels;
    }

    public void setLabels(Integer labels) {
        this.labels = labels;
    }
}
