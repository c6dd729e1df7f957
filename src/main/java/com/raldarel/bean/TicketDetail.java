/*
 * Holds one ticket's full record: IDs, type, image URLs with separate Base64 string fields,
 * seller, validity, status and Integer flags, and nested lists of daily stock entries,
 * instructions, distribution entries and linked spot IDs. Every field is an object reference, so
 * anything not set reads as null rather than zero. RequestTicketDetail carries one of these, and
 * toString prints only a short subset of it.
 */
package com.raldarel.bean;

import java.util.List;

public class TicketDetail {
    /**
     * 门票ID
     */
    private Long ticketID;
    /**
     * 门票发布者用户ID
     */
    private Long userID;
    /**
     * 门票类型
     */
    private String ticketType;
    /**
     * 门票图片
     */
    private String picURL;

    /**
     * Per-day stock entries for this ticket, each a TicketDailyStockInfo with its own date, price
     * and quantity; the getter returns the stored list itself, so a caller that modifies it
     * changes this object.
     */
    private List<TicketDailyStockInfo> ticketDailyStockInfoList;

    public List<TicketDailyStockInfo> getTicketDailyStockInfoList() {
        return ticketDailyStockInfoList;
    }

    public void setTicketDailyStockInfoList(List<TicketDailyStockInfo> ticketDailyStockInfoList) {
        this.ticketDailyStockInfoList = ticketDailyStockInfoList;
    }

    public Long getTicketID() {
        return ticketID;
    }

    public void setTicketID(Long ticketID) {
        this.ticketID = ticketID;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public String getLogoPicURL() {
        return logoPicURL;
    }

    public void setLogoPicURL(String logoPicURL) {
        this.logoPicURL = logoPicURL;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public Integer getValidTime() {
        return validTime;
    }

    public void setValidTime(Integer validTime) {
        this.validTime = validTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This flag and the ones after it (status, distribution, audit) are Integer, not boolean: a
     * caller compares numbers and must allow for null when a flag was never set, since unboxing
     * null throws NullPointerException.
     */
    public Integer getNontransferable() {
        return nontransferable;
    }

    public void setNontransferable(Integer nontransferable) {
        this.nontransferable = nontransferable;
    }

    public Integer getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(Integer ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public Integer getIfDistribution() {
        return ifDistribution;
    }

    public void setIfDistribution(Integer ifDistribution) {
        this.ifDistribution = ifDistribution;
    }

    public Integer getIfAudit() {
        return ifAudit;
    }

    public void setIfAudit(Integer ifAudit) {
        this.ifAudit = ifAudit;
    }

    public List<TicketInstruction> getTicketInstructionList() {
        return ticketInstructionList;
    }

    public void setTicketInstructionList(List<TicketInstruction> ticketInstructionList) {
        this.ticketInstructionList = ticketInstructionList;
    }

    public List<TicketDistribution> getTicketDistributionList() {
        return ticketDistributionList;
    }

    public void setTicketDistributionList(List<TicketDistribution> ticketDistributionList) {
        this.ticketDistributionList = ticketDistributionList;
    }

    public String getPicURLBase64() {
        return picURLBase64;
    }

    public void setPicURLBase64(String picURLBase64) {
        this.picURLBase64 = picURLBase64;
    }

    public String getLogoPicURLBase64() {
        return logoPicURLBase64;
    }

    public void setLogoPicURLBase64(String logoPicURLBase64) {
        this.logoPicURLBase64 = logoPicURLBase64;
    }
    /**
     * 门票LOGO图片
     */
    private String logoPicURL;
    /**
     * 门票发布者
     */
    private String sellerName;
    /**
     * 有效期
     */
    private Integer validTime;
    /**
     * 门票描述
     */
    private  String description;
    /**
     * 是否不可转让
     */
    private Integer nontransferable;
    /**
     * 门票状态
     */
    private Integer ticketStatus;

    /**
     * 是否参与分销
     */
    private Integer ifDistribution;

    /**
     * 是否需要审核
     */
    private Integer ifAudit;

    private List<TicketInstruction> ticketInstructionList;

    private List<TicketDistribution> ticketDistributionList;

    /**
     * The Base64 strings are stored apart from picURL and logoPicURL; setting one never touches
     * its counterpart, so a caller has to keep each pair in step itself.
     */
    private String picURLBase64;

    private String logoPicURLBase64;

    /**
     * 关联景区ID列表
     */
    private List<Long> belongToSpotsIDList;

    /**
     * Spot IDs here are Long, while TicketVo keeps the same list as Integer, so moving data
     * between the two needs a per-element conversion.
     */
    public List<Long> getBelongToSpotsIDList() {
        return belongToSpotsIDList;
    }

    public void setBelongToSpotsIDList(List<Long> belongToSpotsIDList) {
        this.belongToSpotsIDList = belongToSpotsIDList;
    }

    /**
     * Prints only userID, ticketType, sellerName and the spot ID list; the ticket ID, images,
     * Base64 strings and other nested lists stay out of the text. userID is quoted like a string
     * though it is a Long, e.g. userID='42'.
     */
    @Override
    public String toString() {
        return "TicketDetail{" +
                "userID='" + userID + '\'' +
                ", ticketType='" + ticketType + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", belongToSpotsIDList=" + belongToSpotsIDList +
                '}';
    }
}
