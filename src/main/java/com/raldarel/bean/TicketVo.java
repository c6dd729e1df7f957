package com.raldarel.bean;

import java.util.List;

/**
 * Summary of one ticket for listing. ticketID and the spot IDs are int here but Long in
 * TicketDetail, so values above Integer.MAX_VALUE cannot be held.
 */
public class TicketVo {
    private int ticketID;
    private String ticketType;
    /**
     * ticketStatus, validTime and nontransferable are primitive ints. A missing value reads as 0,
     * which cannot be told apart from a real 0.
     */
    private int ticketStatus;
    private double baseTicketPrice;
    private String logoPicURL;
    private String sellerName;
    private int validTime;
    private int nontransferable;
    private List<Integer> belongToSpotsIDList;
    private List<TicketInstruction> ticketInstructionList;
    /**
     * Nested figures for this ticket. The field is null until set, so check it before reading its
     * fields.
     */
    private TicketDistAndBuyAmount ticketDistAndBuyAmount;

    public int getTicketID() {
        return ticketID;
    }

    public void setTicketID(int ticketID) {
        this.ticketID = ticketID;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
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

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }



    public int getNontransferable() {
        return nontransferable;
    }

    public void setNontransferable(int nontransferable) {
        this.nontransferable = nontransferable;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public double getBaseTicketPrice() {
        return baseTicketPrice;
    }

    public void setBaseTicketPrice(double baseTicketPrice) {
        this.baseTicketPrice = baseTicketPrice;
    }

    public List<Integer> getBelongToSpotsIDList() {
        return belongToSpotsIDList;
    }

    public void setBelongToSpotsIDList(List<Integer> belongToSpotsIDList) {
        this.belongToSpotsIDList = belongToSpotsIDList;
    }

    public List<TicketInstruction> getTicketInstructionList() {
        return ticketInstructionList;
    }

    public void setTicketInstructionList(List<TicketInstruction> ticketInstructionList) {
        this.ticketInstructionList = ticketInstructionList;
    }

    public TicketDistAndBuyAmount getTicketDistAndBuyAmount() {
        return ticketDistAndBuyAmount;
    }

    public void setTicketDistAndBuyAmount(TicketDistAndBuyAmount ticketDistAndBuyAmount) {
        this.ticketDistAndBuyAmount = ticketDistAndBuyAmount;
    }
}
