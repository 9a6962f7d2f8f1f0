/*
 * Holder for one message detail. getCreateTime returns author, getTitle returns body and
 * getContent returns publishTime.
 */
package com.belrotix.app.bean;

/**
 * Message detail (msg/detail); JsonUtils.parseMessageDetail decides which key lands in which
 * field.
 */
public class MessageDetailBean {

	private String author;
	private String body;
	private String detailId;
	private String publishTime;
	private String title;

	public String getCreateTime() {
		return author;
	}

	public void setCreateTime(String author) {
		this.author = author;
	}

	public String getTitle() {
		return body;
	}

	public void setTitle(String body) {
		this.body = body;
	}

	/**
	 * setId and setType fill detailId and title, and neither field has a getter here.
	 */
	public void setId(String detailId) {
		this.detailId = detailId;
	}

	public String getContent() {
		return publishTime;
	}

	public void setContent(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setType(String title) {
		this.title = title;
	}
}
