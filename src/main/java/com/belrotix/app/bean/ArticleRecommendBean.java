package com.belrotix.app.bean;

/**
 * Recommended article (msg/articleRecommend). Field names follow JsonUtils.parseArticleRecommend.
 */
public class ArticleRecommendBean {

	private String imageUrl;
	private String linkUrl;
	private String summary;
	private String title;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
