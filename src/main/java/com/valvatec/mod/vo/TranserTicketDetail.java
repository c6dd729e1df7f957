/*
 * Pairs one TicketTransferOrder with a list of TicketTransTypeCount entries. Both start null, and
 * both are stored and returned exactly as given, without copying.
 */
package com.valvatec.mod.vo;

import java.util.List;

/*
* 门票转让详情
*/
public class TranserTicketDetail {
	
	private TicketTransferOrder ticketTransferOrder;
	private List<TicketTransTypeCount> typeCountDetail;
	public TicketTransferOrder getTicketTransferOrder() {
		return ticketTransferOrder;
	}
	public void setTicketTransferOrder(TicketTransferOrder ticketTransferOrder) {
		this.ticketTransferOrder = ticketTransferOrder;
	}
	public List<TicketTransTypeCount> getTypeCountDetail() {
		return typeCountDetail;
	}
	public void setTypeCountDetail(List<TicketTransTypeCount> typeCountDetail) {
		this.typeCountDetail = typeCountDetail;
	}
	
	

}
