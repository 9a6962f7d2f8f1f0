package com.belrotix.app.interf;

/**
 * A tab page that reacts when the user taps its already selected tab again.
 */
public interface OnTabReselectListener {

	void onTabReselected();
}
