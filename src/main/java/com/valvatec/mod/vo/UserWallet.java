/*
 * Keeps the balance as text, so it must be parsed before any arithmetic.
 */
package com.valvatec.mod.vo;

/**
 * Wallet of the user.
 */
public class UserWallet {
	private String availableFunds;

	public String getAvailableFunds() {
		return availableFunds;
	}

	public void setAvailableFunds(String availableFunds) {
		this.availableFunds = availableFunds;
	}
}
