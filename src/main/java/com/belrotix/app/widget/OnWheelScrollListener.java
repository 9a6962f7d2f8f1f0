package com.belrotix.app.widget;

/**
 * 滚轮的滚动监听器
 */
public interface OnWheelScrollListener {
	
	/**
	 * 滚轮开始滚动时调用
	 * 
	 * @param wheel 滚轮控件
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚轮结束滚动时调用
	 * 
	 * @param wheel 滚轮控件
	 */
	void onScrollingFinished(WheelView wheel);
}
