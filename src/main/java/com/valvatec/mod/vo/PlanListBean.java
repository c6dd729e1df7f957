/*
 * Holds one list row: a boxed planID that is null until set, a name, a picture URL and int codes
 * for type, creation, status, audit and add state. Each field has a plain getter and setter. The
 * int codes read 0 when unset, and nothing limits them to the values named in the class comment.
 */
package com.valvatec.mod.vo;

/**
 * One plan in a plan list. planStatus 4 is published; ifAudit 1 is under review.
 */
public class PlanListBean {
	private Long planID;
	private String planName;
	private String picURL;
	private int planType;
	private int createType;
	private int planStatus;
	private int ifAudit;
	private int addStatus;

	/**
	 * Boxed; compare IDs with equals, not ==, because Long values outside the small cached range
	 * are distinct objects.
	 */
	public Long getPlanID() {
		return planID;
	}

	public void setPlanID(Long planID) {
		this.planID = planID;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public int getPlanType() {
		return planType;
	}

	public void setPlanType(int planType) {
		this.planType = planType;
	}

	public int getCreateType() {
		return createType;
	}

	public void setCreateType(int createType) {
		this.createType = createType;
	}

	public int getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(int planStatus) {
		this.planStatus = planStatus;
	}

	public int getIfAudit() {
		return ifAudit;
	}

	public void setIfAudit(int ifAudit) {
		this.ifAudit = ifAudit;
	}

	public int getAddStatus() {
		return addStatus;
	}

	/**
	 * Any int is stored as given; no state value is checked.
	 */
	public void setAddStatus(int addStatus) {
		this.addStatus = addStatus;
	}
}
