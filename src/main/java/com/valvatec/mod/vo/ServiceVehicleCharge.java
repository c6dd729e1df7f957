/*
 * Holds one charge entry for a service: the charge id, the owning service id, the charge type and
 * the amount. All four fields are boxed, so each getter returns null until its setter has run.
 */
package com.valvatec.mod.vo;

public class ServiceVehicleCharge {

	/*计费ID*/
	private Long chargeID ;
	/*服务ID*/
	private Long serviceID ;
	/*计费类型*/
	private Integer chargeType ;
	/*计费金额*/
	private Double chargePrice ;


	public Long getChargeID() {
		return chargeID;
	}

	public void setChargeID(Long chargeID) {
		this.chargeID = chargeID;
	}

	public Long getServiceID() {
		return serviceID;
	}

	public void setServiceID(Long serviceID) {
		this.serviceID = serviceID;
	}

	public Integer getChargeType() {
		return chargeType;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	public Double getChargePrice() {
		return chargePrice;
	}

	public void setChargePrice(Double chargePrice) {
		this.chargePrice = chargePrice;
	}
}
