package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * One post with news (app/tweet/hasNewTweet); JsonUtils.parseUserNews decides which key lands in
 * which field.
 */
public class UserIsHasNewBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String messageId;
	private String messageType;
	private String sendTime;
	private String senderAvatar;
	private String senderName;
	private String tag;
	private String title;
	private String url;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getSenderAvatar() {
		return senderAvatar;
	}

	public void setSenderAvatar(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
