package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Finished lesson list (app/course/toEvaluate).
 */
public class LessonCompletedBeanList implements ListEntity<LessonCompletedBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<LessonCompletedBean> completedLessons = new ArrayList<LessonCompletedBean>();

	@Override
	public List<LessonCompletedBean> getList() {
		return completedLessons;
	}

	public void setCompletedLessons(ArrayList<LessonCompletedBean> completedLessons) {
		this.completedLessons = completedLessons;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceCompletedLessons(ArrayList<LessonCompletedBean> completedLessons) {
		this.completedLessons = new ArrayList<LessonCompletedBean>(completedLessons);
	}
}
