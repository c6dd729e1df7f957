/*
 * Pairs a status code with its count; both are ints defaulting to 0, so an unset entry reads as
 * status 0 with count 0.
 */
package com.valvatec.mod.vo;

/**
 * How many items have one status.
 */
public class StatusCountInfo {
	private int status;
	private int count;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
