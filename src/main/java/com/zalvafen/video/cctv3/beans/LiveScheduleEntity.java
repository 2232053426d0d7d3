package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The schedules of some lives: when each starts and ends.
 */
public class LiveScheduleEntity extends BaseEntity<List<LiveScheduleEntity.LiveScheduleInfo>> {

	public static class LiveScheduleInfo {
		private String liveId;
		private String title;
		private String startTime;
		private String endTime;
		/** 0 ended, 1 on air, 2 upcoming; worked out on the device. */
		private int liveType;

		public String getLiveId() {
			return liveId;
		}

		public String getTitle() {
			return title;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public int getLiveType() {
			return liveType;
		}

		public void setLiveType(int liveType) {
			this.liveType = liveType;
		}
	}
}
