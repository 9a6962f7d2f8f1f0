/*
 * Renders each LessonBean in the adapter's dataList as one row that shows the lesson's time span
 * and its name. getItemView reuses a row whose tag holds a ViewHolder, or else inflates
 * list_cell_class_time_item and builds a holder. The holder binds its two TextViews through
 * ButterKnife and applies the FontsManager font to them. The start and end strings are parsed as
 * longs and formatted with StringUtils.formatDate.
 */
package com.belrotix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.LessonBean;
import com.belrotix.app.util.StringUtils;

/**
 * 课程时间列表的适配器
 */
public class ClassTimeAdapter extends ListBaseAdapter<LessonBean> {

	/**
	 * Builds one row as "HH:mm-HH:mm" plus the lesson name, for example "08:00-09:30". A begin or
	 * end time that is not a number leaves the time empty.
	 */
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled row with no tag is inflated again, so the cast in the else branch only sees
		// holders that were set here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_class_time_item, null);
			vh = new ViewHolder(convertView, parent.getContext());
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		LessonBean lb = dataList.get(position);
		long begintime, endtime;
		try {
			// Both values are parsed before any text is set, so a bad end time also drops a valid
			// start time.
			begintime = Long.parseLong(lb.getStartTime());
			endtime = Long.parseLong(lb.getEndTime());
		} catch (NumberFormatException e) {
			// A lesson whose time is not a number is shown without a time.
			vh.class_time_tv.setText("");
			vh.lesson_name_tv.setText(lb.getLessonName());
			return convertView;
		}
		vh.class_time_tv.setText(new StringBuilder(String.valueOf(StringUtils.formatDate(begintime,
						"HH:mm"))).append("-")
						.append(StringUtils.formatDate(endtime,"HH:mm")));
		vh.lesson_name_tv.setText(lb.getLessonName());
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.class_time_tv)
		TextView class_time_tv;
		@InjectView(R.id.lesson_name_tv)
		TextView lesson_name_tv;

		ViewHolder(View view, Context context) {
			// Injection must come first because applyFonts reads the injected fields.
			ButterKnife.inject(this, view);
			applyFonts(context);
		}

		private void applyFonts(Context context) {
			TextView[] textViews = new TextView[] { class_time_tv,
					lesson_name_tv };
			for (int i = 0; i < textViews.length; i++) {
				FontsManager.getInstance(context).applyFont(textViews[i]);
			}
		}
	}

}
