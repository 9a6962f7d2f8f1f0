/*
 * Shows each CouponListBean in dataList as a coupon card whose colors, images and state label
 * follow the coupon's code. The amount is shown in whole yuan and the validity as a date range.
 * When clickEnabled is set, tapping a usable coupon hands its id and amount back to the owning
 * MyCouponActivity, both as the activity result and as a broadcast, and then closes that activity.
 * fitImageHeight is a separate helper that sizes an image view to the screen width minus 80.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.belrotix.app.bean.CouponListBean;
import com.belrotix.app.ui.MyCouponActivity;
import com.belrotix.app.util.StringUtils;

/**
 * 我的优惠券Adapter
 */
@SuppressLint({ "InflateParams", "CutPasteId" })
public class MyCouponAdapter extends ListBaseAdapter<CouponListBean> {
	// The activity that receives the result, the broadcast and the finish call when a usable
	// coupon is tapped.
	MyCouponActivity activity;

	public MyCouponAdapter(MyCouponActivity activity) {
		this.activity = activity;
	}

	/** 是否有点击事件 */
	public boolean clickEnabled;

	@Override
	protected View getItemView(int position, View convertView,
			final ViewGroup patent) {
		final ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(patent.getContext()).inflate(
					R.layout.list_cell_coupon_item, null);
			holder = new ViewHolder(convertView, patent.getContext());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			final CouponListBean bean = dataList.get(position);
			String amount = bean.getCouponPrice();
			// The amount is truncated, not rounded: "12.8" parses to 12.8 and shows "12元". A
			// non-numeric amount throws, and the catch blanks the row.
			if (!StringUtils.isEmpty(amount)) {
				float temp = Float.parseFloat(amount);
				holder.coupon_amount_tv
						.setText(((int) temp) + "元");
			} else
				holder.coupon_amount_tv.setText("");

			// Codes "0" and "2" share the gray card and differ only in the state string. Codes "1"
			// and "3" share the colored card, and "3" appends "(暂不可用)" to the same state string as
			// "1". A null code throws into the catch.
			if (bean.getCode().equals("0")) {
				holder.coupon_layout
						.setBackgroundResource(R.drawable.shape_used_coupon);
				holder.coupon_sawtooth_img
						.setBackgroundResource(R.drawable.sawtooth_gray_img);
				holder.coupon_amount_tv.setTextColor(patent.getContext()
						.getResources().getColor(R.color.color_aeaeae));
				holder.coupon_name.setTextColor(patent.getContext()
						.getResources().getColor(R.color.color_aeaeae));
				holder.coupon_img_layout
						.setBackgroundResource(R.drawable.coupon_used_bg);

				holder.xy_head_img
				.setImageResource(R.drawable.xy_head_gray);	

				holder.yhx_name_img
				.setImageResource(R.drawable.yhx_name_gray);
				
				holder.use_state_tv.setText(patent.getContext().getString(
						R.string.used_con_text));
			} else if (bean.getCode().equals("1")) {
				holder.coupon_layout
						.setBackgroundResource(R.drawable.shape_coupon);
				holder.coupon_sawtooth_img
						.setBackgroundResource(R.drawable.sawtooth_img);
				holder.coupon_amount_tv.setTextColor(patent.getContext()
						.getResources().getColor(R.color.white));
				holder.coupon_name.setTextColor(patent.getContext()
						.getResources().getColor(R.color.white));
				holder.use_state_tv.setText(patent.getContext().getString(
						R.string.unuse_con_text));
				holder.coupon_img_layout
						.setBackgroundResource(R.drawable.coupon_unuse_bg);

				holder.xy_head_img
				.setImageResource(R.drawable.xy_head_colours);

				holder.yhx_name_img
				.setImageResource(R.drawable.yhx_name_colours);
				
			} else if (bean.getCode().equals("2")) {
				holder.coupon_layout
						.setBackgroundResource(R.drawable.shape_used_coupon);
				holder.coupon_sawtooth_img
						.setBackgroundResource(R.drawable.sawtooth_gray_img);
				holder.coupon_amount_tv.setTextColor(patent.getContext()
						.getResources().getColor(R.color.color_aeaeae));
				holder.coupon_name.setTextColor(patent.getContext()
						.getResources().getColor(R.color.color_aeaeae));
				holder.use_state_tv.setText(patent.getContext().getString(
						R.string.pastdue_con_text));
				holder.coupon_img_layout
						.setBackgroundResource(R.drawable.coupon_used_bg);

				holder.xy_head_img
				.setImageResource(R.drawable.xy_head_gray);

				holder.yhx_name_img
				.setImageResource(R.drawable.yhx_name_gray);
			} else if (bean.getCode().equals("3")) {
				holder.coupon_layout
						.setBackgroundResource(R.drawable.shape_coupon);
				holder.coupon_sawtooth_img
						.setBackgroundResource(R.drawable.sawtooth_img);
				holder.coupon_amount_tv.setTextColor(patent.getContext()
						.getResources().getColor(R.color.white));
				holder.coupon_name.setTextColor(patent.getContext()
						.getResources().getColor(R.color.white));
				holder.use_state_tv.setText(patent.getContext().getString(
						R.string.unuse_con_text)
						+ "(暂不可用)");
				holder.coupon_img_layout
						.setBackgroundResource(R.drawable.coupon_unuse_bg);

				holder.xy_head_img
				.setImageResource(R.drawable.xy_head_colours);

				holder.yhx_name_img
				.setImageResource(R.drawable.yhx_name_colours);
			}

			holder.coupon_name.setText(bean.getCouponName());
			final String startDate = bean.getStartTime();
			final String endDate = bean.getEndTime();
			// If either date is missing, the unknown-validity text is shown. Otherwise both dates
			// are parsed as longs, formatted as yyyy.MM.dd and joined with a hyphen after the
			// validity prefix. A non-numeric date throws into the catch.
			if (StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate)) {
				holder.use_validity_tv
						.setText(patent.getContext().getString(R.string.unknow_validity_con_text));
			} else
				holder.use_validity_tv.setText(patent.getContext().getString(R.string.validity_con_text)
						+ StringUtils.formatDate(Long.parseLong(startDate),
								"yyyy.MM.dd")
						+ "-"
						+ StringUtils.formatDate(Long.parseLong(endDate),
								"yyyy.MM.dd"));

