package com.belrotix.app.base;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the full-screen image preview: the subclass names its layout and fills it in
 * initActivity, which runs once the content view is set.
 */
public abstract class ImageViewPreviewBaseActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBar();
		setContentView(getLayoutId());
		initActivity(savedInstanceState);
	}

	/**
	 * Hides the action bar for a full-screen preview. Returns whether it was hidden; here it
	 * stays.
	 */
	protected boolean hideActionBar() {
		return false;
	}

	protected abstract int getLayoutId();

	protected void initActivity(Bundle savedInstanceState) {
		initView();
		initData();
	}

	public abstract void initView();

	public abstract void initData();
}
