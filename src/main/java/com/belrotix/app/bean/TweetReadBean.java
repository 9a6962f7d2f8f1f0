/*
 * Holder for a new-post notice with eight String fields and two int counters, each behind an
 * accessor named for another value. The Strings default to null.
 */
package com.belrotix.app.bean;

/**
 * New-post notice (app/tweet/hasNewTweet); JsonUtils.parseTweetRead decides which key lands in
 * which field.
 */
public class TweetReadBean {

	private String author;
	private String avatar;
	private int commentCount;
	private String content;
	private String createTime;
	private String imageUrl;
	private String latestUpdateTime;
	private int readCount;
	private String tweetId;
	private String userName;

	public String getLatestMessage() {
		return author;
	}

	public void setLatestMessage(String author) {
		this.author = author;
	}

	/**
	 * setCommentIdListAll and setPraiseIdListAll store into avatar and createTime as plain
	 * Strings, with no getters here.
	 */
	public void setCommentIdListAll(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * getCommentNum returns commentCount as a primitive int, so a count that was never set reads
	 * as 0, not null.
	 */
	public int getCommentNum() {
		return commentCount;
	}

	public void setCommentNum(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getLatestSenderName() {
		return content;
	}

	public void setLatestSenderName(String content) {
		this.content = content;
	}

	public void setPraiseIdListAll(String createTime) {
		this.createTime = createTime;
	}

	public String getLatestSenderId() {
		return imageUrl;
	}

	public void setLatestSenderId(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * setLatestUpdateTime is the one setter whose name matches its field, and no getter returns
	 * that field.
	 */
	public void setLatestUpdateTime(String latestUpdateTime) {
		this.latestUpdateTime = latestUpdateTime;
	}

	/**
	 * getPraiseNum returns readCount, which also defaults to 0 until setPraiseNum runs.
	 */
	public int getPraiseNum() {
		return readCount;
	}

	public void setPraiseNum(int readCount) {
		this.readCount = readCount;
	}

	public String getNewsText() {
		return tweetId;
	}

	public void setNewsText(String tweetId) {
		this.tweetId = tweetId;
	}

	/**
	 * getResult returns userName, and getNewsText above returns tweetId.
	 */
	public String getResult() {
		return userName;
	}

	public void setResult(String userName) {
		this.userName = userName;
	}
}
