package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * An index of pages: each page's number and the path of its content.
 */
public class IndexPath {
	private List<Path> data;

	public List<Path> getData() {
		return data;
	}

	public static class Path {
		private int index;
		private String path;

		public int getIndex() {
			return index;
		}

		public String getPath() {
			return path;
		}
	}
}
