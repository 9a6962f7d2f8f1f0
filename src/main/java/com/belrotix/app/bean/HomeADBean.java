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

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
