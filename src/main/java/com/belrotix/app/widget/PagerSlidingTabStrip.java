/*
 * A horizontally scrolling row of tab views that follows a ViewPager, keeping the current tab in
 * view and drawing an indicator that slides between tabs. The tabs live in one container, taken
 * from the first child or created by getTabContainer. setViewPager installs a listener that
 * records the page and swipe offset, scrolls the strip and redraws; onDraw uses those values to
 * place the indicator. onLayout reselects the pager's page and wires tab clicks. With tabsOnly
 * set, the pager is ignored and no indicator is drawn. With expandTabs set, onMeasure widens
 * narrow tabs to fill a strip wider than the tabs.
 */
package com.belrotix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belrotix.app.R;
import com.belrotix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ViewPager指示器
 */
@SuppressLint("NewApi")
public class PagerSlidingTabStrip extends HorizontalScrollView implements
		View.OnClickListener {

	/**
	 * The width approachWidth steps toward a tab's width, one pixel per call.
	 */
	private int currentWidth;
	private boolean scrolledOnce;
	private Context context;
	private int lastScrollX = 0;
	private boolean expandTabs;
	private boolean tabsOnly;// 仅仅做切换的tab，不切换页面
	private ViewGroup tabContainer;
	private ViewPager viewPager;
	private Drawable indicatorDrawable;
	private View selectedTab;
	private OnClickTabListener tabClickListener;
	/**
	 * Written by the pager listener and by onLayout, and read by onDraw to place the indicator.
	 */
	float positionOffset;
	int currentPage;
	/**
	 * pageChangeListener receives every pager event forwarded from the strip; pagerChangeListener
	 * receives page selections only.
	 */
	ViewPager.OnPageChangeListener pageChangeListener;
	OnPagerChangeLis pagerChangeListener;
	/**
	 * A reused list handed to stretchTabs, which removes entries from it.
	 */
	private List<View> measureViews;

	public PagerSlidingTabStrip(Context context) {
		// Passes null attributes, so expandTabs, tabsOnly and the indicator keep their defaults.
		this(context, null);
		this.context = context;
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setHorizontalScrollBarEnabled(false);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.PagerSlidingTabStrip);
			if (typedArray != null) {
				// Attributes are read by index in R.styleable.PagerSlidingTabStrip order: 0 is the
				// indicator drawable, 1 is expandTabs and 2 is tabsOnly.
				expandTabs = typedArray.getBoolean(1, false);
				indicatorDrawable = typedArray.getDrawable(0);
				tabsOnly = typedArray.getBoolean(2, false);
				typedArray.recycle();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (expandTabs) {
			ViewGroup tabContainer = getTabContainer();
			// Tabs are stretched only when the container has tabs and is narrower than the strip.
			// The strip is then measured again so it picks up the new tab widths.
			if (tabContainer != null
					&& tabContainer.getMeasuredWidth() < getMeasuredWidth()
					&& tabContainer.getChildCount() > 0) {
				if (measureViews == null) {
					measureViews = new ArrayList<View>();
				} else {
					measureViews.clear();
				}
				for (int i = 0; i < tabContainer.getChildCount(); i++) {
					measureViews.add(tabContainer.getChildAt(i));
				}
				stretchTabs(
						measureViews,
						getMeasuredWidth() - tabContainer.getPaddingLeft()
								- tabContainer.getPaddingRight(),
						widthMeasureSpec, heightMeasureSpec);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	private void stretchTabs(List<View> views, int availableWidth,
			int widthMeasureSpec, int heightMeasureSpec) {
		for (View view : views) {
			if (view.getLayoutParams() instanceof MarginLayoutParams) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
						.getLayoutParams();
				// Margins are subtracted first, so each tab's share covers its content only. Every
				// tab's params must be LinearLayout.LayoutParams for the casts here and below.
				int margin = lp.leftMargin + lp.rightMargin;
				availableWidth = availableWidth - margin;
			}
		}
		int newWidthPerTab = availableWidth / views.size();
		int m = views.size();
		// Repeatedly drops tabs wider than the current share, which keep their own width, and
		// recomputes the share from what is left. With 600 px and tabs of 100, 100 and 300, the
		// share starts at 200; the 300 tab is dropped, leaving 300 for two tabs, so the share
		// becomes 150 and both small tabs get 150.
		while (true) {
			// 移除所有宽于平均宽度的tab，它们保持原宽度
			Iterator<View> iterator = views.iterator();
			while (iterator.hasNext()) {
				View view = iterator.next();
				if (view.getMeasuredWidth() > newWidthPerTab) {
					availableWidth -= view.getMeasuredWidth();
					m--;
					iterator.remove();
				}
			}
			newWidthPerTab = availableWidth / m;
			boolean hasMoreSmallTabs = false;
			for (View view : views) {
				if (view.getMeasuredWidth() > newWidthPerTab) {
					hasMoreSmallTabs = true;
				}
			}
			if (!hasMoreSmallTabs) {
				break;
			}
		}

		// Each tab narrower than the share is set to the share and measured at once, so its new
		// width is in place before the strip measures again.
		for (View view : views) {
			if (view.getMeasuredWidth() < newWidthPerTab) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
						.getLayoutParams();
				layoutParams.width = newWidthPerTab;
				view.setLayoutParams(layoutParams);
				if (layoutParams instanceof MarginLayoutParams) {
					measureChildWithMargins(view, widthMeasureSpec, 0,
							heightMeasureSpec, 0);
				} else {
					measureChild(view, widthMeasureSpec, heightMeasureSpec);
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		ViewGroup tabContainer = getTabContainer();
		if (tabContainer != null) {
			// Each layout re-reads the pager's page (0 without a pager) and, unless tabsOnly is
			// set, scrolls to that page's tab and selects it.
			currentPage = viewPager != null ? viewPager.getCurrentItem() : 0;
			if (!tabsOnly) {
				scrollToTab(currentPage, 0);
				selectTab(currentPage);
			}

			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				View child = tabContainer.getChildAt(i);
				// onClick reads this index tag back as the tab position, so a tab responds to
				// clicks only after a layout pass.
				child.setTag(i);
				child.setOnClickListener(this);
			}
		}
	}

	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (tabClickListener != null) {
			// The tab listener runs before the pager moves to the page with smooth scrolling.
			tabClickListener.onTabClicked(view, position);
		}
		if (viewPager != null) {
			viewPager.setCurrentItem(position, true);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsOnly) {
			return;
		}
		ViewGroup tabContainer = getTabContainer();
		if (tabContainer == null || tabContainer.getChildCount() <= 0) {
			return;
		}
		if (indicatorDrawable != null) {
			View tabView = tabContainer.getChildAt(currentPage);
			if (tabView != null) {
				float left = tabView.getLeft();
				float right = tabView.getRight();
				// While the pager is between pages, the indicator is blended toward the next tab:
				// tabs spanning 0–200 and 200–400 at offset 0.5 give 100–300.
				if (positionOffset > 0 && currentPage < tabContainer.getChildCount() - 1) {
					View nextTabView = tabContainer.getChildAt(currentPage + 1);
					if (nextTabView != null) {
						float nextTabLeft = nextTabView.getLeft();
						float nextTabRight = nextTabView.getRight();
						left = nextTabLeft * positionOffset + left
								* (1f - positionOffset);
						right = nextTabRight * positionOffset + right
								* (1f - positionOffset);
					}
				}
				// The blended span is pulled in on the left by StringUtils.dipToPx for 60 and on
				// the right by StringUtils.dipToPx for 58, and it spans the full height of the
				// strip.
				indicatorDrawable.setBounds((int) left
						+ StringUtils.dipToPx(context, 60.0F), 0, (int) right
						- StringUtils.dipToPx(context, 58.0F), getHeight());
				indicatorDrawable.draw(canvas);
			}
		}
	}

	final ViewGroup getTabContainer() {
		// The container is cached after the first call; when the strip has no child, a
		// wrap_content LinearLayout is added and used.
		if (tabContainer == null) {
			if (getChildCount() > 0) {
				tabContainer = (ViewGroup) getChildAt(0);
			} else {
				removeAllViews();
				tabContainer = new LinearLayout(getContext());
				addView(tabContainer, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		return tabContainer;
	}

	final void scrollToTab(int position, int positionOffset) {
		ViewGroup tabContainer = getTabContainer();
		if (tabContainer == null || tabContainer.getChildCount() <= 0
				|| position >= tabContainer.getChildCount()) {
			return;
		}
		View tabView = tabContainer.getChildAt(position);
		if (tabView != null) {
			// The scroll target is the tab's left edge plus the pixel offset into the swipe.
			// Except when resting on the first tab, it is pulled back by 240 minus half of
			// approachWidth's result, so a left edge of 500 with a result of 200 gives 500 − (240
			// − 100) = 360.
			int newScrollX = tabView.getLeft() + positionOffset;
			if (position > 0 || positionOffset > 0) {
				newScrollX -= 240 - approachWidth(tabView.getWidth()) / 2;
			}
			// scrollTo is skipped when the target equals the last one.
			if (newScrollX != lastScrollX) {
				lastScrollX = newScrollX;
				scrollTo(newScrollX, 0);
			}
		}
	}

	private int approachWidth(int expectWidth) {
		// Moves currentWidth one pixel toward the tab width per call and returns it, so the
		// correction in scrollToTab changes gradually. Starting from 0 with a 200 px tab, it takes
		// 200 calls to match.
		if (currentWidth < expectWidth) {
			if (scrolledOnce) {
				++currentWidth;
			} else {
				scrolledOnce = true;
				++currentWidth;
			}
		} else if (currentWidth > expectWidth) {
			if (scrolledOnce) {
				--currentWidth;
			} else {
				scrolledOnce = true;
				--currentWidth;
			}
		} else {
			scrolledOnce = true;
			currentWidth = expectWidth;
		}
		return currentWidth;
	}

	final void selectTab(int position) {
		ViewGroup tabContainer = getTabContainer();
		// Out-of-range positions are ignored; otherwise the previous tab is deselected before the
		// new one is selected.
		if (position > -1 && tabContainer != null
				&& position < tabContainer.getChildCount()) {
			if (selectedTab != null) {
				selectedTab.setSelected(false);
			}
			selectedTab = tabContainer.getChildAt(position);
			if (selectedTab != null) {
				selectedTab.setSelected(true);
			}
		}
	}

	/**
	 * 添加view
	 */
	public void addTabAt(View view, int position) {
		if (view != null) {
			final ViewGroup tabContainer = getTabContainer();
			// Index -1 appends to the end, which addTab relies on.
			tabContainer.addView(view, position);
			requestLayout();
		}
	}

	public void addTab(View view) {
		addTabAt(view, -1);
	}

	/**
	 * 添加多个view
	 */
	public void addTabs(View... views) {
		if (views != null) {
			final ViewGroup tabContainer = getTabContainer();
			for (View view : views) {
				tabContainer.addView(view);
			}
			requestLayout();
		}
	}

	/**
	 * 添加多个view
	 */
	public void addAllTabs(List<View> views) {
		if (views != null) {
			final ViewGroup tabContainer = getTabContainer();
			for (View view : views) {
				tabContainer.addView(view);
			}
			requestLayout();
		}
	}

	public void removeTab(int position) {
		removeTabs(position, 1);
	}

	/**
	 * 移除多个view
	 */
	public void removeTabs(int position, int length) {
		final int count = getTabCount();
		// A bad position becomes 0, and a negative or too-large length becomes 1. The length is
		// then trimmed to the tabs that remain, so with 5 tabs, position 4 and length 3 remove
		// just one tab.
		position = (position < 0 || position > count) ? 0 : position;
		length = (length < 0 || length > count) ? 1 : length;
		length = (position + length) > count ? count - position : length;
		final ViewGroup tabContainer = getTabContainer();
		tabContainer.removeViews(position, length);
		requestLayout();
	}

	/**
	 * 清空全部Tab
	 */
	public void removeAllTabs() {
		final ViewGroup tabContainer = getTabContainer();
		tabContainer.removeAllViews();
		requestLayout();
	}

	/**
	 * 根据位置获得tab
	 */
	public View getTabAt(int position) {
		final ViewGroup tabContainer = getTabContainer();
		return tabContainer.getChildAt(position);
	}

	/**
	 * 获取tab上的消息图标
	 */
	public View getTabMessageView(int position) {
		final ViewGroup tabContainer = getTabContainer();
		// The tab at this position must exist; the lookup returns the view inside it whose id is
		// tab_mes.
		return tabContainer.getChildAt(position).findViewById(
				R.id.tab_mes);
	}

	public void setViewPager(ViewPager viewPager) {
		if (tabsOnly) {
			return;
		}
		this.viewPager = viewPager;
		// Replaces any listener already on the pager; its events are forwarded to the listeners
		// set on this strip.
		this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				selectTab(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
				if (pagerChangeListener != null) {
					pagerChangeListener.onPagerChanged(position);
				}
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPx) {
				final ViewGroup tabContainer = getTabContainer();
				// Stores the page and offset for onDraw, scrolls by the offset converted to pixels
				// of the current tab's width, and redraws.
				if (position < tabContainer.getChildCount()) {
					View child = tabContainer.getChildAt(position);
					if (child != null) {
						currentPage = position;
						PagerSlidingTabStrip.this.positionOffset = positionOffset;
						scrollToTab(position,
								(int) (positionOffset * child.getWidth()));
						invalidate();
					}
				}
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset,
							positionOffsetPx);
				}
			}

			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}

		});
		requestLayout();
	}

	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener pageChangeListener) {
		// Kept for forwarding only; it receives nothing until setViewPager has installed the
		// strip's own listener.
		this.pageChangeListener = pageChangeListener;
	}

	public void setExpandTabs(boolean expandTabs) {
		this.expandTabs = expandTabs;
		requestLayout();
	}

	public void setIndicatorDrawable(Drawable indicatorDrawable) {
		this.indicatorDrawable = indicatorDrawable;
		requestLayout();
	}

	public int getTabCount() {
		final ViewGroup tabContainer = getTabContainer();
		return tabContainer != null ? tabContainer.getChildCount() : 0;
	}

	public void setOnClickTabListener(OnClickTabListener l) {
		this.tabClickListener = l;
	}

	public void setTabsOnly(boolean aTabOnly) {
		this.tabsOnly = aTabOnly;
		if (viewPager != null) {
			// Gives the pager the forwarded listener directly and detaches the strip, so the strip
			// stops tracking pages.
			viewPager.setOnPageChangeListener(pageChangeListener);
			viewPager = null;
		}
		requestLayout();
	}

	public void setOnPagerChangeListener(OnPagerChangeLis l) {
		this.pagerChangeListener = l;
	}

	public interface OnClickTabListener {
		void onTabClicked(View view, int position);
	}

	public interface OnPagerChangeLis {
		void onPagerChanged(int position);
	}
}
