/*
 * Serializable favourite entry of eight strings; each field has exactly one getter and setter
 * pair, and every pair is named differently from the field it shares, so readers and writers must
 * agree on the pair, not the field.
 */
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

	public String getMetaData() {
		return courseId;
	}

	public void setMetaData(String courseId) {
		this.courseId = courseId;
	}

	public String getRelevantIntroduce() {
		return cover;
	}

	public void setRelevantIntroduce(String cover) {
		this.cover = cover;
	}

	/**
	 * getSex returns endDate, so the value set by setSex is kept there.
	 */
	public String getSex() {
		return endDate;
	}

	public void setSex(String endDate) {
		this.endDate = endDate;
	}

	public String getRelevantId() {
		return id;
	}

	public void setRelevantId(String id) {
		this.id = id;
	}

	/**
	 * RelevantType holds price and RelevantClassType holds startDate.
	 */
	public String getRelevantType() {
		return price;
	}

	public void setRelevantType(String price) {
		this.price = price;
	}

	public String getRelevantClassType() {
		return startDate;
	}

	public void setRelevantClassType(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * RelevantAvatar holds teacherName and RelevantName holds title.
	 */
	public String getRelevantAvatar() {
		return teacherName;
	}

	public void setRelevantAvatar(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getRelevantName() {
		return title;
	}

	public void setRelevantName(String title) {
		this.title = title;
	}
}
