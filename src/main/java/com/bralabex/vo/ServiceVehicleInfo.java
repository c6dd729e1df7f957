/*
 * Describes the vehicle offered by one service, linked by serviceID: make and model text, build
 * year, capacity counts and two integer codes for class and insurance. Every field is a boxed
 * type, so any of them reads as null until set, and the setters store values unchecked.
 */
package com.bralabex.vo;

public class ServiceVehicleInfo {
    private Long vehicleInfoID;
    private Long serviceID;
    private String brand; // 品牌
    private String model; // 型号
    /**
     * Stored as free text rather than a number, so no range or format is enforced on the year.
     */
    private String produceYear; // 出厂时间
    private Integer seats; // 排量
    private Integer person; // 承载人数
    private Integer luggage; // 承载行李数
    /**
     * This is only an integer code, so any value is accepted and returned as is, including one
     * outside the codes named in these comments.
     */
    private Integer clazz; //车型 1：经济型：舒适型 不带导游
    private Integer insurance; //保险类型 1:带保险 0：不带保险

    public Integer getInsurance() {
        return insurance;
    }

    public void setInsurance(Integer insurance) {
        this.insurance = insurance;
    }

    public Long getVehicleInfoID() {
        return vehicleInfoID;
    }

    public void setVehicleInfoID(Long vehicleInfoID) {
        this.vehicleInfoID = vehicleInfoID;
    }

    public Long getServiceID() {
        return serviceID;
    }

    public void setServiceID(Long serviceID) {
        this.serviceID = serviceID;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProduceYear() {
        return produceYear;
    }

    public void setProduceYear(String produceYear) {
        this.produceYear = produceYear;
    }

    public Integer getSeats() {
        return seats;
    }

    public void setSeats(Integer seats) {
        this.seats = seats;
    }

    public Integer getPerson() {
        return person;
    }

    public void setPerson(Integer person) {
        this.person = person;
    }

    public Integer getLuggage() {
        return luggage;
    }

    public void setLuggage(Integer luggage) {
        this.luggage = luggage;
    }

    public Integer getClazz() {
        return clazz;
    }

    public void setClazz(Integer clazz) {
        this.clazz = clazz;
    }
}
