/*
 * Serializable entry for a post with news, holding nine String fields behind accessors named for
 * tweet values rather than the fields they hold. getTweetId returns content, getTweetContent
 * returns tag, getTweetImg returns title and getCommentIdList returns url.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * One post with news (app/tweet/hasNewTweet); JsonUtils.parseUserNews decides which key lands in
 * which field.
 */
public class UserIsHasNewBean implements Serializable {

	/**
	 * Fixed at 1 so Java serialization accepts instances while the field set stays compatible.
	 */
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

	public String getTweetId() {
		return content;
	}

	public void setTweetId(String content) {
		this.content = content;
	}

	/**
	 * setTweetPraiseNum, setTweetCommentNum and setTweetRetracted store into messageId,
	 * messageType and sendTime as Strings, so their values stay text. No getter here returns them.
	 */
	public void setTweetPraiseNum(String messageId) {
		this.messageId = messageId;
	}

	public void setTweetCommentNum(String messageType) {
		this.messageType = messageType;
	}

	public void setTweetRetracted(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * getTweetNewsText returns senderAvatar and getPraiseIdList returns senderName.
	 */
	public String getTweetNewsText() {
		return senderAvatar;
	}

	public void setTweetNewsText(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	public String getPraiseIdList() {
		return senderName;
	}

	public void setPraiseIdList(String senderName) {
		this.senderName = senderName;
	}

	public String getTweetContent() {
		return tag;
	}

	public void setTweetContent(String tag) {
		this.tag = tag;
	}

	public String getTweetImg() {
		return title;
	}

	public void setTweetImg(String title) {
		this.title = title;
	}

	public String getCommentIdList() {
		return url;
	}

	public void setCommentIdList(String url) {
		this.url = url;
	}
}
