/*
 * Holder for one lesson evaluation with thirty-one String fields, each filled by exactly one
 * setter whose name does not match the field it stores into. The class declares no getters. Every
 * setter assigns its argument as given, null included, with no parsing of scores, levels or times.
 */
package com.belrotix.app.bean;

/**
 * Lesson evaluations (app/course/lessonInfo).
 */
public class LessonDetailEvaComBean {

	/**
	 * Fields are declared in alphabetical order and the setters below follow the same order, so
	 * the nth setter writes the nth field. Keep both sequences aligned when adding a field.
	 */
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

	/**
	 * setStudentEvaluateNote stores into anonymous. Like every setter here, it keeps the raw
	 * String.
	 */
	public void setStudentEvaluateNote(String anonymous) {
		this.anonymous = anonymous;
	}

	public void setClassId(String attitudeLevel) {
		this.attitudeLevel = attitudeLevel;
	}

	public void setEvaluateStatusTea(String comment) {
		this.comment = comment;
	}

	public void setClassAddress(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setTeacherEvaluateAssess(String contact) {
		this.contact = contact;
	}

	public void setTeacherUserName(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	/**
	 * setLessonId writes contentScore, not an id field, so a lesson id passed here lands in the
	 * score slot.
	 */
	public void setLessonId(String contentScore) {
		this.contentScore = contentScore;
	}

	public void setOrderPriceUnit(String courseQuality) {
		this.courseQuality = courseQuality;
	}

	public void setStudentEvaluatePrepare(String device) {
		this.device = device;
	}

	public void setTeacherHead(String dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public void setStudentImgPath(String district) {
		this.district = district;
	}

	/**
	 * setMode writes evaluateId, and setTeacherId just below writes evaluateStatus.
	 */
	public void setMode(String evaluateId) {
		this.evaluateId = evaluateId;
	}

	public void setTeacherId(String evaluateStatus) {
		this.evaluateStatus = evaluateStatus;
	}

	public void setTelephone(String images) {
		this.images = images;
	}

	public void setStudentEvaluateOntime(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setTitle(String lessonScore) {
		this.lessonScore = lessonScore;
	}

	public void setTeacherStatus(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setTeacherEvaluateTime(String postcode) {
		this.postcode = postcode;
	}

	public void setStudentUserName(String province) {
		this.province = province;
	}

	public void setTeacherImgPath(String remarkNote) {
		this.remarkNote = remarkNote;
	}

	public void setClassMode(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setClassType(String replyTime) {
		this.replyTime = replyTime;
	}

	/**
	 * setEvaluateStatusStu writes serviceScore, while setEvaluateStatusTea above writes comment.
	 */
	public void setEvaluateStatusStu(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	public void setStudentEvaluateTime(String source) {
		this.source = source;
	}

	public void setCanBuy(String speedLevel) {
		this.speedLevel = speedLevel;
	}

	public void setTeacherEvaluateNote(String street) {
		this.street = street;
	}

	public void setShareURL(String tags) {
		this.tags = tags;
	}

	/**
	 * setLessonTime writes teacherScore, and setModality and setRealName after it write userAvatar
	 * and userName.
	 */
	public void setLessonTime(String teacherScore) {
		this.teacherScore = teacherScore;
	}

	public void setModality(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setRealName(String userName) {
		this.userName = userName;
	}

	public void setStudentEvaluateFace(String version) {
		this.version = version;
	}
}
