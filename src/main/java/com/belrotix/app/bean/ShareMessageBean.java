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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
