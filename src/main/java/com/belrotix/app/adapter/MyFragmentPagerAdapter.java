/*
 * Shows a fixed list of fragments as ViewPager pages and also acts as that pager's page-change
 * listener. Each fragment is added to the FragmentManager the first time its page is needed, and
 * its root view is the page key. On each page selection the previous page's fragment gets onPause
 * and the new one gets onResume, and the event is then passed on to an optional
 * OnExtraPageChangeListener. currentPosition tracks the selected index and starts at 0.
 */
package com.belrotix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private ViewPager viewPager;
	private int currentPosition = 0;
	private OnExtraPageChangeListener pageChangeListener;

	/**
	 * Constructing the adapter is enough to wire it up. It installs itself as the pager's adapter
	 * and its page listener, replacing any listener set before.
	 */
	public MyFragmentPagerAdapter(FragmentManager fragmentManager,
			ViewPager viewPager, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;

		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object key) {
		// Pages are keyed by the fragment's root view, which instantiateItem returns.
		return view == key;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object key) {
		// Only the view is detached; the fragment stays added to the manager and is reused when
		// the page returns.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment target = fragments.get(position);
		// The fragment is added with no container id, under its simple class name as tag.
		// executePendingTransactions carries out the add at once, before getView is read below.
		if (!target.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(target, target.getClass().getSimpleName());
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
		// Skipping a view that already has a parent avoids adding it a second time, which addView
		// refuses.
		if (target.getView().getParent() == null) {
			container.addView(target.getView());
		}
		return target.getView();
	}

	public int getCurrentPosition() {
		return this.currentPosition;
	}

	public OnExtraPageChangeListener getPageChangeListener() {
		return pageChangeListener;
	}

	public void setPageChangeListener(
			OnExtraPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The fragment at the old position is paused even when it was never added. The new one is
		// resumed only once it has been added.
		fragments.get(currentPosition).onPause();
		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume();
		}

		currentPosition = position;
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	/**
	 * A class with empty bodies, so callers override only the callbacks they need.
	 */
	public static class OnExtraPageChangeListener {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}

}
