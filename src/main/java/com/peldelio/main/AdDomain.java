/*
 * Holds one banner's image address, with setters for its source and date; only imgUrl can be read
 * back.
 */
package com.peldelio.main;

/**
 * One banner of the home page.
 */
public class AdDomain {
	private String topicFrom;
	private String imgUrl;
	private String date;

	public void setTopicFrom(String topicFrom) {
		this.topicFrom = topicFrom;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
