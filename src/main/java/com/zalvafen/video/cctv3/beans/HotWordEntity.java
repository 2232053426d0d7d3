package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The search screen's hot words.
 */
public class HotWordEntity {
	private String areaCode;
	private List<HotWordItem> data;

	public String getAreaCode() {
		return areaCode;
	}

	public List<HotWordItem> getData() {
		return data;
	}

	public static class HotWordItem {
		private String keyword;

		public String getKeyword() {
			return keyword;
		}

		/** The keyword, as a list row shows it. */
		@Override
		public String toString() {
			return keyword;
		}
	}
}
