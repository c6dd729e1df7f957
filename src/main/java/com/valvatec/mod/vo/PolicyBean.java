/*
 * Carries one policy between the app and the server as a mutable bean. Every field has a plain
 * getter and setter with no checks, so any mix of values can be stored. The boxed policyID and
 * policyType stay null until set, while the int and double fields start at 0, so an unset tier
 * reads as day 0 with ratio 0.0.
 */
package com.valvatec.mod.vo;

/**
 * A service policy. policyType: 1 cancellation, 2 fee included, 3 fee not included,
 * 4 notes. For cancellation, dayN and ratioN give the refund ratio from N days before; type 4
 * means the description is used instead.
 */
public class PolicyBean {
	private Long policyID;
	private String policyName;
	/**
	 * Boxed, so it can be null; unboxing it into an int, for example in a switch, throws
	 * NullPointerException when it was never set.
	 */
	private Integer policyType;
	/**
	 * A separate int from policyType: the two are set and read independently, and nothing here
	 * keeps them in step.
	 */
	private int type;
	private int day1;
	private int day2;
	private int day3;
	private double ratio1;
	private double ratio2;
	private double ratio3;
	private String customRatio;
	private String caution;
	private String description;

	public Long getPolicyID() {
		return policyID;
	}

	public void setPolicyID(Long policyID) {
		this.policyID = policyID;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public Integer getPolicyType() {
		return policyType;
	}

	public void setPolicyType(Integer policyType) {
		this.policyType = policyType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDay1() {
		return day1;
	}

	public void setDay1(int day1) {
		this.day1 = day1;
	}

	public int getDay2() {
		return day2;
	}

	public void setDay2(int day2) {
		this.day2 = day2;
	}

	public int getDay3() {
		return day3;
	}

	public void setDay3(int day3) {
		this.day3 = day3;
	}

	public double getRatio1() {
		return ratio1;
	}

	public void setRatio1(double ratio1) {
		this.ratio1 = ratio1;
	}

	public double getRatio2() {
		return ratio2;
	}

	public void setRatio2(double ratio2) {
		this.ratio2 = ratio2;
	}

	public double getRatio3() {
		return ratio3;
	}

	public void setRatio3(double ratio3) {
		this.ratio3 = ratio3;
	}

	public String getCustomRatio() {
		return customRatio;
	}

	public void setCustomRatio(String customRatio) {
		this.customRatio = customRatio;
	}

	public String getCaution() {
		return caution;
	}

	public void setCaution(String caution) {
		this.caution = caution;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
