package com.belrotix.app.bean;

/**
 * Lesson evaluations (app/course/lessonInfo).
 */
public class LessonDetailEvaComBean {

	private String anonymous;
	private String attitudeLevel;
	private String comment;
	private String commentTime;
	private String contact;
	private String contactPhone;
	private String contentScore;
	private String courseQuality;
	private String device;
	private String dislikeCount;
	private String district;
	private String evaluateId;
	private String evaluateStatus;
	private String images;
	private String ipAddress;
	private String lessonScore;
	private String likeCount;
	private String postcode;
	private String province;
	private String remarkNote;
	private String replyContent;
	private String replyTime;
	private String serviceScore;
	private String source;
	private String speedLevel;
	private String street;
	private String tags;
	private String teacherScore;
	private String userAvatar;
	private String userName;
	private String version;

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}

	public void setAttitudeLevel(String attitudeLevel) {
		this.attitudeLevel = attitudeLevel;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setContentScore(String contentScore) {
		this.contentScore = contentScore;
	}

	public void setCourseQuality(String courseQuality) {
		this.courseQuality = courseQuality;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDislikeCount(String dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setEvaluateId(String evaluateId) {
		this.evaluateId = evaluateId;
	}

	public void setEvaluateStatus(String evaluateStatus) {
		this.evaluateStatus = evaluateStatus;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setLessonScore(String lessonScore) {
		this.lessonScore = lessonScore;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRemarkNote(String remarkNote) {
		this.remarkNote = remarkNote;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSpeedLevel(String speedLevel) {
		this.speedLevel = speedLevel;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTeacherScore(String teacherScore) {
		this.teacherScore = teacherScore;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
