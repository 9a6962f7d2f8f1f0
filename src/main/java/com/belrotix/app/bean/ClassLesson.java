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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDuration(String duration) {
		this.duration = duration;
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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
