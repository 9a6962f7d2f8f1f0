package com.belrotix.app.bean;

/**
 * Favourite state (app/getfavorites).
 */
public class ShareStateBean {

	private int state;

	public void setState(int state) {
		this.state = state;
	}
}
