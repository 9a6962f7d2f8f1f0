package com.belrotix.app.bean;

/**
 * Article page (msg/article); getUrl gives the page URL (field text).
 */
public class HelpBean {

	private String text;

	public String getUrl() {
		return text;
	}

	public void setUrl(String text) {
		this.text = text;
	}
}
