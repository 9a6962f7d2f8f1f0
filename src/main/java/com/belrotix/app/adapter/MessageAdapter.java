/*
 * Shows each MessageBean in dataList as a notification row with a date, a shortened title, the
 * content and a type icon. Tapping the row opens MessageActivity for the message id and logs an
 * analytics event. Fonts are applied once per inflated row, in the ViewHolder constructor. The
 * row's text, icon and listener are cleared on every bind, before the bean is read.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.MessageBean;
import com.belrotix.app.ui.MessageActivity;
import com.belrotix.app.util.StringUtils;

/**
 * 通知Adapter
 */
@SuppressLint({ "InflateParams", "CutPasteId" })
public class MessageAdapter extends ListBaseAdapter<MessageBean> {

	@Override
	protected View getItemView(final int position, View convertView,
			final ViewGroup patent) {
		final ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(patent.getContext()).inflate(
					R.layout.list_cell_message_item, null);
			holder = new ViewHolder(convertView, patent.getContext());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Because the catch below does nothing, this reset is what keeps a bean that fails
		// part-way from showing an earlier message's data in the fields it never reached.
		holder.message_date.setText("");
		holder.message_title.setText("");
		holder.message_content_tv.setText("");
		holder.message_icon_img.setImageDrawable(null);
		holder.message_item_layout.setOnClickListener(null);
		try {
			final MessageBean bean = dataList.get(position);

			String sendTime = bean.getCreateTime();
			// The fallback is in milliseconds, the unit the stored time is parsed in. A
			// non-numeric time throws, and the rest of the row stays blank.
			if(sendTime.equals(""))
			{
				sendTime = System.currentTimeMillis() + "";
			}
			final long time = Long.parseLong(sendTime);
			holder.message_date.setText(StringUtils.formatDate(time,
					"yyyy.MM.dd HH:mm"));
			
			final String content = bean.getTitle();
			// Only the text up to the first closing bracket is shown; for example, "[通知]课程变更"
			// gives "[通知]". The ASCII bracket is checked before the full-width one.
			if(content.contains("]"))
			{
				final String[] contents = content.split("]");
				holder.message_title.setText(contents[0] + "]");
			}
			else if(content.contains("】"))
			{
				final String[] contents = content.split("】");
				holder.message_title.setText(contents[0] + "】");
			}else
			{
				holder.message_title.setText(content);
			}
			holder.message_content_tv.setText(bean.getContent());
			// Type 1 gets the message icon and any other number gets the class icon. A non-numeric
			// type throws, which leaves both the icon and the click listener unset.
			if (Integer.parseInt(bean.getType()) == 1) {
				holder.message_icon_img
						.setImageResource(R.drawable.student_message);
			} else
				holder.message_icon_img
						.setImageResource(R.drawable.student_class);

			holder.message_item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(patent.getContext(), MessageActivity.class);
					intent.putExtra("messId", bean.getId());
					patent.getContext().startActivity(intent);
					
					AppAnalyticsConfig.onEvent(patent.getContext(), "message_messageinfo");
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.message_date)
		TextView message_date;
		@InjectView(R.id.message_title)
		TextView message_title;
		@InjectView(R.id.message_content_tv)
		TextView message_content_tv;
		@InjectView(R.id.message_item_layout)
		RelativeLayout message_item_layout;
		@InjectView(R.id.message_icon_img)
		ImageView message_icon_img;

		ViewHolder(View view, Context context) {
			ButterKnife.inject(this, view);
			applyFonts(context);
		}

		private void applyFonts(Context context) {
			TextView[] views = { message_title, message_date,
					message_content_tv };
			for (int i = 0; i < views.length; i++) {
				FontsManager.getInstance(context).applyFont(views[i]);
			}
		}
	}
}
