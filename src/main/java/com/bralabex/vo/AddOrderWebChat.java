/*
 * Holds six values that a caller fills in through the setters before they are sent as a request
 * body. The class does no checking or conversion, so a field that is never set stays null.
 */
package com.bralabex.vo;

/**
 * Body of getwxpayinfo. Every value is sent as a string.
 */
public class AddOrderWebChat {
    private String outTradeNo;//订单号
    /**
     * Kept as text, so the caller chooses how the amount is written; nothing here converts or
     * rounds it.
     */
    private String totalFee;//金额
    private String appid;
    private String mchId;//商户号
    private String objType;
    private String payerID;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getPayerID() {
        return payerID;
    }

    public void setPayerID(String payerID) {
        this.payerID = payerID;
    }
}
