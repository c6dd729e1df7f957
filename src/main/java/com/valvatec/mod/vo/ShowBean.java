package com.valvatec.mod.vo;

/**
 * A key and a text: a tag ID and name, or an area code and a phone number.
 */
public class ShowBean {
	private String item1;
	private String item2;

	public String getItem1() {
		return item1;
	}

	public void setItem1(String item1) {
		this.item1 = item1;
	}

	public String getItem2() {
		return item2;
	}

	public void setItem2(String item2) {
		this.item2 = item2;
	}
}
