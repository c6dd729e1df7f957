/*
 * Describes a ticket transfer: the sending and receiving user ids, an amount, and the electronic
 * ticket numbers being handed over. The user ids and the amount are strings. The number list
 * starts null until it is set, unlike the empty list that TicketBuyBean starts with.
 */
package com.valvatec.mod.vo;

import java.util.List;

/*
* 门票转让
*/
public class TicketGiveBean {
	
	private String transferFromUserID;
	private String transferToUserID;
	/*赠送订单金额*/
	private String money;
	
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTransferToUserID() {
		return transferToUserID;
	}

	public void setTransferToUserID(String transferToUserID) {
		this.transferToUserID = transferToUserID;
	}

	public String getTransferFromUserID() {
		return transferFromUserID;
	}

	public void setTransferFromUserID(String transferFromUserID) {
		this.transferFromUserID = transferFromUserID;
	}

	/*转让的电子票号*/
	private List<String> eleTicketNoList;

	public List<String> getEleTicketNoList() {
		return eleTicketNoList;
	}

	public void setEleTicketNoList(List<String> eleTicketNoList) {
		this.eleTicketNoList = eleTicketNoList;
	}

}
