/*
 * Holds four strings for one planned lesson, each filled by a setter named after something other
 * than the field it writes.
 */
package com.belrotix.app.bean;

/**
 * One lesson of an order's plan (app/course/getcourselessonlist).
 */
public class ClassLessonPlanBean {

	private String content;
	private String duration;
	private String sequence;
	private String title;

	public void setSequence(String content) {
		this.content = content;
	}

	public String getLessonTimeText() {
		return duration;
	}

	public void setLessonTimeText(String duration) {
		this.duration = duration;
	}

	/**
	 * getLessonName returns sequence, the field setLessonName fills.
	 */
	public String getLessonName() {
		return sequence;
	}

	public void setLessonName(String sequence) {
		this.sequence = sequence;
	}

	public void setTeacherId(String title) {
		this.title = title;
	}
}
