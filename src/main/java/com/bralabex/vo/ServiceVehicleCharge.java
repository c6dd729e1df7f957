/*
 * Holds one charge item attached to a service: its own ID, the owning service ID, a charge-type
 * code and a price. Each is exposed through a plain getter and setter that does no checking.
 */
package com.bralabex.vo;

public class ServiceVehicleCharge {


    /*
        ChargeID Long 收费项ID
        ServiceID Long 服务ID
        ChargeType Integer 类型(1:收费 0：不收费))
    * */


    private Long chargeID;
    private Long serviceID;
    private Integer chargeType;     // 0：不收费 1:收费
    /**
     * The price is kept apart from chargeType, and nothing here clears or zeroes it when the type
     * code says no charge, so readers must check both fields.
     */
    private Double chargePrice;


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
