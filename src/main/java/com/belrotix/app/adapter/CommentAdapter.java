/*
 * Fills each row of a recommended-teacher list from a Comment bean: price, teaching counts, like
 * ratio, school, class type, distance, short introduction, name, sex icon and banner. getItemView
 * reuses a row tagged with a ViewHolder, or else inflates list_cell_recom_teacher and builds a
 * holder. The holder's constructor binds fifteen views through ButterKnife and applies the
 * FontsManager font. The banner is not loaded inline: a Message that carries the url and the
 * target ImageView is posted to the adapter's Handler, which passes them to the application's
 * recomImageLoader. All binding runs inside one try block, so an exception stops the remaining
 * fields of that row from being set.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.Comment;
import com.belrotix.app.fragment.FoundTeacherFragment;
import com.belrotix.app.util.ImageUtils;
import com.belrotix.app.util.StringUtils;

/**
 * 推荐导师的适配器
 */
public class CommentAdapter extends ListBaseAdapter<Comment> {

	/**
	 * The Handler is created with no Looper argument, so it belongs to the thread that builds the
	 * adapter. handleMessage runs after getItemView has returned, and it loads only when msg.obj
	 * is an ImageView and the url is non-empty.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bundle bundle = msg.getData();
			String url = bundle.getString("url");
			ImageView imageView = (ImageView) msg.obj;
			if (imageView != null && !StringUtils.isEmpty(url)) {
				AppContext.getInstance().recomImageLoader.displayImage(url, imageView);
			}
		};
	};

	@SuppressWarnings("unused")
	private FoundTeacherFragment fragment;

	public CommentAdapter(Context context, FoundTeacherFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled row with no tag is inflated again, so the cast in the else branch only sees
		// holders that were set here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_recom_teacher, null);
			vh = new ViewHolder(convertView, parent.getContext());
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		try {
			Comment recomTeacher = dataList.get(position);
			// The getPriceText value is shown as the price. An empty value or the literal "¥null"
			// shows a grey placeholder. Otherwise the value is shown in red followed by 起.
			if (StringUtils.isEmpty(recomTeacher.getPriceText())
					|| recomTeacher.getPriceText().equals("¥null")) {
				vh.lesson_price_tv.setText(Html
						.fromHtml("<font color=\"#c2c2c2\">暂无价格</font>"));
			} else {
				vh.lesson_price_tv
						.setText(Html.fromHtml("<font color=\"#f04b2d\">"
								+ recomTeacher.getPriceText()
								+ "</font><font color=\"#f04b2d\">起</font>"));
			}

			// 上课次数
			String teachShowNumber = recomTeacher.getTeachAge();
			// An empty teaching age and an empty like ratio both fall back to the text "0".
			// Otherwise the values are shown as given.
			if (!StringUtils.isEmpty(teachShowNumber)) {
				vh.teaching_show_number_tv.setText(teachShowNumber);
			} else {
				vh.teaching_show_number_tv.setText("0");
			}
			// 授课次数
			String lessonNumber = recomTeacher.getClassHourSum();
			if (!StringUtils.isEmpty(lessonNumber)) {
				// Only the characters before the first dot are kept, so "12.5" shows as "12" and
				// ".5" shows as an empty string.
				if (lessonNumber.contains(".")) {
					String numerStr = lessonNumber.substring(0,
							lessonNumber.indexOf("."));
					vh.lesson_number_show_tv.setText(numerStr);
				} else {
					vh.lesson_number_show_tv.setText(lessonNumber);
				}
			} else {
				vh.lesson_number_show_tv.setText("0");
			}
			// 来赞量
			String likeNumber = recomTeacher.getCommentRatioText();

			if (!StringUtils.isEmpty(likeNumber)) {
				vh.teacher_tv_like.setText(likeNumber);
			} else {
				vh.teacher_tv_like.setText("0");
			}

			// 设置导师信息
			if (!StringUtils.isEmpty(recomTeacher.getGraduateInstitutions())) {
				vh.teacher_tv_info.setText(recomTeacher.getGraduateInstitutions());
			}

			vh.lesson_tv.setText(recomTeacher.getClassType());

			String distanceValue = recomTeacher.getDistance();
			// A null, empty or all-blank distance goes straight to 未知 without being parsed.
			if ((distanceValue != null) && !distanceValue.trim().equals("")) {
				// Non-numeric text is treated like a negative value. The value is divided by 1000
				// and shown with "km", so 1530 gives "1.5km".
				// String.format uses the default locale for the decimal mark. Negative values show
				// 未知.
				float distance;
				try {
					distance = Float.parseFloat(distanceValue);
				} catch (NumberFormatException nfe) {
					distance = -1;
				}
				if (distance < 0) {
					vh.teacher_tv_distance.setText("未知");
				} else {
					String distanceStr = String.format("%.1f", distance / 1000);
					vh.teacher_tv_distance.setText(distanceStr + "km");
				}
			} else {
				vh.teacher_tv_distance.setText("未知");
			}
			// An empty short introduction falls back to the no_tearcher_info string resource.
			if (StringUtils.isEmpty(recomTeacher.getIntroduceShort())) {
				vh.short_introduce_tv.setText(parent.getContext().getString(
						R.string.no_tearcher_info));
			} else {
				vh.short_introduce_tv.setText(recomTeacher.getIntroduceShort());
			}
			// 昵称处理
			if (!StringUtils.isEmpty(recomTeacher.getRealName())
					&& StringUtils.isPhoneNumber(recomTeacher.getRealName())) {
				// A name that StringUtils recognises as a phone number is shown through
				// hidePhoneNumber instead of in full.
				vh.teacher_tv_name.setText(StringUtils.hidePhoneNumber(recomTeacher
						.getRealName()));
			} else {
				vh.teacher_tv_name.setText(recomTeacher.getRealName());
			}

			// 进行性别处理
			if (recomTeacher.getUserSex() != null && recomTeacher.getUserSex().endsWith("0")) {
				vh.teacher_sex_img.setVisibility(android.view.View.VISIBLE);
				vh.teacher_sex_img.setImageResource(R.drawable.userinfo_icon_male);
			}
			if (recomTeacher.getUserSex() != null && recomTeacher.getUserSex().endsWith("1")) {
				vh.teacher_sex_img.setVisibility(android.view.View.VISIBLE);
				vh.teacher_sex_img
						.setImageResource(R.drawable.userinfo_icon_female);
			}
			if (recomTeacher.getUserSex() == null || recomTeacher.getUserSex().endsWith("3")) {
				vh.teacher_sex_img.setVisibility(android.view.View.GONE);
			}

			// An empty banner uses the shared default bitmap. Otherwise the banner is posted to the
			// handler as the image url. The handler never reads msg.what.
			if (recomTeacher.getUserBanner() == null
					|| recomTeacher.getUserBanner().equals("")) {
				// teacherImageBitmap is a single bitmap held by AppContext and shared by every row
				// that has no banner.
				ImageUtils.setImageBitmap(vh.tearcher_img, AppContext.getInstance()
						.teacherImageBitmap);
			} else {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("url", recomTeacher.getUserBanner());
				msg.setData(bundle);
				msg.obj = vh.tearcher_img;
				msg.what = 1;
				// sendMessage only queues the load, so the banner appears after the row has
				// already been returned to the list.
				handler.sendMessage(msg);
			}
		} catch (Exception e) {

		}
		// The row is returned even when binding stopped early inside the try block.
		return convertView;
	}

	// 推荐导师列表单元的显示
	static class ViewHolder {
		@InjectView(R.id.short_introduce_tv)
		TextView short_introduce_tv;
		@InjectView(R.id.lesson_price_tv)
		TextView lesson_price_tv;
		@InjectView(R.id.teacher_tv_info)
		TextView teacher_tv_info;
		@InjectView(R.id.lesson_tv)
		TextView lesson_tv;
		@InjectView(R.id.teacher_sex_img)
		ImageView teacher_sex_img;
		@InjectView(R.id.tearcher_img)
		ImageView tearcher_img;
		@InjectView(R.id.lesson_number_show_tv)
		TextView lesson_number_show_tv;
		@InjectView(R.id.teacher_tv_distance)
		TextView teacher_tv_distance;
		@InjectView(R.id.evaluate_number_tv)
		TextView evaluate_number_tv;
		@InjectView(R.id.teaching_number_tv)
		TextView teaching_number_tv;
		@InjectView(R.id.teacher_tv_like)
		TextView teacher_tv_like;
		@InjectView(R.id.lesson_number_tv)
		TextView lesson_number_tv;
		@InjectView(R.id.tearcher_img_layout)
		RelativeLayout tearcher_img_layout;
		@InjectView(R.id.teacher_tv_name)
		TextView teacher_tv_name;
		@InjectView(R.id.teaching_show_number_tv)
		TextView teaching_show_number_tv;

		/**
		 * inject must run before applyFonts, which reads the injected fields.
		 */
		ViewHolder(View view, Context context) {
			ButterKnife.inject(this, view);
			applyFonts(context);
		}

		/**
		 * Each of the twelve TextViews gets the font. The two ImageViews and the RelativeLayout
		 * are not in the array.
		 */
		public void applyFonts(Context context) {
			TextView[] textViews = new TextView[] { lesson_tv, lesson_price_tv,
					teacher_tv_name, teacher_tv_info, teacher_tv_distance,
					teacher_tv_like, teaching_show_number_tv,
					lesson_number_show_tv, short_introduce_tv,
					teaching_number_tv, lesson_number_tv, evaluate_number_tv };
			for (int i = 0; i < textViews.length; i++) {
				FontsManager.getInstance(context).applyFont(textViews[i]);
			}
		}
	}

}
