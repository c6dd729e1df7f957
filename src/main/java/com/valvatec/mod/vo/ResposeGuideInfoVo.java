package com.valvatec.mod.vo;

/**
 * Response of getVerifyImf and getGuiderDetail: the profile is datas.
 */
public class ResposeGuideInfoVo {
	private Guider datas;

	public Guider getDatas() {
		return datas;
	}
}
