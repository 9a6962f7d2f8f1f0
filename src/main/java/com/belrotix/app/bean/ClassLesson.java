/*
 * Serializable group class entry of nine strings, each written by one setter whose name differs
 * from the field it fills.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Group class entry (app/teacher/teacherClassList); JsonUtils.parseClassList decides which key
 * lands in which field.
 */
public class ClassLesson implements Serializable {

	private static final long serialVersionUID = 1L;

	private String author;
	private String catalog;
	private String content;
	private String cover;
	private String duration;
	private String id;
	private String price;
	private String summary;
	private String title;

	/**
	 * getClassId returns author, so what setClassId stores comes back here.
	 */
	public String getClassId() {
		return author;
	}

	public void setClassId(String author) {
		this.author = author;
	}

	public String getTypePrice() {
		return catalog;
	}

	public void setTypePrice(String catalog) {
		this.catalog = catalog;
	}

	public String getTag() {
		return content;
	}

	public void setTag(String content) {
		this.content = content;
	}

	/**
	 * setClassNumber fills cover and setType below fills duration.
	 */
	public void setClassNumber(String cover) {
		this.cover = cover;
	}

	public void setType(String duration) {
		this.duration = duration;
	}

	/**
	 * ImgPath works on id, and ClassTitle below works on price.
	 */
	public String getImgPath() {
		return id;
	}

	public void setImgPath(String id) {
		this.id = id;
	}

	public String getClassTitle() {
		return price;
	}

	public void setClassTitle(String price) {
		this.price = price;
	}

	/**
	 * The Name pair holds summary and the UserId pair holds title.
	 */
	public String getName() {
		return summary;
	}

	public void setName(String summary) {
		this.summary = summary;
	}

	public String getUserId() {
		return title;
	}

	public void setUserId(String title) {
		this.title = title;
	}
}
