/*
 * Builds the teacher detail pager with three pages, profile, show and evaluation, titled in order
 * from a string array. Each page gets a Bundle holding its catalog number, 1 to 3, under
 * CATALOG_KEY, so the page fragment can read which tab it is. The most recently set-up fragment is
 * stored in the static instance field.
 */
package com.belrotix.app.viewpagerfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belrotix.app.R;
import com.belrotix.app.adapter.ViewPageFragmentAdapter;
import com.belrotix.app.base.BaseViewPagerFragment;
import com.belrotix.app.fragment.TeacherAbstractFragment;
import com.belrotix.app.fragment.TeacherEvaluateFragment;
import com.belrotix.app.fragment.TeacherShowFragment;

/**
 * @ClassName: TeacherDetailViewPagerFragment.java
 * 
 */
public class TeacherDetailViewPagerFragment extends BaseViewPagerFragment {

	private static final String CATALOG_KEY = "BUNDLE_KEY_CATALOG";

	/**
	 * Catalog numbers start at 1 while titles are read from index 0, so titles[n-1] pairs with
	 * catalog n.
	 */
	private static final int TAB_USER_INFO = 1;
	private static final int TAB_USER_SHOW = 2;
	private static final int TAB_USER_EVALUATE = 3;

	public static TeacherDetailViewPagerFragment instance;

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {

		instance = this;

		// The titles array needs at least three entries.
		String[] titles = getResources().getStringArray(R.array.teacher_detail_viewpage_arrays);
		adapter.addPage(titles[0], "user_info", TeacherAbstractFragment.class, createArguments(TAB_USER_INFO));
		adapter.addPage(titles[1], "user_show", TeacherShowFragment.class, createArguments(TAB_USER_SHOW));
		adapter.addPage(titles[2], "user_evaluate", TeacherEvaluateFragment.class, createArguments(TAB_USER_EVALUATE));
	}

	public Bundle createArguments(int catalog) {
		Bundle bundle = new Bundle();
		bundle.putInt(CATALOG_KEY, catalog);
		return bundle;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void onTabChanged() {
	}

	@Override
	public void initListView(ListView lv) {
		super.initListView(lv);
	}

}
