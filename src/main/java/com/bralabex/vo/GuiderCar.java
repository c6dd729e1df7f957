package com.bralabex.vo;

/**
 * The car offered with a guide service, shown as brand, model and seats.
 */
public class GuiderCar {
    private String brand;
    private String model;
    private Integer seats;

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

    public Integer getSeats() {
        return seats;
    }

    public void setSeats(Integer seats) {
        this.seats = seats;
    }
}
