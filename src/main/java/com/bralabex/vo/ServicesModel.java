/*
 * Carries one service listing as a mutable bean: who offers it, its type code and display name,
 * and how it is priced. It also holds time and mileage limits with their overtime and extra
 * prices, review status, description text, cover pictures, and counts of reservations and
 * comments. The getters and setters only store and return values. None of them validates codes,
 * checks prices or keeps related fields in step, so callers fill and read whatever combination
 * they need.
 */
package com.bralabex.vo;

public class ServicesModel {
    private Long serviceID;
    private Long userID;
    /**
     * The numeric type code and serviceTypeName are separate fields, and setting one does not
     * update the other.
     */
    private Integer serviceTypeID; // 1-门票 2-导游 3-用车 4-特产 5其他
    private String serviceTypeName;
    /**
     * Stored separately from unit, so a price type and a unit string that disagree are not
     * rejected.
     */
    private Integer priceType; //服务报价方式:1.按天 2.按小时 3.按趟
    /**
     * The price and limit fields are boxed Double and Integer, so they stay null when unset, and
     * unboxing one into a primitive without a null check throws NullPointerException.
     */
    private Double primaryPrice;
    private String unit; //单位(张、趟、公里、一日、半日)
    /**
     * This class does no arithmetic on the time, mileage or price fields; they are stored exactly
     * as set.
     */
    private Integer serviceTime; // 单趟服务时长(分钟为单位)
    private Double serviceOutTimePrice; // 超时单价
    private Double incMileage; // 包含公里数
    private Double exMileagePrice; // 超公里
    private Integer freeForDelay; // 预计推迟应免费规定
    private Double waitOutTimePrice; // 等待超时单价
    private String description;   // 描述
    /**
     * Boxed Integer, so a status that was never set is null, which matches none of the three
     * listed codes.
     */
    private Integer serviceStatus; // 端局管理者审核服务状态（1:上架  0:下架 2:未审核）
    private String serviceMethod; // 服务方式描述
    /**
     * pictureIDs, picURLs and covers are single Strings that this class never splits, joins or
     * compares with one another.
     */
    private String pictureIDs; // 封面图片
    private String picURLs; // 封面图片
    private String covers; // 封面图片
    private String serviceName;
    /**
     * A single pictureID and picURL sit beside the plural picture strings, and nothing ties them
     * to any entry in pictureIDs or picURLs.
     */
    private Long pictureID;
    private String picURL;
    /**
     * These are primitive ints, unlike the other numeric fields, so both counts read as 0 rather
     * than null before they are set.
     */
    private int reserveCnt;
    private int commentCnt;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public Long getPictureID() {
        return pictureID;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setServiceID(Long serviceID) {
        this.serviceID = serviceID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public void setServiceTypeID(Integer serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public void setPrimaryPrice(Double primaryPrice) {
        this.primaryPrice = primaryPrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setServiceTime(Integer serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceOutTimePrice(Double serviceOutTimePrice) {
        this.serviceOutTimePrice = serviceOutTimePrice;
    }

    public void setIncMileage(Double incMileage) {
        this.incMileage = incMileage;
    }

    public void setExMileagePrice(Double exMileagePrice) {
        this.exMileagePrice = exMileagePrice;
    }

    public void setFreeForDelay(Integer freeForDelay) {
        this.freeForDelay = freeForDelay;
    }

    public void setWaitOutTimePrice(Double waitOutTimePrice) {
        this.waitOutTimePrice = waitOutTimePrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setServiceStatus(Integer serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public void setPictureIDs(String pictureIDs) {
        this.pictureIDs = pictureIDs;
    }

    public void setPicURLs(String picURLs) {
        this.picURLs = picURLs;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    public Long getServiceID() {
        return serviceID;
    }

    public Long getUserID() {
        return userID;
    }

    public Integer getServiceTypeID() {
        return serviceTypeID;
    }

    public Double getPrimaryPrice() {
        return primaryPrice;
    }

    public String getUnit() {
        return unit;
    }

    public Integer getServiceTime() {
        return serviceTime;
    }

    public Double getServiceOutTimePrice() {
        return serviceOutTimePrice;
    }

    public Double getIncMileage() {
        return incMileage;
    }

    public Double getExMileagePrice() {
        return exMileagePrice;
    }

    public Integer getFreeForDelay() {
        return freeForDelay;
    }

    public Double getWaitOutTimePrice() {
        return waitOutTimePrice;
    }

    public String getDescription() {
        return description;
    }

    public Integer getServiceStatus() {
        return serviceStatus;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }

    public String getPictureIDs() {
        return pictureIDs;
    }

    public String getPicURLs() {
        return picURLs;
    }

    public String getCovers() {
        return covers;
    }


    public int getReserveCnt() {
        return reserveCnt;
    }

    public void setReserveCnt(int reserveCnt) {
        this.reserveCnt = reserveCnt;
    }


    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }
}
