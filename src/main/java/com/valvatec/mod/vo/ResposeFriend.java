package com.valvatec.mod.vo;

/**
 * Response of searchfriend: the user found, in datas.
 */
public class ResposeFriend {
	private FriendInfo datas;

	public FriendInfo getDatas() {
		return datas;
	}
}
