/*
 * Full-screen image viewer with two modes chosen by the type extra. In url mode it pages through
 * an array of image addresses, loaded through KJBitmap and cached in a static map of soft
 * references. In bitmap mode it pages through the static bitmap list and shows a delete option.
 * Callers launch it with startPreview or startBitmapPreview, which first finish any running
 * instance found through AppManager. initActivity reads the extras, picks the adapter and opens at
 * the requested page. Tapping a photo or the back area closes the viewer.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.RecyclingPagerAdapter;
import com.belrotix.app.base.ImageViewPreviewBaseActivity;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.widget.HackyViewPager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示更加炫丽的图片
 * 
 */
@SuppressWarnings("deprecation")
public class ImagePreviewActivity extends ImageViewPreviewBaseActivity	implements ViewPager.OnPageChangeListener {
	/** bundle传进的bitmap的图片引用key **/
	public static final String EXTRA_BITMAP = "bundle_key_bitmap";
	/** bundle传进的url的图片引用key **/
	public static final String EXTRA_IMAGES = "bundle_key_images";
	/** bundle传进的index的图片引用key **/
	private static final String KEY_INDEX = "bundle_key_index";
	/** bundle传进的type的图片引用key **/
	private static final String KEY_TYPE = "bundle_key_type";
	/** bundle传进的图片type为bitmap引用key **/
	private static final String TYPE_BITMAP = "bitmap";
	/** bundle传进的图片type为url引用key **/
	private static final String TYPE_URL = "url";

	/**
	 * Set statically by startBitmapPreview rather than passed in the intent; onDestroy nulls it.
	 */
	private static Activity sourceActivity;
	/**
	 * Data for bitmap mode. The adapter keeps this same list object, so its current contents are
	 * what gets paged.
	 */
	private static ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * Shared across instances. startPreview replaces it only with a non-null map from the caller,
	 * and the url adapter both reads and fills it.
	 */
	public static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private HackyViewPager viewPager;
	private SamplePagerAdapter adapter;
	private RelativeLayout backLayout;
	private RelativeLayout rightLayout;
	private TextView titleText;
	private String[] imageUrls;
	private Drawable placeholderDrawable;
	private KJBitmap kjBitmap;
	private Context activityContext;

	private int currentPosition = 0;// 当前图片位置

	/**
	 * Overwritten in initActivity from the intent extra; both start methods set that extra.
	 */
	private String type = TYPE_URL;

	/**
	 * 启动图片预览
	 * 
	 * @param context
	 * @param index
	 *            打开页面的时候显示第x张图片
	 * @param imageUrls
	 *            打开的图片的全部网络链接
	 * @param imageCache
	 *            打开的图片网络链接的缓存
	 */
	public static void startPreview(Context context, int index,
			String[] imageUrls,
			HashMap<String, SoftReference<Bitmap>> imageCache) {
		Activity sourceActivity = AppManager
				.findActivity(ImagePreviewActivity.class);
		// Keeps at most one preview open: an existing, unfinished instance is closed before the
		// new one starts.
		if (sourceActivity != null && !sourceActivity.isFinishing()) {
			sourceActivity.finish();
		}

		// A null argument leaves the current static map in place rather than clearing it.
		if (imageCache != null) {
			ImagePreviewActivity.imageCache = imageCache;
		}

		Intent intent = new Intent(context, ImagePreviewActivity.class);
		intent.putExtra(EXTRA_IMAGES, imageUrls);
		intent.putExtra(KEY_INDEX, index);
		intent.putExtra(KEY_TYPE, TYPE_URL);
		context.startActivity(intent);
	}

	/**
	 * 显示图片预览,bitmap
	 * 
	 */
	public static void startBitmapPreview(Context context, int currentItem,
			Activity sourceActivity) {
		Activity activity = AppManager
				.findActivity(ImagePreviewActivity.class);
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}

