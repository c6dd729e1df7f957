/*
 * Holds a spot's name and coordinates. latitude and longitude are boxed Doubles, so a spot without
 * a position reads null and must be checked before unboxing.
 */
package com.valvatec.mod.vo;

/**
 * Scenic spot of an e-ticket, with its map position.
 */
public class MaptInfoVo {
	private String nameCh;
	private Double latitude;
	private Double longitude;

	public String getNameCh() {
		return nameCh;
	}

	public void setNameCh(String nameCh) {
		this.nameCh = nameCh;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
