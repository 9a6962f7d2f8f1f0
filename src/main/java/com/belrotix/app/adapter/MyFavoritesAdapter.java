/*
 * Builds the rows of a favorites list. Each row shows a teacher's name, introduction, lesson type,
 * gender icon and head image, taken from one FavoritesListBean. Rows are reused through a
 * ViewHolder that ButterKnife fills when the row is first inflated and that is kept in the row's
 * tag. Head images are loaded asynchronously by one KJBitmap shared by all rows of this adapter.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.FavoritesListBean;
import com.belrotix.app.view.RoundImageView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class MyFavoritesAdapter extends ListBaseAdapter<FavoritesListBean> {

	/**
	 * A single loader instance serves every row, so its requests for different rows all go through
	 * the same object.
	 */
	@SuppressLint("InflateParams")
	private final KJBitmap bitmapLoader = new KJBitmap();
	@SuppressLint("CutPasteId")
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final View itemHolderView;
		// A recycled view without a tag has no holder to reuse, so it is treated like a missing
		// view and a fresh row is inflated.
		if(convertView == null||convertView.getTag() == null)
		{
			itemHolderView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_favorites_item, null);
			holder =  new ViewHolder(itemHolderView);
			itemHolderView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			itemHolderView = convertView;
		}
		// Any exception while binding is discarded, and the row is returned cleared of its text,
		// gender icon and head image.
		try
		{
			// Fonts are applied on every bind, not only when the holder is created.
			FontsManager.getInstance(parent.getContext()).applyFont(holder.teacher_name_tv);
			FontsManager.getInstance(parent.getContext()).applyFont(holder.teacher_intro_tv);
			FontsManager.getInstance(parent.getContext()).applyFont(holder.lesson_type_tv);
			FavoritesListBean Info = dataList.get(position);
			// The icon is made visible first because a recycled row may still be GONE from an
			// earlier item with no known sex.
			holder.teacher_sex_img.setVisibility(View.VISIBLE);
			// The literal is compared first, so a null sex falls to the else branch and hides the
			// icon instead of throwing. For example, "0" shows the male icon, "1" shows the female
			// icon, and "2" or null hides it.
			if ("0".equals(Info.getSex())) {
				holder.teacher_sex_img
						.setImageResource(R.drawable.userinfo_icon_male);
			} else if ("1".equals(Info.getSex())) {
				holder.teacher_sex_img
						.setImageResource(R.drawable.userinfo_icon_female);
			} else {
				holder.teacher_sex_img.setVisibility(View.GONE);
			}

			holder.teacher_name_tv.setText(Info.getRelevantName());
			holder.teacher_intro_tv.setText(Info.getRelevantIntroduce());
			holder.lesson_type_tv.setText(Info.getRelevantClassType());
			// The value from getRelevantAvatar is handed on with a callback. The exception overload
			// and the no-argument overload both fall back to the default head, and the Bitmap
			// overload does nothing.
			bitmapLoader.a(holder.tearcher_icon_img, Info.getRelevantAvatar(),
					new BitmapCallBack() {

						@Override
						public void a(Exception e) {
							holder.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
						}

						@Override
						public void a(Bitmap bitmap) {
						}

						@Override
						public void a() {
							holder.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
						}
					});
		}
		catch(Exception e)
		{
			holder.teacher_name_tv.setText("");
			holder.teacher_intro_tv.setText("");
			holder.lesson_type_tv.setText("");
			holder.teacher_sex_img.setVisibility(View.GONE);
			holder.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
		}
		return itemHolderView;
	}
	
	/**
	 * Holds the row's widgets so each bind avoids looking them up again.
	 */
	static class ViewHolder {
		@InjectView(R.id.teacher_name_tv)
		TextView teacher_name_tv;
		@InjectView(R.id.teacher_intro_tv)
		TextView teacher_intro_tv;
		@InjectView(R.id.tearcher_icon_img)
		RoundImageView tearcher_icon_img;
		@InjectView(R.id.teacher_sex_img)
		ImageView teacher_sex_img;
		@InjectView(R.id.lesson_type_tv)
		TextView lesson_type_tv;
		ViewHolder(View view) {
			// Filled through the generated injector, so every field is set before getItemView uses
			// it.
			ButterKnife.inject(this, view);
		}

	}

}
