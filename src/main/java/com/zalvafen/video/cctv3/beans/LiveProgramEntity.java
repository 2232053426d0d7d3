/*
 * Wraps one list of LiveScheduleInfo programmes, each with start and end times. The setter
 * replaces the whole list.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * One live's programmes of a day.
 */
public class LiveProgramEntity {
	private List<LiveScheduleEntity.LiveScheduleInfo> programs;

	public List<LiveScheduleEntity.LiveScheduleInfo> getPrograms() {
		return programs;
	}

	public void setPrograms(List<LiveScheduleEntity.LiveScheduleInfo> programs) {
		this.programs = programs;
	}
}
