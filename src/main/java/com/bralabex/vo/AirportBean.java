/*
 * Plain mutable holder for one airport record: a numeric ID, a code, names in two languages, and
 * the owning country's name and numeric ID, each read and written through a getter and setter pair
 * with no checks.
 */
package com.bralabex.vo;

public class AirportBean {
	private int airPortID;
	private String airPortCode;
	private String airPortNameCN;
	private String airPortNameEN;
	private String CountryName;
	private int countryID;

	public int getAirPortID() {
		return airPortID;
	}

	public void setAirPortID(int airPortID) {
		this.airPortID = airPortID;
	}

	public String getAirPortCode() {
		return airPortCode;
	}

	public void setAirPortCode(String airPortCode) {
		this.airPortCode = airPortCode;
	}

	public String getAirPortNameCN() {
		return airPortNameCN;
	}

	public void setAirPortNameCN(String airPortNameCN) {
		this.airPortNameCN = airPortNameCN;
	}

	public String getAirPortNameEN() {
		return airPortNameEN;
	}

	public void setAirPortNameEN(String airPortNameEN) {
		this.airPortNameEN = airPortNameEN;
	}

	public String getCountryName() {
		return CountryName;
	}

	/**
	 * The field is spelled with a capital C, so the assignment needs no this prefix; the parameter
	 * name differs from it only in case.
	 */
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public int getCountryID() {
		return countryID;
	}

	public void setCountryID(int countryID) {
		this.countryID = countryID;
	}

}
