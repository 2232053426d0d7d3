/*
 * Groups a list of ChannelVideoItem entries under one int type, which starts at 0 until it is set.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.List;

public class ChannelVideoBean {
	private List<ChannelVideoItem> items;
	private int type = 0;


	public List<ChannelVideoItem> getItems() {
		return items;
	}

	public int getType() {
		return type;
	}

	public void setItems(List<ChannelVideoItem> items) {
		this.items = items;
	}

	public void setType(int type) {
		this.type = type;
	}

}
