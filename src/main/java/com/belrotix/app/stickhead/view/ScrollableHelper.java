package com.belrotix.app.stickhead.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Holds the scrollable view of the page that is shown under a ScrollableLayout, so the layout can
 * ask whether that view is at its top and hand a fling on to it.
 */
public class ScrollableHelper {

	/**
	 * A page inside a ScrollableLayout: it names the view that scrolls its content.
	 */
	public interface ScrollableContainer {
		View getScrollableView();
	}

	private ScrollableContainer mCurrentScrollableContainer;

	/**
	 * Set by the pager whenever another page is selected.
	 */
	public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
		this.mCurrentScrollableContainer = scrollableContainer;
	}

	private View getScrollableView() {
		if (mCurrentScrollableContainer == null) {
			return null;
		}
		return mCurrentScrollableContainer.getScrollableView();
	}

	/**
	 * True when the current page's content cannot scroll further up, or when there is no page or
	 * no view yet.
	 */
	public boolean isTop() {
		View scrollableView = getScrollableView();
		if (scrollableView == null) {
			return true;
		}
		return !scrollableView.canScrollVertically(-1);
	}

	/**
	 * Hands the rest of a fling to the current page's content: velocityY, or for a list the
	 * distance still to travel in duration ms. Positive values move the content up (the finger
	 * moved up).
	 */
	public void flingContent(int velocityY, int distance, int duration) {
		View scrollableView = getScrollableView();
		if (scrollableView instanceof AbsListView) {
			((AbsListView) scrollableView).smoothScrollBy(distance, duration);
		} else if (scrollableView instanceof ScrollView) {
			((ScrollView) scrollableView).fling(velocityY);
		} else if (scrollableView instanceof WebView) {
			((WebView) scrollableView).flingScroll(0, velocityY);
		}
	}
}
