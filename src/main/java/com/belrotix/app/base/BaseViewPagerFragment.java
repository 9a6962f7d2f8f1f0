package com.belrotix.app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrotix.app.adapter.ViewPageFragmentAdapter;
import com.belrotix.app.widget.PagerSlidingTabStrip;

/**
 * A row of tabs above a pager of child fragments. Subclasses add the pages in onSetupTabAdapter
 * and hear about page changes in onTabChanged.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

	protected PagerSlidingTabStrip tabStrip;
	protected ViewPager viewPager;
	protected ViewPageFragmentAdapter tabsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		tabStrip = new PagerSlidingTabStrip(getActivity());
		tabStrip.setExpandTabs(true);
		tabStrip.setBackgroundColor(Color.WHITE);
		layout.addView(tabStrip, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		viewPager = new ViewPager(getActivity());
		// The child fragment manager puts the pages into the pager by its id.
		viewPager.setId(View.generateViewId());
		layout.addView(viewPager, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), tabStrip, viewPager);
		setScreenPageLimit();
		onSetupTabAdapter(tabsAdapter);
		tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				onTabChanged();
			}
		});
		initView(view);
	}

	/**
	 * How many pages the pager keeps beside the current one; the pager's default unless
	 * overridden.
	 */
	protected void setScreenPageLimit() {
	}

	/**
	 * Hook for a subclass whose pages hold a list.
	 */
	public void initListView(ListView lv) {
	}

	protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

	/**
	 * Called after the user moved to another page.
	 */
	public abstract void onTabChanged();
}
