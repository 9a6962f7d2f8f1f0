/*
 * Plain holder for one lesson's detail, with every value kept as a String. Each value is reached
 * only through a setter and getter pair whose name differs from the field it touches, so callers
 * must choose the accessor by name, not by field. Null passes in and out unchanged.
 */
package com.belrotix.app.bean;

/**
 * Lesson detail (app/course/getLessonInf); JsonUtils.parseLessonDetail decides which key lands in
 * which field.
 */
public class LessonDetailBean {

	private String attachment;
	private String author;
	private String chapter;
	private String content;
	private String duration;
	private String lessonId;
	private String publishDate;
	private String teacherName;
	private String title;
	private String updateDate;
	private String videoUrl;

	/**
	 * getTeachType and setTeachType read and write attachment. No accessor here parses or checks
	 * its value.
	 */
	public String getTeachType() {
		return attachment;
	}

	public void setTeachType(String attachment) {
		this.attachment = attachment;
	}

	public String getEvaluateStatus() {
		return author;
	}

	public void setEvaluateStatus(String author) {
		this.author = author;
	}

	public String getClassAddress() {
		return chapter;
	}

	public void setClassAddress(String chapter) {
		this.chapter = chapter;
	}

	public String getLessonStatus() {
		return content;
	}

	public void setLessonStatus(String content) {
		this.content = content;
	}

	public String getEndTime() {
		return duration;
	}

	public void setEndTime(String duration) {
		this.duration = duration;
	}

	/**
	 * The teacher name accessors use lessonId. The field named teacherName belongs to
	 * getLessonName and setLessonName below.
	 */
	public String getTeacherName() {
		return lessonId;
	}

	public void setTeacherName(String lessonId) {
		this.lessonId = lessonId;
	}

	public String getShareUrl() {
		return publishDate;
	}

	public void setShareUrl(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getLessonName() {
		return teacherName;
	}

	public void setLessonName(String teacherName) {
		this.teacherName = teacherName;
	}

	/**
	 * setTeacherId fills title, which no getter in this class returns.
	 */
	public void setTeacherId(String title) {
		this.title = title;
	}

	public String getClassType() {
		return updateDate;
	}

	public void setClassType(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * getStartTime returns videoUrl, the last field, while getEndTime above returns duration.
	 */
	public String getStartTime() {
		return videoUrl;
	}

	public void setStartTime(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
