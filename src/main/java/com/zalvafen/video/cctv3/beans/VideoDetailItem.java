/*
 * Holds a programme's detail fields, nearly all strings read through getters. showNum alone has a
 * setter, so it is the only field code can change after the object is built. seriescount is the
 * only int, so it reads 0 when absent, while every string field reads null.
 */
package com.zalvafen.video.cctv3.beans;

/**
 * A programme's details, or one episode of a series.
 */
public class VideoDetailItem {
	private String contentId;
	private String productId;
	private String title;
	private String description;
	private String orgairdate;
	private String cast;
	private String director;
	private String categoryName;
	private String categoryId;
	private String ptype;
	private String ismulti;
	/**
	 * nowseriescount is text while seriescount is an int. Comparing the two needs a parse, which
	 * throws NumberFormatException on an empty or non-numeric value.
	 */
	private String nowseriescount;
	private int seriescount;
	private String releasyear;
	private String length;
	private String subcategoryName;
	private String originalcountry;
	private String host;
	/**
	 * A string, so it holds the count exactly as given rather than a number to add to.
	 */
	private String playCount;
	private String himgM7;
	private String imgM7;
	private String himgM6;
	private String imgnormal;
	private String issueNo;
	private String cpid;
	private String cpname;
	private String productName;
	private String updatetime;
	/**
	 * setShowNum overwrites whatever value was here before.
	 */
	private String showNum;

	public String getContentId() {
		return contentId;
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getOrgairdate() {
		return orgairdate;
	}

	public String getCast() {
		return cast;
	}

	public String getDirector() {
		return director;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getPtype() {
		return ptype;
	}

	public String getIsmulti() {
		return ismulti;
	}

	public String getNowseriescount() {
		return nowseriescount;
	}

	public int getSeriescount() {
		return seriescount;
	}

	public String getReleasyear() {
		return releasyear;
	}

	public String getLength() {
		return length;
	}

	public String getSubcategoryName() {
		return subcategoryName;
	}

	public String getOriginalcountry() {
		return originalcountry;
	}

	public String getHost() {
		return host;
	}

	public String getPlayCount() {
		return playCount;
	}

	public String getHimgM7() {
		return himgM7;
	}

	public String getImgM7() {
		return imgM7;
	}

	public String getHimgM6() {
		return himgM6;
	}

	public String getImgnormal() {
		return imgnormal;
	}

	public String getIssueNo() {
		return issueNo;
	}

	public String getCpid() {
		return cpid;
	}

	public String getCpname() {
		return cpname;
	}

	public String getProductName() {
		return productName;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getShowNum() {
		return showNum;
	}

	public void setShowNum(String showNum) {
		this.showNum = showNum;
	}
}
