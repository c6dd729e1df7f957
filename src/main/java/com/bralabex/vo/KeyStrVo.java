/*
 * Carries three string keys, msgID, guideID and planType, and implements Parcelable so an instance
 * can be written to and rebuilt from an Android Parcel.
 */
package com.bralabex.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyStrVo implements Parcelable {

	public KeyStrVo(String msgID, String guideID, String planType) {
		this.msgID = msgID;
		this.guideID = guideID;
		this.planType = planType;
	}

	/**
	 * Leaves all three keys null; if they are not set afterwards, they are written to the parcel
	 * as nulls and read back as nulls.
	 */
	public KeyStrVo() {
		super();
	}

	private String msgID;
	private String guideID;
	private String planType;

	/**
	 * Reads the strings in the same order writeToParcel writes them; reordering either method
	 * alone would swap values between fields.
	 */
	protected KeyStrVo(Parcel in) {
		msgID = in.readString();
		guideID = in.readString();
		planType = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgID);
		dest.writeString(guideID);
		dest.writeString(planType);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	/**
	 * Android finds this public static field by the name CREATOR to rebuild instances; newArray
	 * only allocates an array of nulls.
	 */
	public static final Creator<KeyStrVo> CREATOR = new Creator<KeyStrVo>() {
		@Override
		public KeyStrVo createFromParcel(Parcel in) {
			return new KeyStrVo(in);
		}

		@Override
		public KeyStrVo[] newArray(int size) {
			return new KeyStrVo[size];
		}
	};

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String getGuideID() {
		return guideID;
	}

	public void setGuideID(String guideID) {
		this.guideID = guideID;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}
}
