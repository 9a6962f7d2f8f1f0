/*
 * Serializable banner with five strings, each behind one getter and setter pair whose name differs
 * from the field it shares.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Banner (app/banner); JsonUtils.parseHomeAds decides which key lands in which field.
 */
public class HomeADBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String adId;
	private String imageUrl;
	private String linkUrl;
	private String title;
	private String type;

	/**
	 * getTitle returns adId, while the title field is read by getBannerId; getType returns linkUrl
	 * and getMetaData returns type.
	 */
	public String getTitle() {
		return adId;
	}

	public void setTitle(String adId) {
		this.adId = adId;
	}

	public String getImgUrl() {
		return imageUrl;
	}

	public void setImgUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getType() {
		return linkUrl;
	}

	public void setType(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getBannerId() {
		return title;
	}

	public void setBannerId(String title) {
		this.title = title;
	}

	public String getMetaData() {
		return type;
	}

	public void setMetaData(String type) {
		this.type = type;
	}
}
