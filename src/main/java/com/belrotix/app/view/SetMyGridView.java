/*
 * Shows teacher detail banner entries as a grid of square thumbnails, four per row, with video
 * entries moved to the front and marked by a play button. A single shared instance comes from
 * getInstance and is wired to its views with setViews and setParentView. setData then reorders the
 * entries, joins the non-video titles into a comma-separated list, sizes the grid and its parent
 * to fit every row, and refreshes the adapter. GrivateAdapter loads each entry's title as an image
 * into a square cell, and GridClick opens a preview, web page or video player by entry type.
 * release drops the shared instance so the next getInstance builds a fresh one.
 */
package com.belrotix.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotix.app.AppContext;
import com.belrotix.app.R;
import com.belrotix.app.bean.TeacherDetailBannerBean;
import com.belrotix.app.cache.CacheImageFile;
import com.belrotix.app.ui.VideoPlayer;
import com.belrotix.app.ui.WebViewBrowserActivity;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.UIHelper;

import java.util.ArrayList;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

@SuppressLint({ "NewApi", "InlinedApi" }) public class SetMyGridView implements View.OnClickListener {
	// Rebuilt on each image click from uriList, so it holds the non-video titles in grid order.
	public String[] imageUrls;
	Activity activity;
	private MyGridView gridView;
	private View parentView;
	private GrivateAdapter adapter;
	private int columnCount = 4;
	private ArrayList<TeacherDetailBannerBean> items = new ArrayList<TeacherDetailBannerBean>();
	private LinearLayout container;
	// Side of one square cell in pixels, computed once in the constructor: a quarter of the screen
	// width less 8dp, e.g. 1080/4 - 24 = 246 when 8dp comes to 24px.
	int itemWidth;
	// Set by setData to the grid height plus 7dp plus 100px; stays 0 until a non-null list is
	// passed.
	private int listHeight = 0;
	// The shared object keeps the Activity from its first creation until release clears it.
	private static SetMyGridView instance;
	// Comma-joined titles of the non-video entries in grid order, or null when a non-null list has
	// none; GridClick splits it to build the preview list.
	private String uriList;

	// The activity argument is used only when no instance exists; later calls return the existing
	// object tied to the first activity.
	public static SetMyGridView getInstance(Activity activity) {
		if (instance == null) {
			instance = new SetMyGridView(activity);
		}
		return instance;
	}

	// Fields are cleared before the instance is dropped, so a reference still held elsewhere no
	// longer points at the old views or items.
	public static void release() {
		if (instance != null) {
			instance.gridView = null;
			instance.parentView = null;
			instance.adapter = null;
			instance.items = new ArrayList<TeacherDetailBannerBean>();
			instance = null;
		}
	}

	private SetMyGridView(Activity activity) {
		this.activity = activity;
		itemWidth = AppContext.screenWidth / columnCount - StringUtils.dipToPx(this.activity, 8.0F);
	}

	// Each call makes a fresh adapter and click listener, replacing whatever the grid had before.
	private void initAdapter() {
		adapter = new GrivateAdapter();
		gridView.setAdapter(adapter);
		gridView.setTouchBlocked(true);

		gridView.setOnItemClickListener(new GridClick());
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	public void setViews(MyGridView gridView, LinearLayout container) {
		this.container = container;
		this.gridView = gridView;
	}

	// setViews and setParentView must be called first, because gridView and parentView are
	// dereferenced here. Every type must be non-null. With a null list, the adapter is still
	// installed and notified, and the sizes stay unchanged.
	public void setData(ArrayList<TeacherDetailBannerBean> list) {
		initAdapter();
		if (list != null) {
			this.items.clear();
			uriList = null;
			// Two passes put type "-2" entries first and every other entry after them, each group
			// in its original order; types 0, -2, -1 become -2, 0, -1.
			for (int i = 0; i < list.size(); i++) {
				// 视频先加载
				if (list.get(i).getType().equals("-2")) {
					this.items.add(list.get(i));
				}
			}
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getType().equals("-2")) {
					this.items.add(list.get(i));
					if (StringUtils.isEmpty(uriList)) {
						uriList = list.get(i).getTitle();
					} else {
						uriList += "," + list.get(i).getTitle();
					}
				}
			}
		}

		if (list != null) {
			// Rows are rounded up from the full list size: 5 entries give 5/4 + 1 = 2 rows, 8
			// entries give exactly 2.
			int totalSize = list.size();
			int linesize = 0;
			if (totalSize % 4 == 0) {
				linesize = totalSize / 4;
			} else {
				linesize = totalSize / 4 + 1;
			}
			// Rows of itemWidth plus an 8dp gap above, between and below them, so 2 rows take
			// 2*itemWidth + 3*8dp; the extra 7dp goes only into totallistHeight, not into either
			// layout params.
			int totallistHeight = linesize * itemWidth + StringUtils.dipToPx(activity, 8.0F) * (linesize + 1)
					+ StringUtils.dipToPx(activity, 7.0F);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					(linesize * itemWidth + StringUtils.dipToPx(activity, 8.0F) * (linesize + 1)));
			gridView.setLayoutParams(param);

