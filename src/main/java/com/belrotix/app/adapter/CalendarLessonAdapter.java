package com.belrotix.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.LessonBean;
import com.belrotix.app.util.StringUtils;

/**
 * 日历中某一天的课程列表的适配器: each row shows "HH:mm-HH:mm" and the lesson name, in the
 * row layout of the lesson page's time list.
 */
public class CalendarLessonAdapter extends ListBaseAdapter<LessonBean> {

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_class_time_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
			FontsManager.getInstance(parent.getContext()).applyFont(vh.class_time_tv);
			FontsManager.getInstance(parent.getContext()).applyFont(vh.lesson_name_tv);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		LessonBean lb = dataList.get(position);
		// A day without lessons comes back as one placeholder ("excess") row.
		if ("excess".equals(lb.getLessonTitle())) {
			vh.class_time_tv.setText("");
			vh.lesson_name_tv.setText("当天没有课程");
			return convertView;
		}
		// The start and end times are epoch milliseconds.
		long begintime, endtime;
		try {
			begintime = Long.parseLong(lb.getStartTime());
			endtime = Long.parseLong(lb.getEndTime());
		} catch (NumberFormatException e) {
			// A lesson whose time is not a number is shown without a time.
			vh.class_time_tv.setText("");
			vh.lesson_name_tv.setText(lb.getLessonName());
			return convertView;
		}
		vh.class_time_tv.setText(StringUtils.formatDate(begintime, "HH:mm") + "-"
				+ StringUtils.formatDate(endtime, "HH:mm"));
		vh.lesson_name_tv.setText(lb.getLessonName());
		return convertView;
	}

	static class ViewHolder {
		TextView class_time_tv;
		TextView lesson_name_tv;

		ViewHolder(View view) {
			class_time_tv = (TextView) view.findViewById(R.id.class_time_tv);
			lesson_name_tv = (TextView) view.findViewById(R.id.lesson_name_tv);
		}
	}
}
