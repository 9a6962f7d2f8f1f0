package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Sub class type: getId gives the id, getName the name (fields title, url).
 */
public class LinkMenuChildBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String url;

	public String getId() {
		return title;
	}

	public void setId(String title) {
		this.title = title;
	}

	public String getName() {
		return url;
	}

	public void setName(String url) {
		this.url = url;
	}
}
