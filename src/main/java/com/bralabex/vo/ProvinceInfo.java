/*
 * Describes a province-level area as a LitePal model. Alongside its numeric IDs, names, sort order
 * and type, it carries a picture URL and the list of Region entries under it. The cities list is
 * only stored and returned here; filling it is left to the caller.
 */
package com.bralabex.vo;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Extending LitePal's DataSupport makes this class a LitePal model, so instances get that
 * library's save and query operations.
 */
public class ProvinceInfo extends DataSupport {

    /**
     * areaID is a long while provinceID and parentID are int, so keep the types apart when copying
     * IDs between them.
     */
    private long areaID;
    private int parentID;
    private String provinceCnName;
    private String provinceEnName;
    /**
     * Boxed Integer here, unlike Region's int sequence, so an unset value is null rather than 0.
     */
    private Integer sequence;//排序
    private Integer provinceType;//省级类型
    private int provinceID;
    /**
     * The setter keeps the very list it is given, so later changes made through the caller's
     * reference show up here.
     */
    private List<Region> cities;
    private String provincePicUrl;

    public List<Region> getCities() {
        return cities;
    }

    public void setCities(List<Region> cities) {
        this.cities = cities;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public String getProvinceCnName() {
        return provinceCnName;
    }

    public void setProvinceCnName(String provinceCnName) {
        this.provinceCnName = provinceCnName;
    }

    public String getProvinceEnName() {
        return provinceEnName;
    }

    public void setProvinceEnName(String provinceEnName) {
        this.provinceEnName = provinceEnName;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getProvinceType() {
        return provinceType;
    }

    public void setProvinceType(Integer provinceType) {
        this.provinceType = provinceType;
    }

    public String getProvincePicUrl() {
        return provincePicUrl;
    }

    public void setProvincePicUrl(String provincePicUrl) {
        this.provincePicUrl = provincePicUrl;
    }

    public long getAreaID() {
        return areaID;
    }

    public void setAreaID(long areaID) {
        this.areaID = areaID;
    }
}
