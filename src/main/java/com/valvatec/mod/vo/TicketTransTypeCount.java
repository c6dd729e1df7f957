package com.valvatec.mod.vo;

/**
 * How many e-tickets of one ticket type a transfer holds.
 */
public class TicketTransTypeCount {
	private String ticketType;
	private int count;

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
