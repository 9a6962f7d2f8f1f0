/*
 * Builds a two-tab pager whose first page is a tweets list and second a web page, and passes tab
 * reselection on to the page being shown. onSetupTabAdapter registers both pages, each carrying
 * its tab index under BUNDLE_KEY, and hooks the tab strip so onTabClicked records the chosen
 * position. The latest set-up fragment is kept in the static instance field.
 */
package com.belrotix.app.viewpagerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belrotix.app.R;
import com.belrotix.app.adapter.ViewPageFragmentAdapter;
import com.belrotix.app.base.BaseArtsCircleViewPagerFragment;
import com.belrotix.app.interf.OnTabReselectListener;
import com.belrotix.app.stickhead.view.ArtsCircleTweetsFragment;
import com.belrotix.app.fragment.WebViewFragment;
import com.belrotix.app.widget.PagerSlidingTabStrip;

/**
 * @ClassName: ArtsCircleViewPagerFragment.java
 * @Description: 广场页面
 * 
 */
public class ArtsCircleViewPagerFragment extends BaseArtsCircleViewPagerFragment implements OnTabReselectListener,
		PagerSlidingTabStrip.OnClickTabListener {

	/**
	 * Key under which each page's Bundle carries its tab index, 0 or 1.
	 */
	public static final String BUNDLE_KEY = "BUNDLE_KEY_YHX_ARTSCIRCLE";

	public static final int TAB_TWEETS = 0;
	public static final int TAB_ARTICLE = 1;

	/**
	 * Overwritten each time onSetupTabAdapter runs, so it refers to the most recently set-up
	 * fragment.
	 */
	public static ArtsCircleViewPagerFragment instance;

	private int currentPosition = TAB_TWEETS;

	private boolean firstLoad = true;

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		instance = this;

		/**
		 * 动态----广场
		 */
		String[] titles = getResources().getStringArray(R.array.artscircle_viewpage_arrays);
		// The page order must match TAB_TWEETS and TAB_ARTICLE, because onTabClicked positions are
		// compared to these constants. The titles array needs at least two entries.
		adapter.addPage(titles[TAB_TWEETS], "tweets", ArtsCircleTweetsFragment.class,createArguments(TAB_TWEETS));
		adapter.addPage(titles[TAB_ARTICLE], "aticle", WebViewFragment.class,createArguments(TAB_ARTICLE));

		tabStrip.setOnClickTabListener(this);
		
		if (firstLoad && currentPosition == TAB_TWEETS) {
			// 首次加载
			firstLoad = false;
		}
	}
	
	private Bundle createArguments(int position){
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY, position);
		return bundle;
	}

	@Override
	protected void setScreenPageLimit() {
		// Keeps up to two pages on each side alive off screen, so both tabs stay loaded when
		// switching.
		viewPager.setOffscreenPageLimit(2);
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
	public void onTabChanged() {
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onTabClicked(View v, int position) {
		currentPosition = position;
		switch (position) {
		case TAB_TWEETS:
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabReselected() {
		try {
			int index = viewPager.getCurrentItem();
			// Assumes the child fragment list is ordered like the pager pages; a missing list ends
			// in the caught NullPointerException and nothing happens.
			Fragment fragment = getChildFragmentManager().getFragments().get(index);
			if (fragment != null && fragment instanceof OnTabReselectListener) {
				((OnTabReselectListener) fragment).onTabReselected();
			}
		} catch (NullPointerException e) {
		}
	}

}
