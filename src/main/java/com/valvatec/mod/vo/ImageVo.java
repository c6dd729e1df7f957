package com.valvatec.mod.vo;

/**
 * A picture already on the server: its ID and its URL path.
 */
public class ImageVo {
	private String imgid;
	private String imgurl;

	public String getImgid() {
		return imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
