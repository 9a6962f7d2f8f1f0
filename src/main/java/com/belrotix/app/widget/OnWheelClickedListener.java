package com.belrotix.app.widget;

/**
 * 当滚轮被点击时的行为的监听器
 */
public interface OnWheelClickedListener {

	/**
	 * 回调方法
	 * @param wheel 滚轮控件
	 * @param itemIndex 点击的索引
	 */
	void onClicked(WheelView wheel, int itemIndex);
}
