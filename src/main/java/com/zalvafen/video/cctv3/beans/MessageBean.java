package com.zalvafen.video.cctv3.beans;

import java.io.Serializable;

/**
 * A pushed message, as the push server sends it (JSON with these field names). type 0 opens what
 * clickType and clickParam name, 1 is a text shown in the detail screen, 2 is a live, 3 an
 * interactive page or the interactive list. Times are "yyyy-MM-dd HH:mm:ss".
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Checked in the list's edit mode; not kept. */
	public transient boolean isSelected;
	public String startTime;
	public String endTime;
	private String pushId;
	private int type;
	private int clickType;
	private String clickParam;
	private String contentId;
	private String productId;
	private String title;
	private String live_title;
	private String time;
	private String description;

	public String getPushId() {
		return pushId;
	}

	public int getType() {
		return type;
	}

	public int getClickType() {
		return clickType;
	}

	/** Whether this tells of a live: a live message (type 2) or one that opens a live (click type 12). */
	public boolean isLive() {
		return type == 0 && clickType == 12 || type == 2;
	}

	public String getClickParam() {
		return clickParam;
	}

	public String getContentId() {
		return contentId;
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public String getLive_title() {
		return live_title;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTime() {
		return time;
	}

	public String getDescription() {
		return description;
	}
}
