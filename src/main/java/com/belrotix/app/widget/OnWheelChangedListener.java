package com.belrotix.app.widget;

/**
 * 滚轮变换改变时的监听器
 */
public interface OnWheelChangedListener {
	
	/**
	 * 当前元素发生改变时调用
	 * 
	 * @param wheel 滚轮控件
	 * @param oldValue 旧值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
