/*
 * Holds one user's profile, verification and contact fields, each with a getter and setter that
 * store and return the value unchanged. The ID fields use three types. userID and verifyID are
 * boxed Longs that read null until set. contractID is a primitive long, and cityID and countryID
 * are ints; these read 0 when unset. The home IDs are Strings. The int codes sex, identified,
 * verifyResult and star read 0 when never set.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Profile of a user (guide) with contact and verification data. Codes: sex 1 male; identified
 * 0 none, 1 verified, 2 pending. homeCityID and homeCountryID come as text.
 */
public class Guider {
	/**
	 * Boxed, so it is null until set; unboxing it into a long throws NullPointerException.
	 */
	private Long userID;
	private String userName;
	private String trueName;
	private int sex;
	private String birthDay;
	private String avatarPicURL;
	private String coverPicURL;
	private List<String> picurls;
	private String countryName;
	private String cityCnName;
	/**
	 * Primitive, so an unset city reads 0 rather than null, unlike homeCityID, which is text.
	 */
	private int cityID;
	private int countryID;
	private String homeCountryName;
	private String homeCityName;
	private String homeCityID;
	private String homeCountryID;
	private String nationality;
	private String nationalityName;
	private String company;
	private String occupation;
	private String labels;
	private String personIntroduct;
	private String email;
	private String weChat;
	private String weChatID;
	private String aliPayID;
	private String areaCode;
	private String userMobile;
	private String userAccount;
	/**
	 * A list of ShowBean entries; it is null until set.
	 */
	private List<ShowBean> telsForshow;
	private int identified;
	/**
	 * A primitive long, so it reads 0 when unset, whereas verifyID below it can be null.
	 */
	private long contractID;
	private Long verifyID;
	private int verifyResult;
	/**
	 * An int with no bound; any value given to the setter is kept.
	 */
	private int star;
	/**
	 * The ID type is kept as text, not as a numeric code.
	 */
	private String idtype;
	private String idno;
	private String validTime;
	/**
	 * The photo URLs are stored as given; the list is null until set.
	 */
	private List<String> verifyPhotoUrls;
	private String comment;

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

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getAvatarPicURL() {
		return avatarPicURL;
	}

	public void setAvatarPicURL(String avatarPicURL) {
		this.avatarPicURL = avatarPicURL;
	}

	public String getCoverPicURL() {
		return coverPicURL;
	}

	public void setCoverPicURL(String coverPicURL) {
		this.coverPicURL = coverPicURL;
	}

	public List<String> getPicurls() {
		return picurls;
	}

	public void setPicurls(List<String> picurls) {
		this.picurls = picurls;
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

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public int getCountryID() {
		return countryID;
	}

	public void setCountryID(int countryID) {
		this.countryID = countryID;
	}

	public String getHomeCountryName() {
		return homeCountryName;
	}

	public void setHomeCountryName(String homeCountryName) {
		this.homeCountryName = homeCountryName;
	}

	public String getHomeCityName() {
		return homeCityName;
	}

	public void setHomeCityName(String homeCityName) {
		this.homeCityName = homeCityName;
	}

	public String getHomeCityID() {
		return homeCityID;
	}

	public void setHomeCityID(String homeCityID) {
		this.homeCityID = homeCityID;
	}

	public String getHomeCountryID() {
		return homeCountryID;
	}

	public void setHomeCountryID(String homeCountryID) {
		this.homeCountryID = homeCountryID;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getNationalityName() {
		return nationalityName;
	}

	public void setNationalityName(String nationalityName) {
		this.nationalityName = nationalityName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getPersonIntroduct() {
		return personIntroduct;
	}

	public void setPersonIntroduct(String personIntroduct) {
		this.personIntroduct = personIntroduct;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeChat() {
		return weChat;
	}

	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}

	public String getWeChatID() {
		return weChatID;
	}

	public void setWeChatID(String weChatID) {
		this.weChatID = weChatID;
	}

	public String getAliPayID() {
		return aliPayID;
	}

	public void setAliPayID(String aliPayID) {
		this.aliPayID = aliPayID;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	/**
	 * Returns the stored list, not a copy, so edits to it change this profile.
	 */
	public List<ShowBean> getTelsForshow() {
		return telsForshow;
	}

	public void setTelsForshow(List<ShowBean> telsForshow) {
		this.telsForshow = telsForshow;
	}

	public int getIdentified() {
		return identified;
	}

	public void setIdentified(int identified) {
		this.identified = identified;
	}

	public long getContractID() {
		return contractID;
	}

	public void setContractID(long contractID) {
		this.contractID = contractID;
	}

	public Long getVerifyID() {
		return verifyID;
	}

	/**
	 * Null is accepted and is kept as null.
	 */
	public void setVerifyID(Long verifyID) {
		this.verifyID = verifyID;
	}

	public int getVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(int verifyResult) {
		this.verifyResult = verifyResult;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	/**
	 * Returns the stored list itself; the setter keeps the caller's list without copying it.
	 */
	public List<String> getVerifyPhotoUrls() {
		return verifyPhotoUrls;
	}

	public void setVerifyPhotoUrls(List<String> verifyPhotoUrls) {
		this.verifyPhotoUrls = verifyPhotoUrls;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * The comment text is stored as given, and null is accepted.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
}
