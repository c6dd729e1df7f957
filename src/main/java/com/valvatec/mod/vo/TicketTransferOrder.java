package com.valvatec.mod.vo;

/**
 * A ticket transfer. transferStatus: 1 in progress, 2 done, 3 cancelled, 4 refused.
 */
public class TicketTransferOrder {
	private String userName;
	private String spotName;
	private String createTime;
	private int transferStatus;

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
