/*
 * Shows a four-column grid of pictures and videos whose list arrives by broadcast. onViewCreated
 * binds the grid, builds GrivateAdapter over bannerList and registers receiver on the activity.
 * Each SHWOPICVIDEO broadcast replaces bannerList, resizes the grid to fit its rows and refreshes
 * the adapter. Cells take their image from each bean's title field and are sized to the column
 * width. Tapping a cell or its play button opens an image preview, a web page or the video player,
 * chosen by the bean's type string. The receiver stays registered until onDestroy.
 */
package com.belrotix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.AppContext;
import com.belrotix.app.R;
import com.belrotix.app.bean.TeacherDetailBannerBean;
import com.belrotix.app.ui.VideoPlayer;
import com.belrotix.app.ui.WebViewBrowserActivity;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.UIHelper;
import com.belrotix.app.view.MyGridView;

import java.util.ArrayList;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class TeacherShowFragment extends Fragment implements View.OnClickListener {
	private Context context;
	private View rootView;
	/**
	 * Starts empty so the grid shows no cells before the first broadcast. The receiver assigns a
	 * new list object to this field rather than filling it, and the adapter always reads the
	 * field, so it sees each new list.
	 */
	ArrayList<TeacherDetailBannerBean> bannerList = new ArrayList<TeacherDetailBannerBean>();
	@InjectView(R.id.gridview)
	MyGridView gridview;

	GrivateAdapter adapter;

	public static TeacherShowFragment newInstance() {
		return new TeacherShowFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.teacher_show_list_item, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must be set before setupGridView, because GrivateAdapter's initializer builds its
		// LayoutInflater from context.
		context = getActivity();
		// Fills gridview, which setupGridView then uses, so injection has to come first.
		ButterKnife.inject(this, view);
		setupGridView();
		IntentFilter filter = new IntentFilter("com.belrotix.app.action.SHWOPICVIDEO");
		// Only this app's own broadcasts may hand the grid its pictures and videos. From API 33 the
		// receiver is kept from other apps; older systems have no such flag.
		if (AppContext.isSdkAtLeast(33))
			getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the cells from whatever bannerList holds each time the fragment comes back to
		// the foreground.
		adapter.notifyDataSetChanged();
	}

	private void setupGridView() {
		adapter = new GrivateAdapter();
		gridview.setAdapter(adapter);
		gridview.setTouchBlocked(true);
		gridview.setOnItemClickListener(new GridClick());
	}

	class GridClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 显示类型，-1：外部网页；-2：视频；0：内部跳转；
			String showType = bannerList.get(position).getType();
			// Type "0" treats the title field as an image address and previews it only when it is
			// non-empty; getView loads that same field into the cell. Type "-1" opens the browser
			// with the url field as "uri" and the image field as "title". Type "-2" plays the url
			// field. Any other type does nothing.
			if (showType.equals("0")) {// 内部跳转
				String unlUri = bannerList.get(position).getTitle();
				if (!StringUtils.isEmpty(unlUri)) {
					UIHelper.showImagePreview(getActivity(), unlUri);
				}
			} else if (showType.equals("-1")) {// 外部网页
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewBrowserActivity.class);
				intent.putExtra("uri", bannerList.get(position).getUrl());
				intent.putExtra("title", bannerList.get(position).getImage());
				getActivity().startActivity(intent);
			} else if (showType.equals("-2")) {// 视频播放
				String vidUri = bannerList.get(position).getUrl();
				if (!StringUtils.isEmpty(vidUri)) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), VideoPlayer.class);
					intent.putExtra("viderUri", vidUri);
					getActivity().startActivity(intent);
				}
			}

		}
	}

	/**
	 * Writes only the height. The view's layout params get the passed height, here itemWidth, so
	 * each cell is as tall as its computed column width.
	 */
	public static void setImageHeight(ImageView view, Bitmap bitmap, int height) {
		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();
		int displayWidth = imageWidth * height / imageHeight;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	public class GrivateAdapter extends BaseAdapter {
		/**
		 * Four columns, matching the receiver's rows-of-four height calculation.
		 */
		private int columnCount = 4;
		private final KJBitmap bitmapLoader = new KJBitmap();
		final LayoutInflater inflater;
		int itemWidth;
		final Bitmap placeholderBitmap;

		{
			this.inflater = LayoutInflater.from(context);
			WindowManager wm = getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			// Example: a 1080-pixel-wide display gives 270 per column; if dipToPx(2.8f) returns 8,
			// itemWidth is 270 - 4 * 8 = 238.
			itemWidth = (width / columnCount)
					- columnCount * StringUtils.dipToPx(context, 2.8f);
			// Taken from AppContext at construction; the no-bitmap and error callbacks size the
			// cell from it.
			placeholderBitmap = AppContext.getInstance().adImageBitmap;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null list as well as an empty one; the receiver stores null when a
			// broadcast has no list extra.
			return bannerList != null && bannerList.size() > 0 ? bannerList
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return bannerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new cell view has its two ImageViews looked up once and cached in a ViewHolder
			// tag; recycled views reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.show_gridview_item,
						null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.img);
				holder.playButton = (ImageView) convertView
						.findViewById(R.id.play_video_btn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final TeacherDetailBannerBean bean = bannerList.get(position);
			// 显示类型，-1：外部网页；-2：视频；0：内部跳转；

			if (bean.getType().equals("-2")) {
				holder.playButton.setVisibility(View.VISIBLE);
				holder.playButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String uri = bean.getUrl();
						if (!StringUtils.isEmpty(uri)) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), VideoPlayer.class);
							intent.putExtra("viderUri", uri);
							getActivity().startActivity(intent);
						}
					}
				});
			} else {
				holder.playButton.setVisibility(View.GONE);
			}

			// Hands the cell's ImageView and the bean's title field to bitmapLoader with a
			// three-variant callback, and every variant sets the height to itemWidth. The
			// no-argument and Exception variants measure from placeholderBitmap; the Bitmap
			// variant measures from the bitmap it receives.
			bitmapLoader.a(holder.image, bean.getTitle(),
					new BitmapCallBack() {

						@Override
						public void a() {
							setImageHeight(holder.image, placeholderBitmap,
									itemWidth);
						}

						@Override
						public void a(Bitmap arg0) {
							setImageHeight(holder.image, arg0, itemWidth);
						}

						@Override
						public void a(Exception arg0) {
							setImageHeight(holder.image, placeholderBitmap,
									itemWidth);

						}

					});
			return convertView;
		}

		class ViewHolder {
			ImageView image;
			ImageView playButton;
		}
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.belrotix.app.action.SHWOPICVIDEO")) {
				bannerList = intent
						.getParcelableArrayListExtra("detailBannerLists");

				if (bannerList != null) {
					// The height is rows of 88dp plus 50 pixels, and a partial last row counts as
					// a whole row. Example: 5 items give 5 % 4 = 1, so imgLine = 5 / 4 + 1 = 2 and
					// the height is 2 * dipToPx(88) + 50; 8 items give exactly 2 rows.
					int bansize = bannerList.size();
					int imgLine;
					if (bansize % 4 == 0) {
						imgLine = bansize / 4;
					} else {
						imgLine = bansize / 4 + 1;
					}
					LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, StringUtils.dipToPx(
									getActivity(), 88f)
									* imgLine + 50);
					// Width stays match_parent; only the height follows the row count.
					gridview.setLayoutParams(mParams);
				}
				// Also runs when the extra was missing; getCount then reports 0 and the grid
				// empties.
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onViewCreated, so broadcasts keep updating this
		// fragment's grid until it is destroyed.
		getActivity().unregisterReceiver(receiver);
	}
}
