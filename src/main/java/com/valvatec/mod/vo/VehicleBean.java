/*
 * Holds only the brand name, as a String that may be null.
 */
package com.valvatec.mod.vo;

/**
 * A vehicle brand.
 */
public class VehicleBean {
	private String brand;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
