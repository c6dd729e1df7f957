/*
 * Spots sit in spotsList under datas; either level may be null, because nothing here supplies a
 * default.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of the spot list calls.
 */
public class ResposePoiListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<TravelSpots> spotsList;

		public List<TravelSpots> getSpotsList() {
			return spotsList;
		}
	}
}
