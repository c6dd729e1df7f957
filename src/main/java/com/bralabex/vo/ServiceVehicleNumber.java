/*
 * Pairs a service ID with a vehicle count for that service.
 */
package com.bralabex.vo;

public class ServiceVehicleNumber {

       /* serviceID BIGINT 服务ID
        Number INTEGER 数量*/

    private Long serviceID;

    /**
     * Starts at 0 rather than null, so an unset count reads as 0, though setNumber(null) can still
     * make it null.
     */
    private Integer number = 0 ;

    public Long getServiceID() {
        return serviceID;
    }

    public void setServiceID(Long serviceID) {
        this.serviceID = serviceID;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
