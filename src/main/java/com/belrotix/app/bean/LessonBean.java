package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Scheduled lesson (app/course/student*Schedule); JsonUtils.parseLessons decides which key lands
 * in which field.
 */
public class LessonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String category;
	private String coverImage;
	private String difficulty;
	private String lessonDuration;
	private String lessonId;
	private String lessonPrice;
	private String lessonTitle;
	private String summary;
	private String teacherName;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getLessonDuration() {
		return lessonDuration;
	}

	public void setLessonDuration(String lessonDuration) {
		this.lessonDuration = lessonDuration;
	}

	public String getLessonId() {
		return lessonId;
	}

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public String getLessonPrice() {
		return lessonPrice;
	}

	public void setLessonPrice(String lessonPrice) {
		this.lessonPrice = lessonPrice;
	}

	public String getLessonTitle() {
		return lessonTitle;
	}

	public void setLessonTitle(String lessonTitle) {
		this.lessonTitle = lessonTitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
