/*
 * Holds a single IM token string, null until setImToken is called.
 */
package com.bralabex.vo;

public class ImVo {
	private String imToken;

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

}
