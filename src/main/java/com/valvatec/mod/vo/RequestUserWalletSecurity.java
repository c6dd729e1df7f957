/*
 * Wraps a single UserWalletSecurity as the request body's only field, null until
 * setUserWalletSecurity stores the reference it is given.
 */
package com.valvatec.mod.vo;

import com.bralabex.vo.UserWalletSecurity;

/**
 * Body of the wallet security calls.
 */
public class RequestUserWalletSecurity {
	private UserWalletSecurity userWalletSecurity;

	public UserWalletSecurity getUserWalletSecurity() {
		return userWalletSecurity;
	}

	public void setUserWalletSecurity(UserWalletSecurity userWalletSecurity) {
		this.userWalletSecurity = userWalletSecurity;
	}
}
