/*
 * One stock entry for a ticket: a stock ID and ticket ID, a schedule date kept as text, a unit
 * price and a quantity, all set through plain accessors.
 */
package com.raldarel.bean;

public class TicketDailyStockInfo {
    private  long stockID;
    private long ticketID;
    private  String scheduleDate;
    /**
     * Price and quantity start at 0.0 and 0, so an entry that never had them set reads as zero
     * rather than null; the quantity is a boxed Integer, so its setter can still store null.
     */
    private  double ticketPrice=0.0;
    private Integer  stockQuantity=0;

    public long getStockID() {
        return stockID;
    }

    public void setStockID(long stockID) {
        this.stockID = stockID;
    }

    public long getTicketID() {
        return ticketID;
    }

    public void setTicketID(long ticketID) {
        this.ticketID = ticketID;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public Integer getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(Integer stockQuantity) {
        this.stockQuantity = stockQuantity;
    }
}
