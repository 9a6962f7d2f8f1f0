package com.belrotix.app.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belrotix.app.R;
import com.belrotix.app.adapter.ViewPageFragmentAdapter;
import com.belrotix.app.fragment.WebViewFragment;
import com.belrotix.app.stickhead.view.ArtsCircleTweetsFragment;
import com.belrotix.app.stickhead.view.ScrollableHelper;
import com.belrotix.app.stickhead.view.ScrollableLayout;
import com.belrotix.app.widget.PagerSlidingTabStrip;

/**
 * The arts-circle pager under a sticky header: the posts page and the article page. The
 * ScrollableLayout always asks the page that is current.
 */
public class BasePagerFragment extends BaseFragment {

	public static final int TAB_TWEETS = 0;
	public static final int TAB_ARTICLE = 1;

	/**
	 * Index of the page shown, TAB_TWEETS or TAB_ARTICLE.
	 */
	public int currentTab = TAB_TWEETS;

	protected void setupPager(ViewPager viewPager, PagerSlidingTabStrip tabStrip,
			ScrollableLayout scrollableLayout) {
		ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getChildFragmentManager(),
				tabStrip, viewPager);
		// The titles array needs at least two entries, in the order posts, articles.
		String[] titles = getResources().getStringArray(R.array.artscircle_viewpage_arrays);
		adapter.addPage(titles[TAB_TWEETS], "tweets", ArtsCircleTweetsFragment.class, null);
		adapter.addPage(titles[TAB_ARTICLE], "article", WebViewFragment.class, null);
		// Both pages stay alive while switching between them.
		viewPager.setOffscreenPageLimit(2);

		scrollableLayout.getHelper().setCurrentScrollableContainer(
				new ScrollableHelper.ScrollableContainer() {
					@Override
					public View getScrollableView() {
						if (currentTab == TAB_TWEETS) {
							return ArtsCircleTweetsFragment.getInstance().getScrollableView();
						}
						return WebViewFragment.getInstance().getScrollableView();
					}
				});
		tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentTab = position;
			}
		});
	}
}
