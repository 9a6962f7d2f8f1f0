package com.belrotix.app.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 日历中某一天的课程列表的适配器: each row shows "HH:mm-HH:mm" and the lesson name, as the lesson
 * page's time list draws it.
 */
public class CalendarLessonAdapter extends ClassTimeAdapter {

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		View row = super.getItemView(position, convertView, parent);
		// A day without lessons comes back as one placeholder ("excess") row.
		if ("excess".equals(dataList.get(position).getLessonTitle())) {
			ViewHolder vh = (ViewHolder) row.getTag();
			vh.class_time_tv.setText("");
			vh.lesson_name_tv.setText("当天没有课程");
		}
		return row;
	}
}
