package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Group class list (app/teacher/teacherClassList).
 */
public class ClassList implements ListEntity<ClassLesson> {

	private static final long serialVersionUID = 1L;

	private ArrayList<ClassLesson> classLessons = new ArrayList<ClassLesson>();

	@Override
	public List<ClassLesson> getList() {
		return classLessons;
	}

	public void setLessons(ArrayList<ClassLesson> classLessons) {
		this.classLessons = classLessons;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceLessons(ArrayList<ClassLesson> classLessons) {
		this.classLessons = new ArrayList<ClassLesson>(classLessons);
	}
}
