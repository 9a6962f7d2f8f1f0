/*
 * Holds one int state, filled only by setResult and 0 until then.
 */
package com.belrotix.app.bean;

/**
 * Favourite state (app/getfavorites).
 */
public class ShareStateBean {

	private int state;

	public void setResult(int state) {
		this.state = state;
	}
}
