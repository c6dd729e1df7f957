/*
 * Pairs a numeric type ID with its name; the ID defaults to 0 and the name to null until they are
 * set.
 */
package com.valvatec.mod.vo;

/**
 * A service type offered by the server.
 */
public class ServiceTypeVo {
	private int serviceTypeId;
	private String typeName;

	public int getServiceTypeId() {
		return serviceTypeId;
	}

	public void setServiceTypeId(int serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
