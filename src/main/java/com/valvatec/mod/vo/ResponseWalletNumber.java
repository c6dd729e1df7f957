/*
 * Holds one wallet transaction as plain strings with getters and setters and no parsing, so
 * nothing here checks that amount or availableFunds are numbers. Anyone doing arithmetic or
 * sorting must parse them first, because comparing the strings directly orders them as text:
 * "9.00" sorts after "10.00".
 */
package com.valvatec.mod.vo;

/**
 * One wallet transaction. Amounts are kept as the server writes them; createDate is in
 * milliseconds.
 */
public class ResponseWalletNumber {
	private String serialNumber;
	private String amount;
	private String availableFunds;
	private String categoryName;
	/**
	 * Milliseconds kept as text; parse it with Long.parseLong before building a Date, which throws
	 * NumberFormatException when the field is null or not a whole number.
	 */
	private String createDate;
	private String orderNo;
	private String oppositeName;
	private String type;
	private String remark;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAvailableFunds() {
		return availableFunds;
	}

	public void setAvailableFunds(String availableFunds) {
		this.availableFunds = availableFunds;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOppositeName() {
		return oppositeName;
	}

	public void setOppositeName(String oppositeName) {
		this.oppositeName = oppositeName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
