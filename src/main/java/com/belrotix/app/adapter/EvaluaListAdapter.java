/*
 * Fills each row of a teacher's evaluation list from an EvaluationListBean: reviewer name,
 * comment, three scores, time and avatar. getItemView reuses a row tagged with a ViewHolder, or
 * else inflates list_cell_check_comment, then binds the row inside a try block that discards
 * exceptions. While binding, it also measures text heights with ViewUtils.getTextHeight and keeps
 * maxTextWidth and a running totalTextWidth, which callers read through the two getters.
 * onItemClick opens DetailCommentActivity for the teacherId of TeacherDetailNewActivity.instance,
 * so that static instance must already be set.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.EvaluationListBean;
import com.belrotix.app.ui.DetailCommentActivity;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.util.ViewUtils;
import com.belrotix.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 评价列表的适配器
 */
public class EvaluaListAdapter extends ListBaseAdapter<EvaluationListBean> {

	@SuppressWarnings("unused")
	private TextView[] textViews = null;
	private final KJBitmap bitmapLoader = new KJBitmap();

	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_check_comment, null);
			vh = new ViewHolder(convertView, parent.getContext());
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		try {
			EvaluationListBean bean = dataList.get(position);
			// Only the last position hides the bottom divider. With 3 items, rows 0 and 1 show it
			// and row 2 does not.
			if (position < dataList.size() - 1) {
				vh.view8_bottom.setVisibility(View.VISIBLE);
			} else {
				vh.view8_bottom.setVisibility(View.GONE);
			}
			// A name is masked only when it is non-empty and recognised as a phone number. Any
			// other name is shown as it is.
			if (StringUtils.isEmpty(bean.getUserName()) || (!StringUtils.isPhoneNumber(bean.getUserName()) )) {
				vh.user_phonenum_tv.setText(bean.getUserName());
			} else {
				vh.user_phonenum_tv.setText(StringUtils.hidePhoneNumber(bean
						.getUserName()));
			}

			// 点评
			vh.comment_discourses_tv.setText(bean.getEvaluateNote());

			// 准时足时
			if (!StringUtils.isEmpty(bean.getEvaluateOntime())) {
				// An empty score still shows its label followed by 0, as in 准时足时:0.
				vh.ontime_score_tv.setText("准时足时:" + bean.getEvaluateOntime());
			} else {
				vh.ontime_score_tv.setText("准时足时:" + 0);
			}
			// 老师脸表
			if (!StringUtils.isEmpty(bean.getEvaluateFace())) {
				vh.face_score_tv.setText("师容师表:" + bean.getEvaluateFace());
			} else {
				vh.face_score_tv.setText("师容师表:" + 0);
			}
			// 备课充分
			if (!StringUtils.isEmpty(bean.getEvaluatePrepare())) {
				vh.prepare_score_tv.setText("备课充分:" + bean.getEvaluatePrepare());
			} else {
				vh.prepare_score_tv.setText("备课充分:" + 0);
			}

			// 测量字符串的长度
			if (this.measuring && (position) < dataList.size()) {
				maxTextWidth = ViewUtils.getTextHeight(parent.getContext(),
						"临时常量",
						(int) vh.comment_discourses_tv.getTextSize(),
						(int) (TDevice.getScreenWidth() - 60.0F));
			} else {
				this.measuring = false;
			}
			// Each position counts once; binding the same row again replaces its earlier height.
			int textHeight = ViewUtils.getTextHeight(parent.getContext(),
					bean.getEvaluateNote(),
					(int) vh.comment_discourses_tv.getTextSize(),
					(int) (TDevice.getScreenWidth() - 60.0F));
			// For example, row 2 first measured at 40 adds 40 to the total. If the row is rebound
			// at 60, only 60 - 40 = 20 is added, so the total holds 60 for that row.
			totalTextWidth += textHeight - textHeights.get(position, 0);
			textHeights.put(position, textHeight);
			// 设置评价时间
			if (StringUtils.isNumeric(bean.getEvaluateTime())) {
				long time = Long.parseLong(bean.getEvaluateTime());
				vh.evaluation_time_tv.setText(StringUtils.formatDate(time, "yyyy-MM-dd HH:mm"));
			} else {
				vh.evaluation_time_tv.setText("");
			}
			if (bean.getUserAvatar() != null && !bean.getUserAvatar().equals("")) {
				// In the callback, the overload that takes an Exception and the one with no
				// argument both set teacher_default_head. The overload that takes a Bitmap does
				// nothing.
				bitmapLoader.a(vh.user_head_img, bean.getUserAvatar(),
						new BitmapCallBack() {

							@Override
							public void a(Bitmap bitmap) {

							}

							@Override
							public void a(Exception e) {
								vh.user_head_img
										.setImageResource(R.drawable.teacher_default_head);
							}

							@Override
							public void a() {
								vh.user_head_img
										.setImageResource(R.drawable.teacher_default_head);
							}
						});
			} else {
				vh.user_head_img
						.setImageResource(R.drawable.teacher_default_head);
			}
		} catch (Exception e) {

		}
		return convertView;
	}

	/**
	 * Both totals hold values from ViewUtils.getTextHeight. textHeights keeps the last height for
	 * each position, so totalTextWidth can be corrected when a row is rebound.
	 */
	private int maxTextWidth = 0;
	private int totalTextWidth = 0;
	private final SparseIntArray textHeights = new SparseIntArray();
	// 是否在测量字符串的长度
	private boolean measuring = true;

	public int getMaxTextWidth() {
		return maxTextWidth;
	}

	public int getTotalTextWidth() {
		return totalTextWidth;
	}

	// 评价列表单元的显示
	static class ViewHolder {
		@InjectView(R.id.comment_discourses_tv)
		TextView comment_discourses_tv;
		@InjectView(R.id.view8_bottom)
		View view8_bottom;
		@InjectView(R.id.face_score_tv)
		TextView face_score_tv;
		@InjectView(R.id.evaluation_time_tv)
		TextView evaluation_time_tv;
		@InjectView(R.id.prepare_score_tv)
		TextView prepare_score_tv;
		@InjectView(R.id.user_head_img)
		AvatarView user_head_img;
		@InjectView(R.id.ontime_score_tv)
		TextView ontime_score_tv;
		@InjectView(R.id.user_phonenum_tv)
		TextView user_phonenum_tv;

		/**
		 * Six TextViews get the FontsManager font. The avatar and the divider view do not.
		 */
		ViewHolder(View view, Context context) {
			ButterKnife.inject(this, view);
			FontsManager.getInstance(context).applyFont(user_phonenum_tv);
			FontsManager.getInstance(context).applyFont(evaluation_time_tv);
			FontsManager.getInstance(context).applyFont(comment_discourses_tv);
			FontsManager.getInstance(context).applyFont(ontime_score_tv);
			FontsManager.getInstance(context).applyFont(face_score_tv);
			FontsManager.getInstance(context).applyFont(prepare_score_tv);
		}
	}

	@Override
	public void onItemClick() {
		super.onItemClick();
		// 跳到全部评价的界面DetailCommentActivity
		Intent intent = new Intent();
		// TeacherDetailNewActivity.instance is read three times, for the context, the teacherId
		// extra and startActivity, so it must not be null anywhere in this method.
		intent.setClass(TeacherDetailNewActivity.instance,
				DetailCommentActivity.class);
		intent.putExtra("teacherId",
				TeacherDetailNewActivity.instance.teacherId);
		TeacherDetailNewActivity.instance.startActivity(intent);
	}
}
