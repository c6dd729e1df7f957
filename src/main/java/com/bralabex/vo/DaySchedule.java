/*
 * Serializable holder for one day of a plan's itinerary: the schedule and plan IDs it belongs to,
 * a day label, a free-text note, a user ID and two lists of places, cities and spots. Java
 * serialization of an instance also needs both lists and their elements to be serializable, or
 * writeObject throws NotSerializableException.
 */
package com.bralabex.vo;

import java.io.Serializable;
import java.util.List;

public class DaySchedule  implements Serializable{
	private long scheduleID;
	private long planID;
	private String dayName;//（第1天）
	private String travelInstruction;//旅游说明
	private long userID;
	/**
	 * Getters hand back this same list object, so changes a caller makes to it show up in the
	 * schedule.
	 */
	private List<SchedulePlaceBean> cityList;
	private List<SchedulePlaceBean> spotList;
	
	public long getScheduleID() {
		return scheduleID;
	}
	public void setScheduleID(long scheduleID) {
		this.scheduleID = scheduleID;
	}
	public long getPlanID() {
		return planID;
	}
	public void setPlanID(long planID) {
		this.planID = planID;
	}
	public String getDayName() {
		return dayName;
	}
	public void setDayName(String dayName) {
		this.dayName = dayName;
	}
	public List<SchedulePlaceBean> getCityList() {
		return cityList;
	}
	public void setCityList(List<SchedulePlaceBean> cityList) {
		this.cityList = cityList;
	}
	public List<SchedulePlaceBean> getSpotList() {
		return spotList;
	}
	public void setSpotList(List<SchedulePlaceBean> spotList) {
		this.spotList = spotList;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getTravelInstruction() {
		return travelInstruction;
	}

	public void setTravelInstruction(String travelInstruction) {
		this.travelInstruction = travelInstruction;
	}
}
