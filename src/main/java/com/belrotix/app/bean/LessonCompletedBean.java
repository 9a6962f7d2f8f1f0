/*
 * Serializable record of one finished lesson with thirteen strings, each shared by exactly one
 * getter and setter pair. Three pairs, CoverImage, Rating and TeacherName, match their field's
 * name; the other ten read and write a field of another name, so a value comes back only through
 * the same pair that stored it.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Finished lesson (app/course/toEvaluate); JsonUtils.parseLessonCompleted decides which key lands
 * in which field.
 */
public class LessonCompletedBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String comment;
	private String courseName;
	private String coverImage;
	private String duration;
	private String endDate;
	private String orderId;
	private String progress;
	private String rating;
	private String remark;
	private String startDate;
	private String status;
	private String studentName;
	private String teacherName;

	/**
	 * getClassId returns comment, the value setClassId stored.
	 */
	public String getClassId() {
		return comment;
	}

	public void setClassId(String comment) {
		this.comment = comment;
	}

	/**
	 * Time holds courseName and RealName holds duration.
	 */
	public String getTime() {
		return courseName;
	}

	public void setTime(String courseName) {
		this.courseName = courseName;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getRealName() {
		return duration;
	}

	public void setRealName(String duration) {
		this.duration = duration;
	}

	/**
	 * ImgPath holds endDate.
	 */
	public String getImgPath() {
		return endDate;
	}

	public void setImgPath(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * getTitle returns orderId, and ShareURL below holds progress.
	 */
	public String getTitle() {
		return orderId;
	}

	public void setTitle(String orderId) {
		this.orderId = orderId;
	}

	public String getShareURL() {
		return progress;
	}

	public void setShareURL(String progress) {
		this.progress = progress;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	/**
	 * Mode holds remark.
	 */
	public String getMode() {
		return remark;
	}

	public void setMode(String remark) {
		this.remark = remark;
	}

	/**
	 * LessonStatus holds startDate, ClassType holds status and LessonId holds studentName.
	 */
	public String getLessonStatus() {
		return startDate;
	}

	public void setLessonStatus(String startDate) {
		this.startDate = startDate;
	}

	public String getClassType() {
		return status;
	}

	public void setClassType(String status) {
		this.status = status;
	}

	public String getLessonId() {
		return studentName;
	}

	public void setLessonId(String studentName) {
		this.studentName = studentName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
