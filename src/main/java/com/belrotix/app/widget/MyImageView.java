/*
 * An ImageView that draws its bitmap through a matrix so the picture can be zoomed, panned and
 * animated, and that can also load its picture from a URL. The drawn matrix is baseMatrix followed
 * by suppMatrix, rebuilt by getDisplayMatrix. Every zoom and pan edits suppMatrix and then pushes
 * the result with setImageMatrix. Most zoom paths end in centerImage, which centres a picture
 * smaller than the view or closes gaps at its edges. Zoom is clamped by maxScale and minScale, and
 * minScale is refreshed as a side effect whenever a matrix value is read.
 */
package com.belrotix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.belrotix.app.AppContext;
import com.belrotix.app.R;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 通过matrix对图片进行缩放和平移的ImageView，并可加载网络图片
 */
public class MyImageView extends ImageView {

	private static final String TAG = "ImageViewTouchBase";
	// 共用的bitmap加载器
	private static KJBitmap bitmapLoader = new KJBitmap();

	// 基础matrix
	protected Matrix baseMatrix = new Matrix();
	// 图片经过所有操作后的matrix
	protected Matrix suppMatrix = new Matrix();
	// 显示区域的matrix，即最终matrix
	private final Matrix displayMatrix = new Matrix();
	// 显示matrix的数组
	private final float[] matrixValues = new float[9];
	// 当前加载的图片bitmap
	protected Bitmap bitmap = null;

	// view的宽高
	int viewWidth = -1;
	int viewHeight = -1;
	// 图片适应屏幕的缩放比例
	private float fitScale;
	// 图片宽高
	private int imageWidth;
	private int imageHeight;

	// 最大缩放倍数
	float maxScale = 2.0f;
	// 最小缩放倍数，根据屏幕宽度和图片宽度计算
	float minScale;
	// 缩放平移的辅助类
	protected Handler handler = new Handler();
	// 每次放大或缩小的倍数
	static final float zoomStep = 1.25F;
	// 滚动动画已平移的距离
	float animOffset = 0;
	// 启动当前类的acticity
	Activity activity;

	/**
	 * The context must be an Activity: it is cast here and later used to post the load-failure
	 * fallback to the UI thread.
	 */
	public MyImageView(Context context) {
		super(context);
		activity = (Activity) context;
		setMatrixScaleType();
	}

	/**
	 * Same Activity requirement, with the image size given up front so it is known before any
	 * bitmap arrives.
	 */
	public MyImageView(Context context, AttributeSet attrs, int imageWidth,
			int imageHeight) {
		super(context, attrs);
		activity = (Activity) context;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		setMatrixScaleType();
	}

	/**
	 * 比例因数 图片的固定长宽于手机屏幕长宽
	 */
	private void computeFitScale() {
		// Casting to float before dividing keeps the fraction. For example, a 1080×1920 screen and
		// a 540×1080 image give scaleX 2.0 and scaleY about 1.78, so fitScale is about 1.78, the
		// factor at which the whole image fits.
		float scaleX = (float) AppContext.screenWidth / imageWidth;
		float scaleY = (float) AppContext.screenHeight / imageHeight;
		fitScale = Math.min(scaleX, scaleY);
	}

