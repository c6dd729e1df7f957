/*
 * Holds one facility record as plain fields, each with a getter and setter that store and return
 * values unchanged. No method checks or converts any value. facilityID is a boxed Long and reads
 * null until set. The int fields for type, seats, passengers, luggage, class and insurance read 0
 * when unset, and 0 is none of the codes listed in their field comments. coverURL and pictureID
 * describe the cover picture; servicePictures holds the other pictures and is null until set.
 */
package com.valvatec.mod.vo;

import com.bralabex.vo.ServicePictures;
import java.util.List;

/**
 * A facility (vehicle) of the user, as listed and edited on the car screens. clazz,
 * insurance and facilityType are codes.
 */
public class FacilitiesModel {
	/*设施ID*/
	private Long facilityID;
	/*设施名称*/
	private String facilityName;
	/*设施类型*/
	private int facilityType;
	/*品牌*/
	private String brand;
	/*型号*/
	private String model;
	/*生产年份*/
	private String produceYear;
	/*座位数*/
	private int seats;
	/*乘客数*/
	private int person;
	/*行李数*/
	private int luggage;
	/*级别(1经济 2舒适 3豪华)*/
	private int clazz;
	/*保险(1有)*/
	private int insurance;
	/*描述*/
	private String description;
	/*封面图片*/
	private String coverURL;
	/*封面图片ID*/
	private String pictureID;
	/*其它图片*/
	private List<ServicePictures> servicePictures;

	/**
	 * The ID is boxed and may be null; unboxing it into a long throws NullPointerException.
	 */
	public Long getFacilityID() {
		return facilityID;
	}

	public void setFacilityID(Long facilityID) {
		this.facilityID = facilityID;
	}

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public int getFacilityType() {
		return facilityType;
	}

	public void setFacilityType(int facilityType) {
		this.facilityType = facilityType;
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

	public int getSeats() {
		return seats;
	}

	public void setSeats(int seats) {
		this.seats = seats;
	}

	public int getPerson() {
		return person;
	}

	public void setPerson(int person) {
		this.person = person;
	}

	public int getLuggage() {
		return luggage;
	}

	public void setLuggage(int luggage) {
		this.luggage = luggage;
	}

	/**
	 * Returns the stored code as it is; a value outside 1 to 3 is not rejected.
	 */
	public int getClazz() {
		return clazz;
	}

	public void setClazz(int clazz) {
		this.clazz = clazz;
	}

	/**
	 * Any int is kept; only 1 has a meaning given in the field comment.
	 */
	public int getInsurance() {
		return insurance;
	}

	public void setInsurance(int insurance) {
		this.insurance = insurance;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCoverURL() {
		return coverURL;
	}

	public void setCoverURL(String coverURL) {
		this.coverURL = coverURL;
	}

	public String getPictureID() {
		return pictureID;
	}

	public void setPictureID(String pictureID) {
		this.pictureID = pictureID;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this object.
	 */
	public List<ServicePictures> getServicePictures() {
		return servicePictures;
	}

	public void setServicePictures(List<ServicePictures> servicePictures) {
		this.servicePictures = servicePictures;
	}
}
