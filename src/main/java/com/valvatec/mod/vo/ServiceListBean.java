/*
 * Mutable bean for one row of a service list, with unchecked getters and setters. serviceStatus
 * and ifAudit are independent ints that default to 0, so a row built without them reads as neither
 * published nor under review. Nothing ties the two together, so a service can carry serviceStatus
 * 4 and ifAudit 1 at once.
 */
package com.valvatec.mod.vo;

/**
 * One service in a service list. serviceStatus 4 is published; ifAudit 1 is under review.
 */
public class ServiceListBean {
	private Long serviceID;
	private String serviceName;
	private String picURL;
	private int serviceTypeID;
	private int serviceStatus;
	private int ifAudit;

	public Long getServiceID() {
		return serviceID;
	}

	public void setServiceID(Long serviceID) {
		this.serviceID = serviceID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public int getServiceTypeID() {
		return serviceTypeID;
	}

	public void setServiceTypeID(int serviceTypeID) {
		this.serviceTypeID = serviceTypeID;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public int getIfAudit() {
		return ifAudit;
	}

	public void setIfAudit(int ifAudit) {
		this.ifAudit = ifAudit;
	}
}
