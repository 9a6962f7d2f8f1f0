package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Sub class type: title holds the id, url the name.
 */
public class LinkMenuChildBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
