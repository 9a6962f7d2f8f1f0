/*
 * First-run guide that shows four inflated page layouts in a ViewPager, with a row of indicator
 * points. Selecting a page moves the selected point. On the fourth page the points hide and the
 * entry image appears. Tapping the entry image marks the first start as done, opens MainActivity
 * and closes this screen. initViews must run before initPages, because initPages uses the pager
 * and the points view that initViews finds.
 */
package com.belrotix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.R;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.view.ScrollPoints;

import java.util.ArrayList;
import java.util.List;

public class GuidancePageAcivity extends BaseActivity {

	private ViewPager viewPager;
	private ScrollPoints scrollPoints;
	/**
	 * Index of the selected page, 0 to 3, written by the page-change listener.
	 */
	private int currentPage = 0;

	private ImageView entryButton;

	private TextView versionText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidance_page_layout);
		setTitleName("引导页");
		PushAgent.getInstance(this).onAppStart();
		initViews();
		initPages();

	}

	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener()); // 页表监听类
		scrollPoints = (ScrollPoints) findViewById(R.id.adv_scrollPoints);

	}

	public void initPages() {
		LayoutInflater lf = LayoutInflater.from(this);
		View view1 = lf.inflate(R.layout.pageview_child1, null);
		View view2 = lf.inflate(R.layout.pageview_child2, null);
		View view3 = lf.inflate(R.layout.pageview_child3, null);
		View view4 = lf.inflate(R.layout.pageview_child4, null);

		myClickListener listener = new myClickListener();
		entryButton = (ImageView) view4.findViewById(R.id.btn_entry); // 进入按钮
		entryButton.setOnClickListener(listener);
		// Hidden at first because the pager opens on page 0; the listener shows it only on the
		// last page.
		entryButton.setVisibility(View.GONE);
		versionText = (TextView) view4.findViewById(R.id.show_version_tv);
		// The last page's label shows the version name followed by the character 版.
		versionText.setText(TDevice.getVersionName()+"版");

		ArrayList<View> viewBean = new ArrayList<View>();

		viewBean.add(view1);
		viewBean.add(view2);
		viewBean.add(view3);
		viewBean.add(view4);

		// 初始化adv引导图片的标志

		scrollPoints.removeAllViews(); // 移除所有的点
		// Builds one point per page, four here, with point 0 selected to match the pager's
		// starting item.
		scrollPoints.initPoints(this, viewBean.size(), 0);
		scrollPoints.changeSelectedPoint(0); // 呼吸灯的位置

		final myPagerAdapter viewPagerAdapter = new myPagerAdapter(viewBean);
		viewPager.setAdapter(viewPagerAdapter);
	}

	public void enterMain(View v) {
		startActivity(new Intent());
		finish();
	}

	// 页卡改变监听类
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int selectedPage) {
			currentPage = selectedPage;
			// Index 3 is the last of the four pages. For example, swiping from page 2 to 3 shows
			// the entry image and hides the points, and swiping back reverses both.
			if (currentPage == 3) {
				entryButton.setVisibility(View.VISIBLE);
				scrollPoints.setVisibility(View.GONE);
			} else {
				entryButton.setVisibility(View.GONE);
				scrollPoints.setVisibility(View.VISIBLE);
			}
			scrollPoints.changeSelectedPoint(currentPage);

		}
	}

	/**
	 * 按钮点击监听类
	 * 
	 */
	private final class myClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			if (v.getId() == R.id.btn_entry) {
				Log.e("", "直接进入");
				

				// Set before MainActivity starts so later launches are not treated as a first
				// start.
				AppContext.setFirstStart(false); //修改引导页状态
				
				Intent intent = new Intent();
				intent.setClass(GuidancePageAcivity.this, MainActivity.class);
				intent.putExtra("handStart", 0);
				startActivity(intent);
				
				finish();

			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 999 from a launched activity also finishes this screen; any result is
		// still passed to the superclass.
		if (resultCode == 999)
			finish();
		super.onActivityResult(requestCode, resultCode, data);
	}


	public class myPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public myPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its own view, so an identity comparison matches a page to
			// its view.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		/**
		 * Adds the prebuilt view for the position and returns it as the key. destroyItem removes
		 * that same view, so pages are never re-inflated.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position));
			return mListViews.get(position);
		}
	}

	private void releaseViews() {
		// Removes the pager's children and drops the reference; onDestroy calls this before the
		// superclass.
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager = null;
		}
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseViews();
		super.onDestroy();
	}
}
