/*
 * Carries one airport: its code plus an English and a Chinese name, each set and read through
 * plain accessors with no validation.
 */
package com.valvatec.mod.vo;

public class ServiceAirportsBean {

	private String airportCode ;
	private String nameEn ;
	private String nameCh ;
	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
	
	public void setNameCh(String nameCh) {
		this.nameCh = nameCh;
	}

	public String getAirportCode() {
		return airportCode;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getNameCh() {
		return nameCh;
	}
}
