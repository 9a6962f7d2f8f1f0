package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Short class entry (app/teacher/classshortlist); JsonUtils.parseClassShortList decides which key
 * lands in which field.
 */
public class ClassInfShortBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classCount;
	private String coverImage;
	private String grade;
	private String startDate;
	private String teacherName;
	private String title;

	public String getClassCount() {
		return classCount;
	}

	public void setClassCount(String classCount) {
		this.classCount = classCount;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
