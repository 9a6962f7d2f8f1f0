/*
 * A CircleImageView that lets the parent class process each touch event, then returns true
 * regardless, so touches always stop at this view.
 */
package com.belrotix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoteItemCircleView extends CircleImageView {
	public NoteItemCircleView(Context context) {
		super(context);
	}

	public NoteItemCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoteItemCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
}
