/*
 * Wraps a list of electronic ticket numbers. The list starts empty, so getEleTicketNoList returns
 * null only after null has been set.
 */
package com.valvatec.mod.vo;

import java.util.ArrayList;
import java.util.List;

public class TicketBuyBean {

	List<String> eleTicketNoList = new ArrayList<String>() ;

	public List<String> getEleTicketNoList() {
		return eleTicketNoList;
	}

	public void setEleTicketNoList(List<String> eleTicketNoList) {
		this.eleTicketNoList = eleTicketNoList;
	}
	
	
}
