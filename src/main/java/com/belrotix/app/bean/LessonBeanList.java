package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lesson list.
 */
public class LessonBeanList implements ListEntity<LessonBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<LessonBean> lessons = new ArrayList<LessonBean>();

	@Override
	public List<LessonBean> getList() {
		return lessons;
	}

	public ArrayList<LessonBean> getLessonList() {
		return lessons;
	}

	public void setLessons(ArrayList<LessonBean> lessons) {
		this.lessons = lessons;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceLessons(ArrayList<LessonBean> lessons) {
		this.lessons = new ArrayList<LessonBean>(lessons);
	}
}
