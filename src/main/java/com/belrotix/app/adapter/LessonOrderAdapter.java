/*
 * Fills each row of the lesson-order list from the LessonOrderBean at the row's position in
 * dataList. A recycled view's ViewHolder is reused when the view carries one as its tag. Each bind
 * applies the font to the row's text views and turns the mode, teaching-type and status codes into
 * labels and colors. It then starts an avatar load through a KJBitmap instance that all rows
 * share. Last, it sets a click listener that opens OrderDetailActivity for the row's order.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.LessonOrderBean;
import com.belrotix.app.ui.OrderDetailActivity;
import com.belrotix.app.view.RoundImageView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 订单Adapter
 */
@SuppressLint({ "InflateParams", "CutPasteId" })
public class LessonOrderAdapter extends ListBaseAdapter<LessonOrderBean> {
	// One loader serves every row of this adapter; display() receives each row's image view and
	// avatar URL in turn.
	private final KJBitmap bitmapLoader = new KJBitmap();
	// Rebuilt on every bind, so after getItemView returns it holds only the views of the last row
	// bound.
	private TextView[] textViews = null;

	@Override
	protected View getItemView(final int position, View convertView,
			final ViewGroup patent) {
		final ViewHolder holder;
		// A view without a holder tag is handled like no view at all and a new row is inflated, so
		// the cast in the else branch only sees views tagged here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(patent.getContext()).inflate(
					R.layout.list_indent_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An exception anywhere below stops filling the row at that point and the row is
		// cleared. The row is still returned, so the list keeps scrolling.
		try {
			// total_coast_con_tv is listed only so that it gets the font; this method sets no text
			// on it.
			textViews = new TextView[] { holder.lesson_mode_tv,
					holder.lesson_type_tv, holder.lesson_total_coast_tv,
					holder.class_state_tv, holder.teacher_name_tv,
					holder.lesson_name_tv, holder.total_coast_con_tv };
			for (int i = 0; i < textViews.length; i++) {
				FontsManager.getInstance(patent.getContext()).applyFont(
						textViews[i]);
			}
			final LessonOrderBean bean = dataList.get(position);

			// Only "1" is shown as one-to-one; any other mode, including an empty one, is shown as
			// a class lesson. A null mode throws and ends in the catch below.
			if (bean.getMode().equals("1")) {
				holder.lesson_type_tv.setText("一对一");
			} else {
				holder.lesson_type_tv.setText("班课");
			}

			final String buySessionCourse = bean.getClassTeachType();
			// Cleared first so that a reused row shows no old text when the type matches none of
			// the branches below.
			holder.lesson_mode_tv.setText("");
			if (buySessionCourse.equals("1"))// 学生上门
			{
				holder.lesson_mode_tv.setText("学生上门");
			} else if (buySessionCourse.equals("2"))// 老师上门
			{
				holder.lesson_mode_tv.setText("老师上门");
			} else if (buySessionCourse.equals("3"))// 教学中心授课
			{
				holder.lesson_mode_tv.setText("教学中心授课");
			} else if (buySessionCourse.equals("4"))
			{

			}
			// The price is appended exactly as given; for example, a total of "200" gives "¥200元".
			holder.lesson_total_coast_tv.setText("¥" + bean.getPriceTotal() + "元");

			final String classState = bean.getStatus();
			// Only successful and in-progress orders get their own color; every other status,
			// including refunded, is shown in gray.
			if (classState.equals("交易成功"))// 交易成功
			{
				holder.class_state_tv.setTextColor(Color.parseColor("#11d680"));
			} else if (classState.equals("进行中"))// 进行中
			{
				holder.class_state_tv.setTextColor(Color.parseColor("#ff6565"));
			} else if (classState.equals("已退款"))// 已退款
			{
				holder.class_state_tv.setTextColor(Color.parseColor("#aeaeae"));
			} else
				holder.class_state_tv.setTextColor(Color.parseColor("#aeaeae"));

			holder.class_state_tv.setText(classState);// 交易状态
			holder.teacher_name_tv.setText(bean.getTeacherName());
			holder.lesson_name_tv.setText(bean.getClassTitle());

			// The image URL comes from getTeacherAvatar(). On failure the default head is shown.
			bitmapLoader.display(holder.lesson_order_icon_img, bean.getTeacherAvatar(),
					new BitmapCallBack() {

						@Override
						public void a() {
							holder.lesson_order_icon_img
									.setImageResource(R.drawable.teacher_default_head);
						}

						@Override
						public void onSuccess(Bitmap bitmap) {
						}

						@Override
						public void onFailure(Exception e) {
							holder.lesson_order_icon_img
									.setImageResource(R.drawable.teacher_default_head);
						}
					});

			// The listener is replaced on every bind so that it captures this row's bean. The
			// detail screen gets getOrderTradeNo() under the key "orderNo".
			holder.message_item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(patent.getContext(),
							OrderDetailActivity.class);
					intent.putExtra("orderNo", bean.getOrderTradeNo());
					patent.getContext().startActivity(intent);
				}
			});
		} catch (Exception e) {
			Log.e("LessonOrderAdapter", "getItemView failed at " + position, e);
			TextView[] rowViews = { holder.lesson_mode_tv, holder.lesson_type_tv,
					holder.lesson_total_coast_tv, holder.class_state_tv,
					holder.teacher_name_tv, holder.lesson_name_tv };
			for (TextView tv : rowViews) {
				tv.setText("");
			}
			holder.lesson_order_icon_img
					.setImageResource(R.drawable.teacher_default_head);
			// Removing the listener keeps a failed row from opening the detail screen with the
			// previous row's order.
			holder.message_item_layout.setOnClickListener(null);
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.lesson_total_coast_tv)
		TextView lesson_total_coast_tv;
		@InjectView(R.id.lesson_order_icon_img)
		RoundImageView lesson_order_icon_img;
		@InjectView(R.id.teacher_name_tv)
		TextView teacher_name_tv;
		@InjectView(R.id.message_item_layout)
		RelativeLayout message_item_layout;
		@InjectView(R.id.total_coast_con_tv)
		TextView total_coast_con_tv;
		@InjectView(R.id.lesson_name_tv)
		TextView lesson_name_tv;
		@InjectView(R.id.lesson_type_tv)
		TextView lesson_type_tv;
		@InjectView(R.id.lesson_mode_tv)
		TextView lesson_mode_tv;
		@InjectView(R.id.class_state_tv)
		TextView class_state_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
