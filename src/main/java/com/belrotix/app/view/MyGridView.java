/*
 * A GridView that can be told to swallow drag movement: while touchBlocked is set, each
 * ACTION_MOVE is reported as handled without being passed on, so the grid never sees the drag.
 * Down and up events still reach it, so taps keep working. The remaining overrides only delegate
 * to GridView.
 */
package com.belrotix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	private boolean touchBlocked = false;
	public boolean longClickEnabled = false;
	public boolean selectionEnabled = false;

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public void setTouchBlocked(boolean blocked) {
		this.touchBlocked = blocked;
	}

	// 禁用滑动事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true marks the move as consumed, so GridView's own handling never receives it.
		if (touchBlocked && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onTouchModeChanged(boolean isInTouchMode) {
		super.onTouchModeChanged(isInTouchMode);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		super.setOnScrollListener(l);
	}
	
}
