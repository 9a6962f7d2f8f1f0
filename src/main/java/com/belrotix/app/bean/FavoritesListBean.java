package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Favourite entry (app/getmyfavorites); JsonUtils.parseFavorites decides which key lands in which
 * field.
 */
public class FavoritesListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String courseId;
	private String cover;
	private String endDate;
	private String id;
	private String price;
	private String startDate;
	private String teacherName;
	private String title;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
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