			// clickEnabled is read at bind time, so rows bound while it is false get no click
			// listener from this method.
			if (clickEnabled) {
				holder.coupon_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Only code "1" can be chosen; "3" is colored like "1" but still gets the
						// toast.
						if (!bean.getCode().equals("1")) {
							AppContext.showToast("此优惠券不可用");
							return;
						} else {
							final String coupon_id = bean.getId();
							final String amountStr = bean.getCouponPrice();
							// An empty price sends 0. Otherwise the price is truncated the same
							// way as the shown amount, so "12.8" sends 12.
							float coupon_amounts = 0;
							if (!StringUtils.isEmpty(amountStr))
								coupon_amounts = Float.parseFloat(amountStr);
							Intent intent = new Intent(
									"com.belrotix.app.action.USER_COUPON");
							intent.putExtra("userCoupone", true);
							intent.putExtra("coupon_id", coupon_id);
							intent.putExtra("coupon_amounts",
									(int) coupon_amounts);

							// The result is set before finish so that the calling screen can
							// receive it. The same intent also goes out as a broadcast with the
							// USER_COUPON action.
							activity.setResult(Activity.RESULT_OK, intent);
							activity.sendBroadcast(intent);
							activity.finish();
						}
					}
				});
			}
		} catch (Exception e) {
			// Only the four text fields and the click listener are reset here; images, colors and
			// backgrounds are left as they are.
			holder.coupon_amount_tv.setText("");
			holder.coupon_name.setText("");
			holder.use_state_tv.setText("");
			holder.use_validity_tv.setText("");
			holder.coupon_layout.setOnClickListener(null);
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.coupon_sawtooth_img)
		ImageView coupon_sawtooth_img;
		@InjectView(R.id.coupon_amount_tv)
		TextView coupon_amount_tv;
		@InjectView(R.id.coupon_name)
		TextView coupon_name;
		@InjectView(R.id.coupon_layout)
		RelativeLayout coupon_layout;
		@InjectView(R.id.use_state_tv)
		TextView use_state_tv;
		@InjectView(R.id.xy_head_img)
		ImageView xy_head_img;
		@InjectView(R.id.coupon_img_layout)
		RelativeLayout coupon_img_layout;
		@InjectView(R.id.yhx_name_img)
		ImageView yhx_name_img;
		@InjectView(R.id.use_validity_tv)
		TextView use_validity_tv;

		ViewHolder(View view, Context context) {
			ButterKnife.inject(this, view);
			applyFonts(context);
		}

		private void applyFonts(Context context) {
			TextView[] views = { coupon_amount_tv, coupon_name, use_state_tv,
					use_validity_tv };
			for (int i = 0; i < views.length; i++) {
				FontsManager.getInstance(context).applyFont(views[i]);
			}
		}
	}

	/**
	 * 以宽度为标准充满父容器，按图片比例计算并设置imgView的高度
	 * @param imgView
	 * @param bitmap
	 */
	public static void fitImageHeight(ImageView imgView, Bitmap bitmap) {
		final int bmpWidth = bitmap.getWidth();
		final int bmpHeight = bitmap.getHeight();
		// The width is scaled to the screen width minus 80 and the height is kept in proportion: a
		// 400x200 bitmap on a 1080-wide screen gives 200*1000/400 = 500. The product is taken
		// before the integer division, and a bitmap of zero width throws.
		final int imgHeight = bmpHeight * (AppContext.screenWidth - 80) / bmpWidth;
		// 获取imgView的布局参数
		ViewGroup.LayoutParams lp = imgView.getLayoutParams();
		// Changing the existing params and setting them back makes the view lay out again with the
		// new height, so the view must already have layout params.
		lp.height = imgHeight;
		imgView.setLayoutParams(lp);
	}
}
