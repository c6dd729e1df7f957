/*
 * Holds one user's ID, name, avatar URL, place names and constant state, each with a plain getter
 * and setter. userID is boxed and reads null until set. constant is an int and reads 0 when unset.
 */
package com.valvatec.mod.vo;

/**
 * One user in a friend list or search result. constant is the local request state:
 * 0 not tapped, 1 agreed, 2 applied.
 */
public class FriendInfo {
	private Long userID;
	private String userName;
	private String avatarPicURL;
	private String countryName;
	private String cityCnName;
	private int constant;

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatarPicURL() {
		return avatarPicURL;
	}

	public void setAvatarPicURL(String avatarPicURL) {
		this.avatarPicURL = avatarPicURL;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCityCnName() {
		return cityCnName;
	}

	public void setCityCnName(String cityCnName) {
		this.cityCnName = cityCnName;
	}

	public int getConstant() {
		return constant;
	}

	/**
	 * Any int is accepted; nothing limits it to the listed states.
	 */
	public void setConstant(int constant) {
		this.constant = constant;
	}
}
