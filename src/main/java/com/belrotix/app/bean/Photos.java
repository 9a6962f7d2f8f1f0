package com.belrotix.app.bean;

/**
 * One picture of a post.
 */
public class Photos {

	public String description;
	public String imagePath;
}
