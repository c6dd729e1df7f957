/*
 * Both calls fill the same two fields under datas; contractID is a boxed Long, so it can be null,
 * and so can datas itself.
 */
package com.valvatec.mod.vo;

/**
 * Response of getContract and getContractSnap.
 */
public class ResposeContract {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private Long contractID;
		private String contractContent;

		public Long getContractID() {
			return contractID;
		}

		public String getContractContent() {
			return contractContent;
		}
	}
}
