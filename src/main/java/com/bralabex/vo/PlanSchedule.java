/*
 * Itinerary header for one plan: start and end country and city, each as a numeric ID with Cn and
 * En name strings, a day count, a travels count, a list of city names and a list of DaySchedule
 * entries. Every field is set independently, and nothing keeps days equal to the size of
 * daySchedule or the start and end cities aligned with cityList.
 */
package com.bralabex.vo;

import java.util.List;

public class PlanSchedule {
	private long planID;
	/**
	 * The country and city IDs are int and default to 0, so a schedule whose start or end has not
	 * been set reports ID 0 alongside null names.
	 */
	private int startCountryID;
	private String startCountryCn;
	private String startCountryEn;
	private int startCityID;
	private String startCityCn;
	private String startCityEn;
	private int endCountryID;
	private String endCountryCn;
	private String endCountryEn;
	private int endCityID;
	private String endCityCn;
	private String endCityEn;
	/**
	 * days and travels are plain ints with no range check, so negative or zero values are stored
	 * as given.
	 */
	private int days;
	private int travels;
	/**
	 * cityList holds bare name strings, unlike DaySchedule, whose city and spot lists hold
	 * SchedulePlaceBean objects.
	 */
	private List<String> cityList;
	/**
	 * The daySchedule list is kept and returned by reference, and each DaySchedule carries its own
	 * planID that this class does not set.
	 */
	private List<DaySchedule> daySchedule;
	public long getPlanID() {
		return planID;
	}

	public void setPlanID(long planID) {
		this.planID = planID;
	}

	public int getStartCountryID() {
		return startCountryID;
	}

	public void setStartCountryID(int startCountryID) {
		this.startCountryID = startCountryID;
	}

	public String getStartCountryCn() {
		return startCountryCn;
	}

	public void setStartCountryCn(String startCountryCn) {
		this.startCountryCn = startCountryCn;
	}

	public String getStartCountryEn() {
		return startCountryEn;
	}

	public void setStartCountryEn(String startCountryEn) {
		this.startCountryEn = startCountryEn;
	}

	public int getStartCityID() {
		return startCityID;
	}

	public void setStartCityID(int startCityID) {
		this.startCityID = startCityID;
	}

	public String getStartCityCn() {
		return startCityCn;
	}

	public void setStartCityCn(String startCityCn) {
		this.startCityCn = startCityCn;
	}

	public String getStartCityEn() {
		return startCityEn;
	}

	public void setStartCityEn(String startCityEn) {
		this.startCityEn = startCityEn;
	}

	public int getEndCountryID() {
		return endCountryID;
	}

	public void setEndCountryID(int endCountryID) {
		this.endCountryID = endCountryID;
	}

	public String getEndCountryCn() {
		return endCountryCn;
	}

	public void setEndCountryCn(String endCountryCn) {
		this.endCountryCn = endCountryCn;
	}

	public String getEndCountryEn() {
		return endCountryEn;
	}

	public void setEndCountryEn(String endCountryEn) {
		this.endCountryEn = endCountryEn;
	}

	public int getEndCityID() {
		return endCityID;
	}

	public void setEndCityID(int endCityID) {
		this.endCityID = endCityID;
	}

	public String getEndCityCn() {
		return endCityCn;
	}

	public void setEndCityCn(String endCityCn) {
		this.endCityCn = endCityCn;
	}

	public String getEndCityEn() {
		return endCityEn;
	}

	public void setEndCityEn(String endCityEn) {
		this.endCityEn = endCityEn;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getTravels() {
		return travels;
	}

	public void setTravels(int travels) {
		this.travels = travels;
	}

	public List<String> getCityList() {
		return cityList;
	}

	public void setCityList(List<String> cityList) {
		this.cityList = cityList;
	}

	public List<DaySchedule> getDaySchedule() {
		return daySchedule;
	}

	public void setDaySchedule(List<DaySchedule> daySchedule) {
		this.daySchedule = daySchedule;
	}

}
