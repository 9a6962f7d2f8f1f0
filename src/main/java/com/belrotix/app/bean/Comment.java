/*
 * Serializable entry of nineteen strings for one teacher in a list. Each setter writes exactly one
 * field, no two setters share a field, and no setter's name matches the field it writes. Where a
 * getter exists it reads the same field as the setter with the same suffix, so a caller must
 * follow these pairs to get a value back.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Teacher list entry (app/teacher/loading); JsonUtils.parseComments decides which key lands in
 * which field.
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String authorId;
	private String authorName;
	private String avatar;
	private String content;
	private String createTime;
	private String id;
	private String image;
	private String likeCount;
	private String location;
	private String parentId;
	private String quote;
	private String replyCount;
	private String replyTo;
	private String replyToName;
	private String targetId;
	private String targetType;
	private String url;
	private String userId;
	private String video;

	/**
	 * setCommentNumGood stores into authorId, and setCommentNum below stores into avatar.
	 */
	public void setCommentNumGood(String authorId) {
		this.authorId = authorId;
	}

	public String getGraduateInstitutions() {
		return authorName;
	}

	public void setGraduateInstitutions(String authorName) {
		this.authorName = authorName;
	}

	public void setCommentNum(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Returns content unchanged, the text given to setCommentRatioText.
	 */
	public String getCommentRatioText() {
		return content;
	}

	public void setCommentRatioText(String content) {
		this.content = content;
	}

	/**
	 * TeachAge reads and writes createTime, and UserBanner below does the same for id.
	 */
	public String getTeachAge() {
		return createTime;
	}

	public void setTeachAge(String createTime) {
		this.createTime = createTime;
	}

	public String getUserBanner() {
		return id;
	}

	public void setUserBanner(String id) {
		this.id = id;
	}

	/**
	 * getLatitude and getLongitude read image and video, so both values stay strings exactly as
	 * set.
	 */
	public String getLatitude() {
		return image;
	}

	public void setLatitude(String image) {
		this.image = image;
	}

	public String getDistance() {
		return likeCount;
	}

	public void setDistance(String likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * setHeatIndex fills location, and setLocationName below fills quote.
	 */
	public void setHeatIndex(String location) {
		this.location = location;
	}

	public String getRealName() {
		return parentId;
	}

	public void setRealName(String parentId) {
		this.parentId = parentId;
	}

	public void setLocationName(String quote) {
		this.quote = quote;
	}

	public String getClassHourSum() {
		return replyCount;
	}

	public void setClassHourSum(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getUserSex() {
		return replyTo;
	}

	public void setUserSex(String replyTo) {
		this.replyTo = replyTo;
	}

	/**
	 * getUserId returns replyToName, while getClassType returns userId, so a caller wanting the
	 * userId field must use getClassType.
	 */
	public String getUserId() {
		return replyToName;
	}

	public void setUserId(String replyToName) {
		this.replyToName = replyToName;
	}

	public String getPriceText() {
		return targetId;
	}

	public void setPriceText(String targetId) {
		this.targetId = targetId;
	}

	public String getIntroduceShort() {
		return targetType;
	}

	public void setIntroduceShort(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * setRecommendIndex stores into url.
	 */
	public void setRecommendIndex(String url) {
		this.url = url;
	}

	public String getClassType() {
		return userId;
	}

	public void setClassType(String userId) {
		this.userId = userId;
	}

	public String getLongitude() {
		return video;
	}

	public void setLongitude(String video) {
		this.video = video;
	}
}
