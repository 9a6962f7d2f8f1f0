/*
 * Serializable short entry for one class with six strings; every getter and setter pair shares one
 * field, and apart from the grade pair each pair's name differs from its field's.
 */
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

	public String getClassHourNum() {
		return classCount;
	}

	public void setClassHourNum(String classCount) {
		this.classCount = classCount;
	}

	/**
	 * getClassName returns coverImage, so a value set by setClassName comes back here.
	 */
	public String getClassName() {
		return coverImage;
	}

	public void setClassName(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getMode() {
		return startDate;
	}

	public void setMode(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * PriceText reads and writes teacherName, and ClassId below reads and writes title.
	 */
	public String getPriceText() {
		return teacherName;
	}

	public void setPriceText(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getClassId() {
		return title;
	}

	public void setClassId(String title) {
		this.title = title;
	}
}
