package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * A province of the city list: its initial letter, its name and its cities.
 */
public class Province {
	private String initial;
	private String province;
	private List<String> cities;

	public String getInitial() {
		return initial;
	}

	public String getProvince() {
		return province;
	}

	public List<String> getCities() {
		return cities;
	}
}
