package com.belrotix.app.stickhead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical LinearLayout whose first child is a header. An upward drag first scrolls the header
 * away; once it is gone the rest of the layout (tabs and pager) sticks at the top and the page's
 * own scrollable view takes over. A downward drag brings the header back only once that view is
 * at its top. The pages are reached through getHelper().
 */
public class ScrollableLayout extends LinearLayout {

	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinimumVelocity;
	private final int mMaximumVelocity;
	private VelocityTracker mVelocityTracker;
	private final ScrollableHelper mHelper = new ScrollableHelper();

	private boolean headerEnabled = false;
	/**
	 * Height of the header, the furthest the layout scrolls.
	 */
	private int maxY = 0;
	private float mDownX;
	private float mDownY;
	private float mLastY;
	private boolean mDragging;
	private boolean flingUp;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public ScrollableHelper getHelper() {
		return mHelper;
	}

	/**
	 * When false the header stays put and the layout acts as a plain LinearLayout.
	 */
	public void setHeaderEnabled(boolean headerEnabled) {
		this.headerEnabled = headerEnabled;
		if (!headerEnabled) {
			scrollTo(0, 0);
		}
		requestLayout();
	}

	/**
	 * True once the header has scrolled fully away.
	 */
	public boolean isSticked() {
		return getScrollY() >= maxY;
	}

	/**
	 * A pull-to-refresh may start only while the header is fully shown and the page is at its top.
	 */
	public boolean canPullToRefresh() {
		return getScrollY() <= 0 && mHelper.isTop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View header = getChildAt(0);
		if (!headerEnabled || header == null) {
			maxY = 0;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		maxY = header.getMeasuredHeight();
		// The rest of the children get the whole height, so they fill the screen once the header
		// has scrolled away.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
	}

	@Override
	public void scrollTo(int x, int y) {
		if (y > maxY) {
			y = maxY;
		}
		if (y < 0) {
			y = 0;
		}
		super.scrollTo(x, y);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!headerEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = mDownY;
			mDragging = false;
			// a touch stops a running fling of the header
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > dx) {
				if (dy < 0 && !isSticked()) {
					// finger up: the header goes before the page scrolls
					mDragging = true;
				} else if (dy > 0 && getScrollY() > 0 && mHelper.isTop()) {
					// finger down: the header comes back once the page is at its top
					mDragging = true;
				}
				if (mDragging) {
					mLastY = ev.getY();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!headerEnabled) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// a touch on the header that no child takes
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = mDownY;
			mDragging = false;
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
				mDragging = true;
				mLastY = y;
			}
			if (mDragging) {
				scrollBy(0, (int) (mLastY - y));
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityY = (int) -mVelocityTracker.getYVelocity();
				if (Math.abs(velocityY) > mMinimumVelocity) {
					fling(velocityY);
				}
			}
			mDragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return true;
	}

	/**
	 * A positive velocity moves the content up (the header away).
	 */
	private void fling(int velocityY) {
		flingUp = velocityY > 0;
		mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (flingUp && isSticked()) {
				// the header is gone: the rest of the fling goes on in the page
				mHelper.flingContent((int) mScroller.getCurrVelocity(),
						mScroller.getFinalY() - mScroller.getCurrY(),
						mScroller.getDuration() - mScroller.timePassed());
				mScroller.forceFinished(true);
				return;
			}
			scrollTo(0, mScroller.getCurrY());
			if (!flingUp && getScrollY() <= 0) {
				mScroller.forceFinished(true);
				return;
			}
			postInvalidate();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
