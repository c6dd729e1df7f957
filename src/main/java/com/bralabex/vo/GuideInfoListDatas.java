/*
 * Wrapper holding one list of guide entries, each pairing a guider with its services; the getter
 * returns the stored list itself.
 */
package com.bralabex.vo;

import java.util.List;

public class GuideInfoListDatas {
	private List<GuideInfoListItem> guideInfoList;

	public List<GuideInfoListItem> getGuideInfoList() {
		return guideInfoList;
	}

	public void setGuideInfoList(List<GuideInfoListItem> guideInfoList) {
		this.guideInfoList = guideInfoList;
	}
}
