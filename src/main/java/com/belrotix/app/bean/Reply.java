/*
 * Serializable reply to a post with four private and two public String fields. The accessors do
 * not line up by name with the fields they touch.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Reply to a post.
 */
public class Reply implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String friendId;
	private String id;
	private String replyName;
	/**
	 * sendName and userId are public and can be read directly. setRealName fills sendName and
	 * setAuthor fills userId, whereas setUserId writes the private friendId.
	 */
	public String sendName;
	public String userId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserId(String friendId) {
		this.friendId = friendId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * getComments returns replyName, not the reply text, which getContent returns.
	 */
	public String getComments() {
		return replyName;
	}

	public void setComments(String replyName) {
		this.replyName = replyName;
	}

	public void setRealName(String sendName) {
		this.sendName = sendName;
	}

	public void setAuthor(String userId) {
		this.userId = userId;
	}
}
