/*
 * Holder for share content. getImgUrl returns description and getContent returns imageUrl, while
 * getShareUrl and getTitle return link and title.
 */
package com.belrotix.app.bean;

/**
 * Share content (app/getShareInf); JsonUtils.parseShareMessage decides which key lands in which
 * field.
 */
public class ShareMessageBean {

	private String description;
	private String imageUrl;
	private String link;
	private String title;

	public String getImgUrl() {
		return description;
	}

	public void setImgUrl(String description) {
		this.description = description;
	}

	public String getContent() {
		return imageUrl;
	}

	public void setContent(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareUrl() {
		return link;
	}

	public void setShareUrl(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
