/*
 * Clips the image to a rounded rectangle before ImageView draws it. The clip path is rebuilt on
 * every draw from the current size and padding, so it follows resizes and padding changes, while
 * the corner radius is fixed when the view is built.
 */
package com.belrotix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image is drawn with rounded corners (5dp).
 */
public class RoundImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private float radius;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 5dp in pixels: at density 2.0 the corners are 10px.
		radius = 5 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore keep the clip to this view's own drawing.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
