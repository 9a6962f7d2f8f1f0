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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
