/*
 * Pairs an int area code with the list of ChannelNewTab entries for that area, with no checks.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.List;

public class ChannelNewArea {
	private List<ChannelNewTab> tabs;

	private int areaCode;

	public int getAreaCode() {
		return areaCode;
	}

	public List<ChannelNewTab> getTabs() {
		return tabs;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}

	public void setTabs(List<ChannelNewTab> tabs) {
		this.tabs = tabs;
	}

}
