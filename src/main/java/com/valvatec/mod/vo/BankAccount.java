package com.valvatec.mod.vo;

/**
 * One bank card of the user. The ID is boxed, so a card not yet saved reads null.
 */
public class BankAccount {
	/*银行卡ID*/
	private Long bankAccountID;
	/*银行名称*/
	private String bankName;
	/*卡号*/
	private String accountNum;
	/*卡号后四位*/
	private String last4OfAccountNum;
	/*持卡人姓名*/
	private String userNameOfAccount;

	public Long getBankAccountID() {
		return bankAccountID;
	}

	public void setBankAccountID(Long bankAccountID) {
		this.bankAccountID = bankAccountID;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public String getLast4OfAccountNum() {
		return last4OfAccountNum;
	}

	public void setLast4OfAccountNum(String last4OfAccountNum) {
		this.last4OfAccountNum = last4OfAccountNum;
	}

	public String getUserNameOfAccount() {
		return userNameOfAccount;
	}

	public void setUserNameOfAccount(String userNameOfAccount) {
		this.userNameOfAccount = userNameOfAccount;
	}
}
