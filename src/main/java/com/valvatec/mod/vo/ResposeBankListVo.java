/*
 * Wraps the list two levels deep; datas and bankAccountList have no setters and are null unless
 * the response supplied them.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of the bank account calls.
 */
public class ResposeBankListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<BankAccount> bankAccountList;

		public List<BankAccount> getBankAccountList() {
			return bankAccountList;
		}
	}
}
