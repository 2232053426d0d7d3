package com.zalvafen.video.cctv3.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of a page's title bar: its name and what a click on it opens.
 */
public class TitleItemBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int clickType;
	private String clickParam;
	private String name;

	/** The title items of a title-bar area (area code 12), one for each of its items. */
	public static ArrayList<TitleItemBeans> fromArea(RecommendArea area) {
		ArrayList<TitleItemBeans> items = new ArrayList<TitleItemBeans>();
		if (area != null && area.getData() != null) {
			for (RecommendData data : area.getData()) {
				TitleItemBeans item = new TitleItemBeans();
				item.clickType = data.getCoverClickType();
				item.clickParam = data.getCoverParam();
				item.name = data.getName();
				items.add(item);
			}
		}
		return items;
	}

	public int getClickType() {
		return clickType;
	}

	public String getClickParam() {
		return clickParam;
	}

	public String getName() {
		return name;
	}
}
