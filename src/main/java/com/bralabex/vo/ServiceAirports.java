/*
 * Describes one airport linked to a service: its own ID, the service ID, an airport code, and
 * English and Chinese names. All setters come before all getters, and every field is a boxed type
 * or String, so it is null until set.
 */
package com.bralabex.vo;

public class ServiceAirports {
    /**
     * A Long, so an airport with no ID set returns null from getAirportID instead of 0.
     */
    private Long airportID;
    private Long serviceID;
    private String airportCode;
    private String nameEn;
    private String nameCh;

    public void setAirportID(Long airportID) {
        this.airportID = airportID;
    }

    public void setServiceID(Long serviceID) {
        this.serviceID = serviceID;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }

    public Long getAirportID() {
        return airportID;
    }

    public Long getServiceID() {
        return serviceID;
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
