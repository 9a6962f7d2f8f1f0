/*
 * Draws a vertical picker wheel from a WheelViewAdapter: the rows around the current item are
 * built into an unattached LinearLayout, which onDraw lays out and draws shifted by
 * scrollingOffset. Drags and flings feed pixel deltas to doScroll, which turns whole rows passed
 * into a new currentItem and keeps the remainder as offset. A Scroller, stepped by the scrollStep
 * runnable, plays flings and snap turns, and justify ends each motion on a row.
 */
package com.belrotix.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.belrotix.app.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮选择控件。Shows visibleItems rows of the adapter with the current item in the middle
 * between two lines; a drag or fling turns the wheel, and it always comes to rest on an item. A
 * tap on a row reports that row to the click listeners.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int JUSTIFY_DURATION = 300;
	private static final int LINE_COLOR = 0xffcecece;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Height of one row, taken from the first built row on each measure; zero until then, and
	 * scrolling, snapping and taps do nothing while it is zero.
	 */
	private int itemHeight = 0;

	/**
	 * How far the items are drawn below their rest position, always less than one item.
	 */
	private int scrollingOffset = 0;
	/**
	 * Set by startScrolling on the first drag, fling or turn and cleared by finishScrolling, so
	 * the listeners' start and finish calls come in pairs.
	 */
	private boolean isScrollingPerformed;
	/**
	 * True while a turnBy snap or animated move runs: its end with no offset left finishes the
	 * motion, and reaching an end of the list does not stop it.
	 */
	private boolean justifying;
	private int lastScrollY;
	private float lastTouchedY;
	private float downY;
	private final int touchSlop;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	// the rows now drawn, from firstItem on, and the rows put aside for reuse
	private final LinearLayout itemsLayout;
	private int firstItem;
	private final LinkedList<View> recycledItems = new LinkedList<View>();

	private final Paint linePaint = new Paint();
	private final GradientDrawable topShadow = new GradientDrawable(
			GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xeeffffff, 0x00ffffff });
	private final GradientDrawable bottomShadow = new GradientDrawable(
			GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0xeeffffff, 0x00ffffff });

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			int count = getItemsCount();
			// A shrunk list would leave currentItem past its end: with 3 items and currentItem 5
			// it becomes 2, and an empty list gives 0.
			if (currentItem >= count) {
				currentItem = Math.max(0, count - 1);
			}
			invalidate();
		}

		@Override
		public void onInvalidated() {
			invalidate();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				justifying = false;
				// The fling is unbounded; doScroll stops the scroller at either end of the list,
				// as justifying is false.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
				ViewCompat.postOnAnimation(WheelView.this, scrollStep);
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// The row views came from the old adapter, so none are reused; the direct onChanged call
		// clamps currentItem to the new count.
		itemsLayout.removeAllViews();
		recycledItems.clear();
		dataObserver.onChanged();
		requestLayout();
	}

	/**
	 * Number of rows shown; an odd number keeps the current item in the middle.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Moves to index (clamped to the items); animated, the wheel turns there.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		if (index == currentItem) {
			return;
		}
		if (animated) {
			// Turns from the current offset to the target row, e.g. from item 2 to 5 with 40px
			// rows and no offset by -120px; currentItem and the changing listeners follow as
			// doScroll passes rows, not here.
			turnBy((currentItem - index) * itemHeight - scrollingOffset, JUSTIFY_DURATION);
		} else {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Fills itemsLayout with the rows around the current item, reusing the previous row views.
	 */
	private void buildItems() {
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			recycledItems.add(itemsLayout.getChildAt(i));
		}
		itemsLayout.removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// One extra row above and below the visible ones covers rows sliding in during a drag:
		// with 5 visible items, rows currentItem-3 to currentItem+3 are built, and positions
		// outside the list get empty rows.
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		int count = getItemsCount();
		for (int i = firstItem; i <= currentItem + half; i++) {
			View convertView = recycledItems.poll();
			View view;
			if (i >= 0 && i < count) {
				view = viewAdapter.getItem(i, convertView, itemsLayout);
			} else {
				view = viewAdapter.getEmptyItem(convertView, itemsLayout);
			}
			// addView would throw for a view that already has a parent, and a null view adds
			// nothing.
			if (view != null && view.getParent() == null) {
				itemsLayout.addView(view);
			}
		}
	}

	private void measureItems(int width) {
		// The layout belongs to no window, so it is measured and laid out by hand here to be
		// drawable; every row is taken to have the first row's height.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		if (itemsLayout.getChildCount() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		buildItems();
		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width = Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		measureItems(width);
		// The wheel asks for visibleItems rows: 5 rows of 40px ask for 200px, as far as the parent
		// allows.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() == 0) {
			return;
		}
		buildItems();
		measureItems(getWidth());
		int center = getHeight() / 2;

		// the current row's centre sits on the middle of the view, moved by the drag
		canvas.save();
		// With a 200px view, 40px rows and currentItem - firstItem 3, top is 100 - 20 - 120 = -40,
		// so the current row spans 80 to 120 around the centre at 100.
		int top = center - itemHeight / 2 - (currentItem - firstItem) * itemHeight + scrollingOffset;
		canvas.translate(0, top);
		itemsLayout.draw(canvas);
		canvas.restore();

		// Each shadow covers the whole rows above or below the centre row: 2 rows, 80px, for 5
		// visible items.
		int shadowHeight = itemHeight * (visibleItems / 2);
		topShadow.setBounds(0, 0, getWidth(), shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
		bottomShadow.draw(canvas);

		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			downY = lastTouchedY;
			// A new touch stops any fling or snap so the finger takes over from the current
			// offset, and the parent is asked not to take the drag for its own scrolling.
			scroller.forceFinished(true);
			removeCallbacks(scrollStep);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchedY);
			// a move within the touch slop still counts as a tap
			if (delta != 0 && (isScrollingPerformed || Math.abs(event.getY() - downY) > touchSlop)) {
				startScrolling();
				doScroll(delta);
				lastTouchedY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!isScrollingPerformed && itemHeight > 0) {
				// a tap: the row under the finger
				int distance = (int) event.getY() - getHeight() / 2;
				// Rounds to the nearest row: with 40px rows in a 200px view a tap at y 165 is 65px
				// below centre, giving (65 + 20) / 40 = 2 rows down; y 50 gives (-50 - 20) / 40 =
				// -1.
				int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
				int index = currentItem + items;
				if (index >= 0 && index < getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onClicked(this, index);
					}
				}
			}
			break;
		}
		// Every event goes to the gesture detector so it sees the whole gesture; a fling starts
		// the scroller itself, and only a drag ending without one is snapped here.
		if (!gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP
				&& isScrollingPerformed) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Moves the items delta pixels down; each whole item passed makes the previous (or next) item
	 * current. The wheel stops at its first and last item.
	 */
	private void doScroll(int delta) {
		if (itemHeight == 0) {
			return;
		}
		scrollingOffset += delta;
		// Whole rows passed, truncated toward zero: with 40px rows, currentItem 5 and an offset
		// reaching 85, count is 2, item 3 becomes current and 5px is left.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = getItemsCount();
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		// setCurrentItem clears scrollingOffset, so the offset is saved first and the remainder
		// rebuilt from it.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		}
		scrollingOffset = offset - count * itemHeight;
		// The first item cannot be pulled down nor the last pushed up; a fling hitting an end is
		// stopped, while a snap is left to run out.
		if ((currentItem == 0 && scrollingOffset > 0)
				|| (currentItem == itemsCount - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			if (!justifying) {
				scroller.forceFinished(true);
			}
		}
		invalidate();
	}

	/**
	 * Turns the wheel by distance pixels over duration ms, then comes to rest.
	 */
	private void turnBy(int distance, int duration) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		justifying = true;
		startScrolling();
		scroller.startScroll(0, 0, 0, distance, duration);
		ViewCompat.postOnAnimation(this, scrollStep);
	}

	/**
	 * Brings the wheel to rest on the nearest item.
	 */
	private void justify() {
		if (scrollingOffset == 0 || itemHeight == 0) {
			finishScrolling();
			return;
		}
		int distance = -scrollingOffset;
		// Snaps to the nearer row: with 40px rows an offset of 25 turns 15 more, which doScroll
		// makes the previous item, and an offset of 10 turns back by -10.
		if (scrollingOffset > itemHeight / 2) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			distance = -itemHeight - scrollingOffset;
		}
		turnBy(distance, JUSTIFY_DURATION);
	}

	private void finishScrolling() {
		justifying = false;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// When the scroller ends, a finished snap with no offset left ends the motion;
			// otherwise, after a fling or a stopped scroll, justify snaps or finishes.
			if (more && !scroller.isFinished()) {
				ViewCompat.postOnAnimation(WheelView.this, this);
			} else if (justifying && scrollingOffset == 0) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};
}
