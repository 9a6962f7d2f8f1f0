/*
 * Carries four strings for one recommended article, each reached through an accessor whose name
 * differs from the field it stores into.
 */
package com.belrotix.app.bean;

/**
 * Recommended article (msg/articleRecommend). Field names follow JsonUtils.parseArticleRecommend.
 */
public class ArticleRecommendBean {

	private String imageUrl;
	private String linkUrl;
	private String summary;
	private String title;

	public String getContent() {
		return imageUrl;
	}

	public void setContent(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setType(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * getUrl and setUrl share the summary field, so a value given to setUrl comes back from
	 * getUrl.
	 */
	public String getUrl() {
		return summary;
	}

	public void setUrl(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