		ImagePreviewActivity.sourceActivity = sourceActivity;
		Intent intent = new Intent(context, ImagePreviewActivity.class);
		// No image array is sent here, so imageUrls stays null in bitmap mode and the page counter
		// title is not set.
		intent.putExtra(KEY_INDEX, currentItem);
		intent.putExtra(KEY_TYPE, TYPE_BITMAP);
		context.startActivity(intent);
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	@Override
	protected boolean hideActionBar() {
		getActionBar().hide();
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_preview;
	}

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState);
		activityContext = ImagePreviewActivity.this;
		kjBitmap = new KJBitmap();
		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		// Wraps the shared default ad bitmap as this screen's placeholder drawable.
		placeholderDrawable = new BitmapDrawable(
				AppContext.getInstance().defaultAdImageBitmap);
		System.gc();
		imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGES);
		type = getIntent().getStringExtra(KEY_TYPE);

		int index = getIntent().getIntExtra(KEY_INDEX, 0);

		// Bitmap mode pages through the static list; any other type is treated as url mode.
		if (type.equals(TYPE_BITMAP)) {
			adapter = new SamplePagerAdapter(bitmapList);
		} else {
			adapter = new SamplePagerAdapter(imageUrls);
		}

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(index);

		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		titleText = (TextView) findViewById(R.id.title_tv);

		backLayout.setOnClickListener(this);

		if (type.equals(TYPE_BITMAP)) {
			// Only bitmap mode shows and wires the right-hand area, which opens the delete dialog.
			rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
			rightLayout.setVisibility(View.VISIBLE);
			rightLayout.setOnClickListener(this);
		}

		// Called directly for the starting index so the title is filled at once. For example,
		// index 2 of five urls shows 3/5 without waiting for a page change.
		onPageSelected(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.right_layout:
			if (type.equals(TYPE_BITMAP)) {
				showDeleteDialog();
			}
			break;
		default:
			break;
		}
	}

	private void showDeleteDialog() {
		// Asks for confirmation with a cancel button that has no listener and a delete button
		// whose click goes to Mylistener.
		CommonDialog commonDialog = DialogHelper.getCommonDialog(activityContext);
		commonDialog.setTitle(null);
		commonDialog.setMessage("要删除这张图片吗？");
		commonDialog.setButtonTextColors(Color.parseColor("#303030"),
				Color.parseColor("#f04c2c"));
		commonDialog.setNegativeButton("取消", null);
		commonDialog.setPositiveButton("删除", new Mylistener());
		commonDialog.show();
	}

	class Mylistener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
		}
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	class SamplePagerAdapter extends RecyclingPagerAdapter {
		/**
		 * Both fields start empty, and each constructor sets only the one its mode uses.
		 */
		String[] imgUrls = new String[] {};
		private ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();

		SamplePagerAdapter(ArrayList<Bitmap> thumbnails) {
			this.thumbnails = thumbnails;
		}

		SamplePagerAdapter(String[] arry) {
			this.imgUrls = arry;
		}

		/**
		 * Swaps in a new bitmap list and notifies the pager so the pages are rebuilt.
		 */
		public void setBitmaps(ArrayList<Bitmap> bitmaps) {
			this.thumbnails = bitmaps;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			int count = 0;
			if (type.equals(TYPE_BITMAP)) {
				// A trailing null entry in the bitmap list is not shown as a page. For example,
				// [a, b, null] gives 2 pages. An empty list gives no pages.
				if (thumbnails.isEmpty()) {
					count = 0;
				} else if (thumbnails.get(thumbnails.size() - 1) != null) {
					count = thumbnails.size();
				} else {
					count = thumbnails.size() - 1;
				}
			} else {
				count = imgUrls.length;
			}
			return count;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup container) {
			final ViewHolder holder;
			// A recycled page reuses the holder stored in its tag; a new page inflates the item
			// layout and stores a fresh holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(container.getContext())
						.inflate(R.layout.image_preview_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The listener is set again on every bind, so a tap anywhere on the photo closes the
			// viewer.
			holder.photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
					ImagePreviewActivity.this.finish();
				}
			});
			if (type.equals(TYPE_BITMAP)) {
				holder.progressBar.setVisibility(View.GONE);
				// Bitmap mode hides the progress bar and shows the bitmap at that position
				// directly.
				holder.photoView.setImageBitmap(thumbnails.get(position));
			} else {
				final ProgressBar progressBar = holder.progressBar;
				// Created again if onDestroy has already set it to null.
				if (kjBitmap == null) {
					kjBitmap = new KJBitmap();
				}
				// URLs missing from the cache, or whose cached bitmap was collected, are loaded.
				// On success the bitmap is cached under its URL as a SoftReference.
				if (imageCache == null
						|| !imageCache.containsKey(imgUrls[position])
						|| imageCache.get(imgUrls[position]).get() == null) {
					kjBitmap.a(holder.photoView, imgUrls[position],
							new BitmapCallBack() {

								@Override
								public void a() {
									// This callback shows the progress bar and clears the photo.
									progressBar.setVisibility(View.VISIBLE);
									holder.photoView.setImageResource(-1);
								}

								@Override
								public void a(Bitmap bitmap) {
									// Hides the progress bar and stores the bitmap, so a later
									// bind of the same url takes the cached branch while the
									// bitmap is still reachable.
									progressBar.setVisibility(View.GONE);
									imageCache.put(imgUrls[position],
											new SoftReference<Bitmap>(bitmap));
								}

								@Override
								public void a(Exception arg0) {
									// On an exception the default ad image is shown instead.
									progressBar.setVisibility(View.GONE);
									holder.photoView
											.setImageResource(R.drawable.ad_default_img);
								}
							});
				} else {
					// Cached branch. The soft reference is read again, and if it was cleared since
					// the check the photo is left unchanged.
					progressBar.setVisibility(View.GONE);
					Bitmap bitmap = imageCache.get(imgUrls[position]).get();
					if (bitmap != null) {
						holder.photoView.setImageBitmap(bitmap);
					}
				}
			}

			return convertView;
		}
	}

	static class ViewHolder {
		PhotoView photoView;
		ProgressBar progressBar;
		boolean loaded = false;

		ViewHolder(View view) {
			photoView = (PhotoView) view.findViewById(R.id.photoview);
			progressBar = (ProgressBar) view.findViewById(R.id.progress);
		}
	}

	private String getFileName(String paramString) {
		// Keeps the text after the last slash; for example "a/b/c.jpg" gives "c.jpg".
		int i = paramString.lastIndexOf('/') + 1;
		return i == -1 ? System.currentTimeMillis() + ".jpeg" : paramString
				.substring(i);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		currentPosition = arg0;
		// The counter is one-based: index 0 of four urls shows 1/4. It is skipped when there is no
		// url array, as in bitmap mode.
		if (imageUrls != null && imageUrls.length > 0 && titleText != null) {
			titleText.setText(currentPosition + 1 + "/" + imageUrls.length);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		placeholderDrawable = null;
		sourceActivity = null;
		// Calls b() on the loader and drops it. The static source activity and the placeholder are
		// also cleared above, so this finished screen no longer holds them.
		if (kjBitmap != null) {
			kjBitmap.b();
			kjBitmap = null;
		}
		System.gc();
	}
}
