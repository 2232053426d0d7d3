package com.zalvafen.video.cctv3.beans;

/**
 * A live's programme videos; only the types are named by the code.
 */
public class ProgramEntity {

	public static class ProgramVideoBean {

		public static class ProgramVideo {
		}
	}
}
