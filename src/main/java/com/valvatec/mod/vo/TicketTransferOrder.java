package com.valvatec.mod.vo;

/**
 * A ticket transfer. transferStatus: 1 in progress, 2 done, 3 cancelled, 4 refused.
 * transferOrderNo is what the status update names; money (the amount the receiver pays, "0" for
 * a gift), transferFromUserID and transferToUserID are as in TicketGiveBean. userName is the other
 * party's name: the receiver's in the sender's records, the sender's in the receiver's.
 */
public class TicketTransferOrder {
	private String transferOrderNo;
	private String money;
	private String transferFromUserID;
	private String transferToUserID;
	private String userName;
	private String spotName;
	private String createTime;
	private int transferStatus;

	public String getTransferOrderNo() {
		return transferOrderNo;
	}

	public void setTransferOrderNo(String transferOrderNo) {
		this.transferOrderNo = transferOrderNo;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTransferFromUserID() {
		return transferFromUserID;
	}

	public void setTransferFromUserID(String transferFromUserID) {
		this.transferFromUserID = transferFromUserID;
	}

	public String getTransferToUserID() {
		return transferToUserID;
	}

	public void setTransferToUserID(String transferToUserID) {
		this.transferToUserID = transferToUserID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSpotName() {
		return spotName;
	}

	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getTransferStatus() {
		return transferStatus;
	}

	public void setTransferStatus(int transferStatus) {
		this.transferStatus = transferStatus;
	}
}
