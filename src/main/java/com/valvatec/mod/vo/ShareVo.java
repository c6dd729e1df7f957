/*
 * Mutable bean whose fields are all Strings, with no checks in the setters, so IDs and types such
 * as msgID, msgType, planType and guideID are kept and compared as text. Comparing planType with a
 * number needs parsing first, since "1" and "01" differ as strings. Every field starts as null, so
 * a missing title, content or image reads as null rather than as empty.
 */
package com.valvatec.mod.vo;

/**
 * What to share of a plan, service or spot, and the chat message that carries it.
 */
public class ShareVo {
	private String sharetitle;
	private String sharecontent;
	private String imgurl;
	private String localurl;
	private String msgID;
	private String msgType;
	private String planType;
	private String guideID;

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public String getSharecontent() {
		return sharecontent;
	}

	public void setSharecontent(String sharecontent) {
		this.sharecontent = sharecontent;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLocalurl() {
		return localurl;
	}

	public void setLocalurl(String localurl) {
		this.localurl = localurl;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public String getGuideID() {
		return guideID;
	}

	public void setGuideID(String guideID) {
		this.guideID = guideID;
	}
}