	public float getFitScale() {
		return fitScale;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean canGo = false;
		// Only the first, non-repeated back press is claimed and tracked, so the matching key-up
		// arrives with isTracking set.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			canGo = true;
		} else {
			canGo = super.onKeyDown(keyCode, event);
		}
		return canGo;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean canGo = false;
		// A tracked, uncancelled back release while zoomed past 1x resets to 1x about the view
		// centre and consumes the key; any other release goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled() && getCurrentScale() > 1.0f) {
			zoomToCenter(1.0f);
			canGo = true;
		} else
			canGo = super.onKeyUp(keyCode, event);
		return canGo;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// The bitmap must be non-null, since its size is read straight away; that size replaces
		// whatever the constructor or setters stored.
		imageHeight = bitmap.getHeight();
		imageWidth = bitmap.getWidth();
		this.bitmap = bitmap;
		computeFitScale();
		// Zooms to fitScale with scaleFitScreen set, which skips the min/max clamp.
		zoomTo(fitScale, AppContext.screenWidth / 2, AppContext.screenHeight / 2, true);
	}

	protected void centerImage(boolean doCenterHorizontal,
			boolean doCenterVertical) {
		if (bitmap == null) {
			return;
		}

		// Maps the bitmap bounds through the full matrix to find where the picture lands on
		// screen.
		Matrix m = getDisplayMatrix();

		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;

		if (doCenterVertical) {
			int viewHeight = getHeight();
			// A picture shorter than the view is centred: height 600 in a 1000-high view with its
			// top at 100 gives deltaY = 200 − 100 = 100. A taller picture only has a gap at the
			// top or bottom pulled back to the edge.
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}

		if (doCenterHorizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		translateBy(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * 设置ImageView显示样式为Matrix
	 */
	private void setMatrixScaleType() {
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/**
	 * 按当前缩放比例将图片在屏幕中居中
	 */
	public void centerInScreen() {
		float scaledWidth = imageWidth * getCurrentScale();
		float scaledHeight = imageHeight * getCurrentScale();
		float spaceX = AppContext.screenWidth - scaledWidth;
		float spaceY = AppContext.screenHeight - scaledHeight;
		// Shifts relative to the current position by half the leftover space on each axis, so an
		// image 540 wide on a 1080 screen moves right by 270. Earlier translation is not reset,
		// and an axis the image already fills does not move.
		translateBy(spaceX > 0 ? spaceX / 2 : 0, spaceY > 0 ? spaceY / 2 : 0);
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * 根据图片与视图的尺寸计算缩放上限
	 * 
	 * @return 缩放上限值
	 */
	protected float computeScaleLimit() {
		if (bitmap == null) {
			return 1;
		} else {
			// Four times the larger bitmap-to-view ratio: a 2000×1000 bitmap in a 1000×1000 view
			// gives 4 × 2 = 8. Without a bitmap the limit is 1.
			return 4 * Math.max((float) bitmap.getWidth() / viewWidth,
					(float) bitmap.getHeight() / viewHeight);
		}
	}

	protected void zoomTo(float scale, float centerX, float centerY,
			boolean scaleFitScreen) {
		if (scaleFitScreen) {
			// In the fit-screen case the pivot's y moves up by the scaled image height and no
			// clamping is done.
			centerY -= scale * imageHeight;
		} else {
			if (scale > maxScale) {
				scale = maxScale;
			} else if (scale < minScale) {
				scale = minScale;
			}

		}
		float oldScale = getCurrentScale();

		// suppMatrix holds the current scale, so post-scaling by target over current lands on the
		// target; a current scale of 1.5 and a target of 3 give a factor of 2.
		float deltaScale = scale / oldScale;

		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getDisplayMatrix());

		centerImage(true, true);
	}

	// Combines the given scale with the current scale
	protected void zoomAround(float scale, float centerX, float centerY) {
		if (scale > maxScale) {
			scale = maxScale;
		} else if (scale < minScale) {
			scale = minScale;
		}
		// Same clamp and ratio as zoomTo, without its fit-screen branch.
		float deltaScale = scale / getCurrentScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getDisplayMatrix());

		centerImage(true, true);
	}

	public void animateZoom(float targetScale, final float targetX,
			final float targetY, final float duration) {
		// The scale changes linearly with time in milliseconds: going from 1.0 to 2.0 over 300
		// gives a rate of 1/300 per ms, so the frame at 150 ms asks for 1.5.
		final float scaleRate = (targetScale - getCurrentScale()) / duration;
		final float startScale = getCurrentScale();
		final long startTime = System.currentTimeMillis();
		handler.post(new Runnable() {

			public void run() {
				long currentTime = System.currentTimeMillis();
				// t is capped at duration, so the last frame lands on the target and stops
				// reposting; each frame still goes through zoomTo and its clamp.
				final float t = Math.min(duration, currentTime - startTime);
				float currentScale = startScale + scaleRate * t;
				zoomTo(currentScale, targetX, targetY, false);
				if (t < duration) {
					handler.post(this);
				}
			}
		});
	}

	protected void zoomToCenter(float scale) {
		zoomTo(scale, getWidth() / 2F, getHeight() / 2F, false);
	}

	protected void zoomToPoint(float scale, float pointX, float pointY) {
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		// Moves the chosen point to the view centre first, then zooms about the centre, so the
		// point ends up centred.
		scrollBy(cx - pointX, cy - pointY);
		zoomTo(scale, cx, cy, false);
	}

	protected void zoomIn() {
		zoomInByFactor(zoomStep);
	}

	protected void zoomOut() {
		zoomOutByFactor(zoomStep);
	}

	protected void zoomInByFactor(float factor) {
		// The check runs before scaling, so one step from below maxScale can land above it (1.8 ×
		// 1.25 = 2.25). This path neither applies minScale nor recentres.
		if (getCurrentScale() >= maxScale) {
			return;
		}
		if (bitmap == null) {
			return;
		}

		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		suppMatrix.postScale(factor, factor, cx, cy);
		setImageMatrix(getDisplayMatrix());
	}

	protected void zoomOutByFactor(float factor) {
		if (bitmap == null) {
			return;
		}
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		// Zoom out to at most 1x
		Matrix tmp = new Matrix(suppMatrix);
		// Tries the step on a copy, so suppMatrix is left untouched if the result would drop under
		// 1x.
		tmp.postScale(1F / factor, 1F / factor, cx, cy);

		if (getMatrixScale(tmp) < 1F) {
			// setScale replaces the whole matrix, so any pan is dropped along with the scale
			// returning to exactly 1x.
			suppMatrix.setScale(1F, 1F, cx, cy);
		} else {
			suppMatrix.postScale(1F / factor, 1F / factor, cx, cy);
		}
		setImageMatrix(getDisplayMatrix());
		centerImage(true, true);
	}

	public void translateBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	protected void animateScrollY(float offsetY, final float duration) {
		// animOffset holds how far this animation has already moved, so each frame translates only
		// the difference. Over 300 px and 300 ms, the view has moved 100 by 100 ms and another 150
		// by 250 ms.
		animOffset = 0;
		final float rate = offsetY / duration;
		final long startTime = System.currentTimeMillis();
		handler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				final float currentMs = Math
						.min(duration, now - startTime);
				float y = rate * currentMs;
				translateBy(0, y - animOffset);
				animOffset = y;
				if (currentMs < duration) {
					handler.post(this);
				}
			}
		});
	}

	protected void scrollBy(float distanceX, float distanceY) {
		// translateBy already pushes the matrix; the next line sets it again.
		translateBy(distanceX, distanceY);
		setImageMatrix(getDisplayMatrix());
	}

	protected Matrix getDisplayMatrix() {
		// The result is rebuilt into one reused Matrix on every call, so a caller holding the
		// returned object sees it change on the next call.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected float getMatrixScale(Matrix m) {
		return getMatrixValue(m, Matrix.MSCALE_X);
	}

	protected float getCurrentScale() {
		// Reads suppMatrix only, so any scale held in baseMatrix is not counted.
		return getMatrixScale(suppMatrix);
	}

	protected float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		// Side effect: minScale becomes half the screen width over the image width (1080 / 2 / 540
		// = 1.0), so it is current only after some matrix value has been read.
		minScale = (AppContext.screenWidth / 2f) / imageWidth;
		return matrixValues[whichValue];
	}

	/**
	 * 加载图片 (共用一个bitmap加载器bitmapLoader)
	 * 
	 * @param url
	 *            图片网络地址
	 */
	public void loadImageUrl(String url) {
		// When StringUtils.a holds for the url, the default head drawable is shown and nothing is
		// loaded.
		if (StringUtils.a(url)) {
			setImageResource(R.drawable.teacher_default_head);
		} else {
			// Everything from the first '?' on is dropped, so URLs that differ only in their query
			// load the same path. A '?' at index 0 is kept, because the check is index > 0.
			int index = url.indexOf('?');
			String subUrl = url;
			if (index > 0) {
				subUrl = url.substring(0, index);
			}
			bitmapLoader.a(this, subUrl, R.drawable.teacher_default_head, 0, 0,
					new BitmapCallBack() {
						@Override
						public void a(Exception e) {
							super.a(e);
							// On a load failure the default head drawable is set, posted to the UI
							// thread through the Activity.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									setImageResource(R.drawable.teacher_default_head);
								}
							});
							setImageResource(R.drawable.teacher_default_head);
						}
					});
		}
	}
}
