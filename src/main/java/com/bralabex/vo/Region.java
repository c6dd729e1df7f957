/*
 * Describes a child area under a province as a LitePal model. It holds numeric IDs, Chinese, short
 * and English names, a sort order, a leaf flag, a continent code, a type string and a picture URL.
 * Every field is read and written through a plain getter and setter pair with no checks.
 */
package com.bralabex.vo;

import org.litepal.crud.DataSupport;

/**
 * As a DataSupport subclass this is a LitePal model, and ProvinceInfo holds a List of these as its
 * cities.
 */
public class Region extends DataSupport {
    /**
     * Wider than the int regionID and parentID fields, so it is not interchangeable with them.
     */
    private long areaID;
    private int regionID;                 //子级Id

    private int parentID;           //所属省级ID

    private String regionCnName;    //中文名

    private int sequence;           //排序

    /**
     * Because an int defaults to 0, a Region whose flag was never set reads as not a leaf.
     */
    private int ifLeaf;             //是否是叶子节点(是:1|否:0)

    /**
     * An unset continent defaults to 0, the "does not exist" code.
     */
    private int continent;           //大洲（0表示不存在，1表示亚洲，2表示非洲，3表示欧洲，4表示北极洲，5是南极洲，6是北美洲，7是南美洲，8是大洋洲）

    private String shortCnName;     //简称

    private String regionEnName;    //英文名

    private String type;            //类型

    private String regionPicUrl;    //图片地址

    /**
     * Kept beside parentID; both are set separately and nothing here keeps them in step.
     */
    private int provinceID;

    public int getRegionID() {
        return regionID;
    }

    public void setRegionID(int regionID) {
        this.regionID = regionID;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public String getRegionCnName() {
        return regionCnName;
    }

    public void setRegionCnName(String regionCnName) {
        this.regionCnName = regionCnName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getIfLeaf() {
        return ifLeaf;
    }

    public void setIfLeaf(int ifLeaf) {
        this.ifLeaf = ifLeaf;
    }

    public int getContinent() {
        return continent;
    }

    public void setContinent(int continent) {
        this.continent = continent;
    }

    public String getShortCnName() {
        return shortCnName;
    }

    public void setShortCnName(String shortCnName) {
        this.shortCnName = shortCnName;
    }

    public String getRegionEnName() {
        return regionEnName;
    }

    public void setRegionEnName(String regionEnName) {
        this.regionEnName = regionEnName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegionPicUrl() {
        return regionPicUrl;
    }

    public void setRegionPicUrl(String regionPicUrl) {
        this.regionPicUrl = regionPicUrl;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public long getAreaID() {
        return areaID;
    }

    public void setAreaID(long areaID) {
        this.areaID = areaID;
    }
}
