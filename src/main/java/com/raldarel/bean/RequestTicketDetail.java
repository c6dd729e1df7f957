/*
 * Wraps one TicketDetail in a single holder object; the detail stays null until it is set.
 */
package com.raldarel.bean;

public class RequestTicketDetail {
    private TicketDetail ticketDetail;
    public TicketDetail getTicketDetail() {
        return ticketDetail;
    }

    public void setTicketDetail(TicketDetail ticketDetail) {
        this.ticketDetail = ticketDetail;
    }
}
