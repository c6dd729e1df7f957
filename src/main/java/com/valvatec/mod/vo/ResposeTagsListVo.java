/*
 * Tags arrive as ShowBean pairs in classifyList under datas; either level reads as null when the
 * response lacks it.
 */
package com.valvatec.mod.vo;

import java.util.List;

/**
 * Response of getClassifyLabels.
 */
public class ResposeTagsListVo {
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public static class Datas {
		private List<ShowBean> classifyList;

		public List<ShowBean> getClassifyList() {
			return classifyList;
		}
	}
}