			// getListHeight callers receive a further 100px on top of that total.
			this.listHeight = totallistHeight + 100;
			AbsListView.LayoutParams pparam = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
					(linesize * itemWidth + StringUtils.dipToPx(activity, 8.0F) * (linesize + 1)));
			// These params suit a view placed as a row inside a ListView or another AbsListView.
			parentView.setLayoutParams(pparam);
		}
		adapter.notifyDataSetChanged();
	}

	public int getListHeight() {
		return listHeight;
	}

	// Installs an adapter and click listener if none exists yet, otherwise redraws the current
	// items; gridView must already be set.
	public void refresh() {
		if (adapter == null) {
			adapter = new GrivateAdapter();
			gridView.setAdapter(adapter);
			gridView.setTouchBlocked(true);

			gridView.setOnItemClickListener(new GridClick());
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	// Reads the outer object's items directly, so changes made by setData appear after
	// notifyDataSetChanged.
	public class GrivateAdapter extends BaseAdapter {
		class ViewHolder {
			ImageView imageView;
			ImageView playVideoBtn;
		}

		final LayoutInflater inflater = LayoutInflater.from(activity);
		private final KJBitmap bitmapLoader = new KJBitmap();

		@Override
		public int getCount() {
			int size = 0;
			if (items != null) {
				if (items.size() > 0) {
					size = items.size();
				}
			}

			return size;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder vh;
			// Recycled cells reuse the holder stored in the tag instead of looking the child views
			// up again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.show_gridview_item, null);
				vh = new ViewHolder();
				vh.imageView = (ImageView) convertView.findViewById(R.id.img);
				vh.playVideoBtn = (ImageView) convertView.findViewById(R.id.play_video_btn);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			final TeacherDetailBannerBean bean = items.get(position);
			// A recycled cell may have shown a video before, so the button is hidden again for
			// other types; the old listener stays but a GONE view takes no taps.
			if (bean.getType().equals("-2")) {
				vh.playVideoBtn.setVisibility(View.VISIBLE);

				vh.playVideoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String videUri = bean.getUrl();

						if (!StringUtils.isEmpty(videUri)) {
							Intent intent = new Intent();
							intent.setClass(activity, VideoPlayer.class);
							intent.putExtra("viderUri", videUri);
							activity.startActivity(intent);
						}
					}
				});
			} else {
				vh.playVideoBtn.setVisibility(View.GONE);
			}

			// The entry's title is used as the image address; the callback body given a Bitmap
			// shows it, the other two fall back to AppContext's adImageBitmap, and all go through
			// fitImageToView at itemWidth.
			bitmapLoader.a(vh.imageView, bean.getTitle(), new BitmapCallBack() {
				@Override
				public void a() {
					fitImageToView(vh.imageView, AppContext.getInstance().adImageBitmap, itemWidth);
				}

				@Override
				public void a(Bitmap bitmap) {
					fitImageToView(vh.imageView, bitmap, itemWidth);
				}

				@Override
				public void a(Exception e) {
					fitImageToView(vh.imageView, AppContext.getInstance().adImageBitmap, itemWidth);
				}
			});
			return convertView;
		}
	}

	// Sets the view to imgSize by imgSize and scales the bitmap so its shorter side equals imgSize
	// with the aspect ratio kept by integer division; a 200x100 bitmap at imgSize 80 is scaled
	// with 200*80/100 = 160 and 80. The bitmap must be non-null with non-zero sides, and the view
	// must already have layout params.
	public static void fitImageToView(ImageView mImageView, Bitmap imageBitmap, int imgSize) {
		// 显示图片的高度和宽度
		int displayheight = 0;
		int displayweight = 0;
		// 获取图片的高度和宽度
		int bitmapheight = imageBitmap.getHeight();
		int bitmapweight = imageBitmap.getWidth();

		displayheight = imgSize;
		displayweight = imgSize;

		ViewGroup.LayoutParams params = mImageView.getLayoutParams();

		Bitmap imageBitmap1;
		if (bitmapweight >= bitmapheight) {
			params.width = imgSize;
			params.height = imgSize;
			imageBitmap1 = CacheImageFile.scaleBitmap(imageBitmap, bitmapweight * displayweight / bitmapheight,
					displayweight);
		} else {
			params.width = imgSize;
			params.height = imgSize;
			imageBitmap1 = CacheImageFile.scaleBitmap(imageBitmap, displayheight, bitmapheight * displayheight
					/ bitmapweight);
		}

		mImageView.setLayoutParams(params);
		mImageView.setImageBitmap(imageBitmap1);
	}

	@Override
	public void onClick(View v) {
	}

	// arg2 indexes items. "0" opens the image preview, "-1" opens a web page using url as the URI
	// and image as the title, and "-2" plays the video at url. Any other type does nothing.
	class GridClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Nothing happens on an empty list; otherwise arg2 is assumed to be a valid index into
			// items.
			if (items == null || items.size() < 1) {
				return;
			}
			String subtitle = items.get(arg2).getType();
			if (subtitle.equals("0")) {// 图片
				int index = 0;
				String uri = items.get(arg2).getTitle();
				if (!StringUtils.isEmpty(uriList)) {
					imageUrls = uriList.split(",");

					// The preview opens at the last title equal to the tapped one, or at 0 if none
					// match.
					if (imageUrls != null && imageUrls.length > 0) {
						for (int i = 0; i < imageUrls.length; i++) {
							if (uri.equals(imageUrls[i])) {
								index = i;
							}
						}
						UIHelper.showImagePreview(activity, index, imageUrls, null);
					}
				}
			} else if (subtitle.equals("-1")) {// 链接
				Intent intent = new Intent();
				intent.setClass(activity, WebViewBrowserActivity.class);
				intent.putExtra("uri", items.get(arg2).getUrl());
				intent.putExtra("title", items.get(arg2).getImage());
				activity.startActivity(intent);
			} else if (subtitle.equals("-2")) {// 视频
				String videUri = items.get(arg2).getUrl();
				if (!StringUtils.isEmpty(videUri)) {
					Intent intent = new Intent();
					intent.setClass(activity, VideoPlayer.class);
					intent.putExtra("viderUri", videUri);
					activity.startActivity(intent);
				}
			}
		}
	}
}
