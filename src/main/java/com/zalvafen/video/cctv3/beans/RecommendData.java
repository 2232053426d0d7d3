/*
 * Carries one recommend-area item as plain fields read through getters. Only liveType and
 * livescheduleinfo have setters, so these two are the ones code can change after the item is
 * built. TitleItemBeans.fromArea copies coverClickType, coverParam and name from each item into a
 * title-bar entry.
 */
package com.zalvafen.video.cctv3.beans;

/**
 * One item of a recommend area: its cover, title, what a click on it opens, and for a live its times.
 */
public class RecommendData {
	private String cover;
	private String title;
	private String name;
	private String liveName;
	private String description;
	private String path;
	private String ver;
	private String liveId;
	private String freeliveId;
	private String startTime;
	private String endTime;
	/**
	 * An int, so it reads 0 until the parser or setLiveType gives it a value. For a nested
	 * schedule, LiveScheduleInfo uses 0 ended, 1 on air, 2 upcoming.
	 */
	private int liveType;
	/**
	 * Becomes a title item's clickType in TitleItemBeans.fromArea. It is 0 when absent.
	 */
	private int coverClickType;
	/**
	 * Becomes the title item's clickParam in TitleItemBeans.fromArea.
	 */
	private String coverParam;
	private String covercontentId;
	private String coverproductId;
	private String freeflag;
	private String lmessageid;
	private String messagename;
	private String lotteryid;
	private String lotteryname;
	private String activityid;
	private String activityname;
	private String recommendid;
	/**
	 * Null unless the parser fills it or setLivescheduleinfo is called.
	 */
	private LiveScheduleEntity.LiveScheduleInfo livescheduleinfo;

	public String getCover() {
		return cover;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getLiveName() {
		return liveName;
	}

	public String getDescription() {
		return description;
	}

	public String getPath() {
		return path;
	}

	public String getVer() {
		return ver;
	}

	public String getLiveId() {
		return liveId;
	}

	public String getFreeliveId() {
		return freeliveId;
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

	public int getCoverClickType() {
		return coverClickType;
	}

	public String getCoverParam() {
		return coverParam;
	}

	public String getCovercontentId() {
		return covercontentId;
	}

	public String getCoverproductId() {
		return coverproductId;
	}

	public String getFreeflag() {
		return freeflag;
	}

	public String getLmessageid() {
		return lmessageid;
	}

	public String getMessagename() {
		return messagename;
	}

	public String getLotteryid() {
		return lotteryid;
	}

	public String getLotteryname() {
		return lotteryname;
	}

	public String getActivityid() {
		return activityid;
	}

	public String getActivityname() {
		return activityname;
	}

	public String getRecommendid() {
		return recommendid;
	}

	public LiveScheduleEntity.LiveScheduleInfo getLivescheduleinfo() {
		return livescheduleinfo;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	/**
	 * Replaces the schedule reference outright; it does not merge with the old one.
	 */
	public void setLivescheduleinfo(LiveScheduleEntity.LiveScheduleInfo livescheduleinfo) {
		this.livescheduleinfo = livescheduleinfo;
	}
}
