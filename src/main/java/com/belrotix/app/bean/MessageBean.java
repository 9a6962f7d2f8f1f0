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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
