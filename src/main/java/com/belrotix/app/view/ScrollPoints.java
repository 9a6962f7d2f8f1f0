package com.belrotix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots under a pager or gallery, one per page, with the current page's dot highlighted.
 * Callers clear the old dots with removeAllViews() before initPoints.
 */
public class ScrollPoints extends LinearLayout {

	private static final int COLOR_SELECTED = Color.WHITE;
	private static final int COLOR_NORMAL = 0x80aeaeae;

	public ScrollPoints(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public ScrollPoints(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Adds count dots and highlights the one at selected.
	 */
	public void initPoints(Context context, int count, int selected) {
		float density = context.getResources().getDisplayMetrics().density;
		int size = (int) (6 * density);
		int margin = (int) (4 * density);
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = margin;
			params.rightMargin = margin;
			point.setLayoutParams(params);
			point.setImageDrawable(createPoint(i == selected));
			addView(point);
		}
	}

	/**
	 * Highlights the dot at index; an index without a dot only clears the others.
	 */
	public void changeSelectedPoint(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageDrawable(createPoint(i == index));
		}
	}

	private GradientDrawable createPoint(boolean selected) {
		GradientDrawable point = new GradientDrawable();
		point.setShape(GradientDrawable.OVAL);
		point.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
		return point;
	}
}
