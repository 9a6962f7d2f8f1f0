/*
 * Shows tweet notifications in a list. getItemView reuses a tagged row or inflates one with a
 * ViewHolder, sets the notification text, and then shows either the tweet text or the image. Any
 * exception during binding is printed, and the row is still returned.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.UserIsHasNewBean;
import com.belrotix.app.ui.TweetsNotificationActivity;
import com.belrotix.app.util.StringUtils;

import java.util.ArrayList;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * Each row shows getTweetNewsText() text, then either getTweetContent() text or an image loaded
 * from getTweetImg().
 */
public class TweetsNotificationAdapter extends ListBaseAdapter<UserIsHasNewBean> {

	private ArrayList<UserIsHasNewBean> userList;
	private TweetsNotificationActivity activity;
	KJBitmap bitmapLoader = null;

	@SuppressLint({ "InflateParams", "CutPasteId" })
	public TweetsNotificationAdapter(Activity parentActivity, ArrayList<UserIsHasNewBean> data) {
		// The cast requires parentActivity to be a TweetsNotificationActivity; any other Activity
		// throws ClassCastException here.
		this.activity = (TweetsNotificationActivity) parentActivity;
		userList = data;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.tweets_notifition_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// Rows are read by position from the inherited dataList.
			UserIsHasNewBean bean = dataList.get(position);
			holder.notifition_tv.setText(bean.getTweetNewsText());
			String imgUrl = bean.getTweetImg();
			// An empty tweet content switches the row to image mode. Both visibilities are set every time
			// because the row may be recycled.
			if (StringUtils.isEmpty(bean.getTweetContent())) {// 无文字时显示图片
				holder.tweets_noti_tv.setVisibility(View.GONE);
				holder.tweets_noti_imv.setVisibility(View.VISIBLE);
				// A new KJBitmap is created for each image row and kept in bitmapLoader, replacing
				// the one from the previous image row.
				bitmapLoader = new KJBitmap();
				// display is handed this row's image view and the bean's image address, and the
				// text view stays hidden while the image is shown.
				bitmapLoader.display(holder.tweets_noti_imv, imgUrl, new BitmapCallBack() {

					@Override
					public void a() {

					}

					@Override
					public void onSuccess(Bitmap bitmap) {

					}

					@Override
					public void onFailure(Exception e) {

					}
				});
			} else {
				holder.tweets_noti_tv.setVisibility(View.VISIBLE);
				holder.tweets_noti_imv.setVisibility(View.GONE);
				holder.tweets_noti_tv.setText(bean.getTweetContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Holds the three row views, which ButterKnife.inject fills when the row is first inflated;
	 * the holder is then kept as the row's tag.
	 */
	static class ViewHolder {
		@InjectView(R.id.tweets_noti_tv)
		TextView tweets_noti_tv;
		@InjectView(R.id.notifition_tv)
		TextView notifition_tv;
		@InjectView(R.id.tweets_noti_imv)
		ImageView tweets_noti_imv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
