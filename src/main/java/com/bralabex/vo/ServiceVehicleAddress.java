/*
 * Holds one vehicle address for a service, with its own ID, the service ID, the address text and a
 * type code. ResponseServiceDetail uses lists of these for its lend and return addresses.
 */
package com.bralabex.vo;

public class ServiceVehicleAddress {
    private Long addressID;     //地址ID
    private Long serviceID;    //信息ID
    private String address;     //地址
    /**
     * Integer, so an address whose type was never set returns null rather than any of the listed
     * codes.
     */
    private Integer addressType;    //地址类别(用于此地址是:借用地址还是还车地址 or 借还相同地址或都相同地址,分别对应1,2,3)

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getAddressID() {
        return addressID;
    }

    public void setAddressID(Long addressID) {
        this.addressID = addressID;
    }

    public Long getServiceID() {
        return serviceID;
    }

    public void setServiceID(Long serviceID) {
        this.serviceID = serviceID;
    }

    public Integer getAddressType() {
        return addressType;
    }

    /**
     * Takes any Integer, including null or values outside 1 to 3, with no check.
     */
    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }
}
