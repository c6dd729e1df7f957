/*
 * Carries the outcome of a spot call as errcode, status and msg, plus the spot itself in datas.
 * The top-level status is a separate field from Datas.status, which holds the spot's own state.
 * Read errcode first; nothing here ensures datas is present, so check it for null before reading
 * the spot.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of the spot detail, add and update calls. errcode 0 is success.
 */
public class ResposePoiDetailVo {
	private int errcode;
	private int status;
	private String msg;
	private Datas datas;

	public int getErrcode() {
		return errcode;
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public Datas getDatas() {
		return datas;
	}

	/**
	 * The spot. status 2 is published.
	 */
	public static class Datas {
		/**
		 * A boxed Long, unlike the int countryID and cityID, so a missing ID reads as null while a
		 * missing country or city reads as 0.
		 */
		private Long spotsID;
		private String nameCh;
		private String nameEn;
		private int countryID;
		private String countryName;
		private int cityID;
		private String cityName;
		private String address;
		private String zipCode;
		private String tel;
		private double price;
		private int rank;
		private String description;
		/**
		 * picURL holds a single address and picURLs a list; they are read independently, and
		 * either may be null.
		 */
		private String picURL;
		private List<String> picURLs;
		private List<ShowBean> classifyLabelsList;
		private List<PlanListBean> planList;
		private int status;

		public Long getSpotsID() {
			return spotsID;
		}

		public String getNameCh() {
			return nameCh;
		}

		public String getNameEn() {
			return nameEn;
		}

		public int getCountryID() {
			return countryID;
		}

		public String getCountryName() {
			return countryName;
		}

		public int getCityID() {
			return cityID;
		}

		public String getCityName() {
			return cityName;
		}

		public String getAddress() {
			return address;
		}

		public String getZipCode() {
			return zipCode;
		}

		public String getTel() {
			return tel;
		}

		public double getPrice() {
			return price;
		}

		public int getRank() {
			return rank;
		}

		public String getDescription() {
			return description;
		}

		public String getPicURL() {
			return picURL;
		}

		public List<String> getPicURLs() {
			return picURLs;
		}

		public List<ShowBean> getClassifyLabelsList() {
			return classifyLabelsList;
		}

		public List<PlanListBean> getPlanList() {
			return planList;
		}

		public int getStatus() {
			return status;
		}
	}
}
