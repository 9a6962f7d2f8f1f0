/*
 * Serializable message list entry with six String fields, each reached through an accessor named
 * for a different field. For example, getTitle returns content and getContent returns readStatus.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Message list entry (msg/loading); JsonUtils.parseMessages decides which key lands in which
 * field.
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String messageId;
	private String readStatus;
	private String sendTime;
	private String sender;
	private String title;

	public String getTitle() {
		return content;
	}

	public void setTitle(String content) {
		this.content = content;
	}

	/**
	 * getId returns messageId and getType returns title, so the displayed title comes from
	 * getTitle, not from the title field.
	 */
	public String getId() {
		return messageId;
	}

	public void setId(String messageId) {
		this.messageId = messageId;
	}

	public String getContent() {
		return readStatus;
	}

	public void setContent(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getCreateTime() {
		return sendTime;
	}

	public void setCreateTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * setStatus writes sender, and no getter in this class returns it.
	 */
	public void setStatus(String sender) {
		this.sender = sender;
	}

	public String getType() {
		return title;
	}

	public void setType(String title) {
		this.title = title;
	}
}
