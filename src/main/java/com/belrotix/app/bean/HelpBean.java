package com.belrotix.app.bean;

/**
 * Article page (msg/article); the text holds the page URL.
 */
public class HelpBean {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
