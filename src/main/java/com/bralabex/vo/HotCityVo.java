/*
 * A mutable holder for one hot region: numeric region and continent IDs, Chinese and English
 * names, a picture URL and an optional nested list of Region entries. Each field is read and
 * written through a matching getter and setter with no checks, so unset int fields read as 0 and
 * unset references read as null.
 */
package com.bralabex.vo;

import java.util.List;

/**
 * One hot region as sent by getAllHotRegionList. LocalTable also uses it for list rows:
 * a header row has an empty regionCnName, and a group row carries its regions in cityVos.
 */
public class HotCityVo {
    private int regionID;
    /**
     * Per the class note, an empty value marks a header row; a null value is a separate case that
     * callers must check for themselves.
     */
    private String regionCnName;
    private String regionEnName;
    private String regionPicUrl;
    private int continentID;
    private String continentName;
    /**
     * Stays null until set, so a row that is not a group row should not be assumed to carry a list
     * here.
     */
    private List<Region> cityVos;

    public int getRegionID() {
        return regionID;
    }

    public void setRegionID(int regionID) {
        this.regionID = regionID;
    }

    public String getRegionCnName() {
        return regionCnName;
    }

    public void setRegionCnName(String regionCnName) {
        this.regionCnName = regionCnName;
    }

    public String getRegionEnName() {
        return regionEnName;
    }

    public void setRegionEnName(String regionEnName) {
        this.regionEnName = regionEnName;
    }

    public String getRegionPicUrl() {
        return regionPicUrl;
    }

    public void setRegionPicUrl(String regionPicUrl) {
        this.regionPicUrl = regionPicUrl;
    }

    public int getContinentID() {
        return continentID;
    }

    public void setContinentID(int continentID) {
        this.continentID = continentID;
    }

    public String getContinentName() {
        return continentName;
    }

    public void setContinentName(String continentName) {
        this.continentName = continentName;
    }

    public List<Region> getCityVos() {
        return cityVos;
    }

    public void setCityVos(List<Region> cityVos) {
        this.cityVos = cityVos;
    }
}
