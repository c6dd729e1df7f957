/*
 * Holds one electronic ticket as a plain bean: ticket number and type, seller, validity, transfer
 * flag, status, price, order, date range, QR picture, description, and user, resource and ticket
 * ids. Every field is read and written only through its getter and setter pair, with no checks or
 * conversion.
 */
package com.valvatec.mod.vo;

import java.util.List;

/*
* 我的门票信息
*/
public class EleTicketInfoVo {

	/*旅游资源CODE*/
	private List<MaptInfoVo> spotInfo;
	/*电子票号*/
	private String eleTicketNo;
	/*电子票类型*/
	private String ticketType;
	/*logo*/
	private String logoPicURL;
	/*服务供应商*/
	private String sellerName;
	/*有效天数*/
	private Integer validTime;
	/*是否可转让(0.不可转让(默认)1.可转让)*/
	private Integer nontransferable;
	/*电子票状态*/
	private Integer eleTicketStatus;
	/*价格*/
	private double primaryPrice = 0;
	/*订单编号*/
	private String orderID;
	/*资源开始点*/
	private String startDate ;
	/*资源结束点*/
	private String endDate;
	/*二维码*/
	private String qrPic;
	/*资源描述*/
	private String description;
	/*创建日期*/
	private String createDate;
	/*用户ID*/
	private Long userID;
	/*资源ID*/
	private Long ticketID;
	
	/*门票ID*/
	private Long   oriTicketID ;
	/*图片的URL*/
	private String picURL ;
	
	/**
	 * ticketID, userID and oriTicketID are boxed Long values, so they read as null until set.
	 */
	public Long getTicketID() {
		return ticketID;
	}
	public void setTicketID(Long ticketID) {
		this.ticketID = ticketID;
	}
	public Long getUserID() {
		return userID;
	}
	public void setUserID(Long userID) {
		this.userID = userID;
	}

	public String getEleTicketNo() {
		return eleTicketNo;
	}

	public void setEleTicketNo(String eleTicketNo) {
		this.eleTicketNo = eleTicketNo;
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

	/**
	 * Returns null when the value was never set, so callers doing arithmetic with it must check
	 * for null first.
	 */
	public Integer getValidTime() {
		return validTime;
	}

	public void setValidTime(Integer validTime) {
		this.validTime = validTime;
	}

	/**
	 * The flag is a boxed Integer, so comparing it with an int unboxes it and throws
	 * NullPointerException when it is null.
	 */
	public Integer getNontransferable() {
		return nontransferable;
	}

	public void setNontransferable(Integer nontransferable) {
		this.nontransferable = nontransferable;
	}

	public Integer getEleTicketStatus() {
		return eleTicketStatus;
	}

	public void setEleTicketStatus(Integer eleTicketStatus) {
		this.eleTicketStatus = eleTicketStatus;
	}

	/**
	 * Unlike the boxed fields, the price is a primitive double that starts at 0, so an unset price
	 * reads as 0 rather than null.
	 */
	public double getPrimaryPrice() {
		return primaryPrice;
	}

	public void setPrimaryPrice(double primaryPrice) {
		this.primaryPrice = primaryPrice;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this bean.
	 */
	public List<MaptInfoVo> getSpotInfo() {
		return spotInfo;
	}

	public void setSpotInfo(List<MaptInfoVo> spotInfo) {
		this.spotInfo = spotInfo;
	}

	/**
	 * Start, end and creation dates are kept as strings and are never parsed here.
	 */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getQrPic() {
		return qrPic;
	}

	public void setQrPic(String qrPic) {
		this.qrPic = qrPic;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public Long getOriTicketID() {
		return oriTicketID;
	}
	public void setOriTicketID(Long oriTicketID) {
		this.oriTicketID = oriTicketID;
	}
	public String getPicURL() {
		return picURL;
	}
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	
}
