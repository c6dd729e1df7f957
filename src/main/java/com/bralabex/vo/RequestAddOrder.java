/*
 * Gathers everything needed to place an order. That covers the service and supplier, the trip and
 * its type, the guide, two totals (one in US dollars and one in local currency), the trip length
 * and a list of OrderDetail lines. It also covers remarks, country and city, order type, fee rate,
 * head count and a distribution flag. Most fields are boxed types that stay null until set.
 * costmoney, amount and ifDistribute are primitives and read 0 when unset.
 */
package com.bralabex.vo;

import java.util.List;

public class RequestAddOrder {
    private Long visitid;//服务ID
    private Long visitimuserid;//供应商ID
    private Long servicetripid;//服务游记ID
    private String servicetripname;//服务游记名称
    private Integer servicetriptypeid;//服务游记类型ID
    private String servicetriptypename;//服务游记类型名称
    private String username;//发布游记人用户名
    private Long guideid;//游指ID
    /**
     * Primitive, so an order built without setCostmoney reports 0.0, while getRealcostmoney on the
     * same object returns null.
     */
    private double costmoney;//订单总金额（美元）
    private Double realcostmoney;//订单总金额(当地货币)
    private Integer traveldays;//旅行天数
    /**
     * The list reference is stored as given; adding to the caller's list after setOrderdetails
     * also changes this order's details.
     */
    private List<OrderDetail> orderdetails;//订单详情
    private String remarks;//下单留言
    private Integer countryid;//国家ID
    private Integer cityid;//城市ID
    /**
     * Held as Integer, so any value, or null, can be stored; nothing here limits it to 1 or 2.
     */
    private Integer ordertype;  //订单类型(1:汽车类 or 2:旅行类)
    /**
     * A boxed Double, so an unset rate is null; unboxing it into a double throws
     * NullPointerException.
     */
    private Double feerate;         //手续费率
    /**
     * An int that defaults to 0, so a request that never calls setAmount reports zero people.
     */
    private int amount;         //人数
    /**
     * Also an int, so an unset flag reads as 0.
     */
    private int ifDistribute;   //是否分配

    public Long getVisitid() {
        return visitid;
    }

    public void setVisitid(Long visitid) {
        this.visitid = visitid;
    }

    public Long getVisitimuserid() {
        return visitimuserid;
    }

    public void setVisitimuserid(Long visitimuserid) {
        this.visitimuserid = visitimuserid;
    }

    public Long getServicetripid() {
        return servicetripid;
    }

    public void setServicetripid(Long servicetripid) {
        this.servicetripid = servicetripid;
    }

    public String getServicetripname() {
        return servicetripname;
    }

    public void setServicetripname(String servicetripname) {
        this.servicetripname = servicetripname;
    }

    public Integer getServicetriptypeid() {
        return servicetriptypeid;
    }

    public void setServicetriptypeid(Integer servicetriptypeid) {
        this.servicetriptypeid = servicetriptypeid;
    }

    public String getServicetriptypename() {
        return servicetriptypename;
    }

    public void setServicetriptypename(String servicetriptypename) {
        this.servicetriptypename = servicetriptypename;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getGuideid() {
        return guideid;
    }

    public void setGuideid(Long guideid) {
        this.guideid = guideid;
    }

    public double getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(double costmoney) {
        this.costmoney = costmoney;
    }

    public Double getRealcostmoney() {
        return realcostmoney;
    }

    public void setRealcostmoney(Double realcostmoney) {
        this.realcostmoney = realcostmoney;
    }

    /**
     * Returns Integer; assigning the result to an int when traveldays was never set throws
     * NullPointerException on unboxing.
     */
    public Integer getTraveldays() {
        return traveldays;
    }  //旅行天数

    public void setTraveldays(Integer traveldays) {
        this.traveldays = traveldays;
    }

    public List<OrderDetail> getOrderdetails() {
        return orderdetails;
    }   //订单详情

    public void setOrderdetails(List<OrderDetail> orderdetails) {
        this.orderdetails = orderdetails;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getCountryid() {
        return countryid;
    }

    public void setCountryid(Integer countryid) {
        this.countryid = countryid;
    }

    public Integer getCityid() {
        return cityid;
    }

    public void setCityid(Integer cityid) {
        this.cityid = cityid;
    }

    public Integer getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(Integer ordertype) {
        this.ordertype = ordertype;
    }

    public Double getFeerate() {
        return feerate;
    }

    public void setFeerate(Double feerate) {
        this.feerate = feerate;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getIfDistribute() {
        return ifDistribute;
    }

    public void setIfDistribute(int ifDistribute) {
        this.ifDistribute = ifDistribute;
    }
}
