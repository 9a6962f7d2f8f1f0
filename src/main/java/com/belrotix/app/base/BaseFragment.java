package com.belrotix.app.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the tab and page fragments. Each fragment inflates its own view in onCreateView and
 * calls initView itself; the methods here are the hooks they fill in.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Load state of a list fragment: 0 idle, 1 refreshing, 2 loading more, 3 no more pages.
	 */
	protected int loadState = 0;

	/**
	 * Layout the fragment inflates in onCreateView.
	 */
	protected int getLayoutId() {
		return 0;
	}

	/**
	 * Sets up the inflated view: listeners, adapters and the first state.
	 */
	public void initView(View view) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Reports each visibility change from the pager, and loads the content once the fragment
	 * becomes visible with its view built.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		setUserVisible(isVisibleToUser);
		if (isVisibleToUser && getView() != null) {
			onLazyLoad();
		}
	}

	public void setUserVisible(boolean isVisibleToUser) {
	}

	public void onLazyLoad() {
	}
}
