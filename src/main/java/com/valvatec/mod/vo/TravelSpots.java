/*
 * Mutable bean for one spot in a list, with plain getters and setters. spotsID is a boxed Long and
 * stays null until set, while spotsTypeID and status default to 0, which is not the published
 * value 2.
 */
package com.valvatec.mod.vo;

/**
 * One of the user's spots. status 2 is published.
 */
public class TravelSpots {
	private Long spotsID;
	private String nameCh;
	private String picURL;
	private int spotsTypeID;
	private int status;

	public Long getSpotsID() {
		return spotsID;
	}

	public void setSpotsID(Long spotsID) {
		this.spotsID = spotsID;
	}

	public String getNameCh() {
		return nameCh;
	}

	public void setNameCh(String nameCh) {
		this.nameCh = nameCh;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public int getSpotsTypeID() {
		return spotsTypeID;
	}

	public void setSpotsTypeID(int spotsTypeID) {
		this.spotsTypeID = spotsTypeID;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
