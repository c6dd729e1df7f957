package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of the friend list calls: the list itself is datas.
 */
public class ResposeFriendList {
	private List<FriendInfo> datas;

	public List<FriendInfo> getDatas() {
		return datas;
	}
}
