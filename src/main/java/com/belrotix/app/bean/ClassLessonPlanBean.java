package com.belrotix.app.bean;

/**
 * One lesson of an order's plan (app/course/getcourselessonlist).
 */
public class ClassLessonPlanBean {

	private String content;
	private String duration;
	private String sequence;
	private String title;

	public void setContent(String content) {
		this.content = content;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
