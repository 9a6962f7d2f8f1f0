package com.belrotix.app.util;

import java.io.Serializable;

/**
 * One row of the search history list.
 */
public class SearchAutoData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
