/*
 * Holds one string, content, filled through setResult.
 */
package com.belrotix.app.bean;

/**
 * Feedback answer (msg/suggestion).
 */
public class FeedbackBean {

	private String content;

	public void setResult(String content) {
		this.content = content;
	}
}
