/*
 * Carries a ticket ID and its target status. ticketID is a boxed Long that stays null until it is
 * set, while status defaults to 0.
 */
package com.raldarel.bean;

/**
 * Body of updateTicketStatus. status 1 publishes, 0 unpublishes.
 */
public class TicketStatues {
    private Long ticketID;
    private int status;

    public Long getTicketID() {
        return ticketID;
    }

    public void setTicketID(Long ticketID) {
        this.ticketID = ticketID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
