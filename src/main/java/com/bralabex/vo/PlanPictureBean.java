/*
 * Serializable holder for a plan's images in two forms: URLs (picURL, carURL and a picUrls list)
 * and Base64 strings for a cover, a car picture and an album list. The two forms are independent
 * fields, so setting one does not fill or clear the other.
 */
package com.bralabex.vo;

import java.io.Serializable;
import java.util.List;

public class PlanPictureBean implements Serializable {
	private long planID;
	private String picURL;
	private String carURL;// 车辆图片

	private String covPicBase64;// 封面
	private String carPicBase64;// 车辆图片
	private List<String> picBase64List; // 相册

	private List<String> picUrls;// 图片URl
	
	public List<String> getPicUrls() {
		return picUrls;
	}

	public void setPicUrls(List<String> picUrls) {
		this.picUrls = picUrls;
	}

	public long getPlanID() {
		return planID;
	}

	public void setPlanID(long planID) {
		this.planID = planID;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public String getCarURL() {
		return carURL;
	}

	public void setCarURL(String carURL) {
		this.carURL = carURL;
	}

	
	public String getCovPicBase64() {
		return covPicBase64;
	}

	public void setCovPicBase64(String covPicBase64) {
		this.covPicBase64 = covPicBase64;
	}

	public String getCarPicBase64() {
		return carPicBase64;
	}

	public void setCarPicBase64(String carPicBase64) {
		this.carPicBase64 = carPicBase64;
	}

	public List<String> getPicBase64List() {
		return picBase64List;
	}

	public void setPicBase64List(List<String> picBase64List) {
		this.picBase64List = picBase64List;
	}

}
