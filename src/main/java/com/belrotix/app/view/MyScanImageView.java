package com.belrotix.app.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that MyGallery can zoom and pan. The image is drawn through a matrix; on a new image
 * or size it is fitted inside the view and centred (the fit scale).
 */
public class MyScanImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private float fitScale = 1f;

	public MyScanImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public MyScanImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Scales the image to fit inside the view and centres it.
	 */
	private void fitImage() {
		int imageWidth = getImageWidth();
		int imageHeight = getImageHeight();
		if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		fitScale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
		mMatrix.reset();
		mMatrix.postScale(fitScale, fitScale);
		mMatrix.postTranslate((getWidth() - imageWidth * fitScale) / 2,
				(getHeight() - imageHeight * fitScale) / 2);
		setImageMatrix(mMatrix);
	}

	public int getImageWidth() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicWidth();
	}

	public int getImageHeight() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicHeight();
	}

	/**
	 * The current zoom, 1 being the image's own size.
	 */
	public float getScale() {
		mMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/**
	 * The zoom at which the whole image fits inside the view.
	 */
	public float getFitScale() {
		return fitScale;
	}

	/**
	 * Zooms to scale around (centerX, centerY); with center the image is then centred in the view.
	 */
	public void zoomTo(float scale, float centerX, float centerY, boolean center) {
		float delta = scale / getScale();
		mMatrix.postScale(delta, delta, centerX, centerY);
		if (center) {
			mMatrix.getValues(mValues);
			float width = getImageWidth() * mValues[Matrix.MSCALE_X];
			float height = getImageHeight() * mValues[Matrix.MSCALE_Y];
			mMatrix.postTranslate((getWidth() - width) / 2 - mValues[Matrix.MTRANS_X],
					(getHeight() - height) / 2 - mValues[Matrix.MTRANS_Y]);
		}
		setImageMatrix(mMatrix);
	}

	public void translateBy(float dx, float dy) {
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	/**
	 * Zooms to scale around (centerX, centerY) over durationMs.
	 */
	public void animateZoom(final float scale, final float centerX, final float centerY, final int durationMs) {
		final float startScale = getScale();
		final long startTime = SystemClock.uptimeMillis();
		ViewCompat.postOnAnimation(this, new Runnable() {
			@Override
			public void run() {
				float t = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / durationMs);
				zoomTo(startScale + (scale - startScale) * t, centerX, centerY, false);
				if (t < 1f) {
					ViewCompat.postOnAnimation(MyScanImageView.this, this);
				}
			}
		});
	}

	/**
	 * Moves the image vertically by dy over durationMs.
	 */
	public void animateScrollBy(final float dy, final int durationMs) {
		final long startTime = SystemClock.uptimeMillis();
		ViewCompat.postOnAnimation(this, new Runnable() {
			float moved = 0;

			@Override
			public void run() {
				float t = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / durationMs);
				float target = dy * t;
				translateBy(0, target - moved);
				moved = target;
				if (t < 1f) {
					ViewCompat.postOnAnimation(MyScanImageView.this, this);
				}
			}
		});
	}
}
