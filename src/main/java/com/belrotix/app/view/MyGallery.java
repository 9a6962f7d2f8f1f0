/*
 * Extends a Gallery so that a selected MyScanImageView page can be pinch-zoomed, panned while
 * enlarged, zoomed by double tap and snapped back on release, with horizontal drags passed on to
 * the gallery once an image edge is reached. dispatchTouchEvent hands each event to the base
 * class, which reaches the pinch listener and then onTouchEvent; there the GestureDetector and the
 * gallery's own gesture handling call onDoubleTap, onScroll and onFling. After that it judges the
 * drag direction to steer parent interception. The handlers share scanImageView, refreshed from
 * the selected view before use, and multiTouch, which blocks panning until the finger lifts.
 */
package com.belrotix.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.belrotix.app.AppContext;
import com.belrotix.app.fragment.FoundTeacherFragment;
import com.belrotix.app.fragment.PagerHeaderFragment;

public class MyGallery extends Gallery {

	private float touchDownX;
	private float touchDownY;
	private float touchMoveX;
	private float touchMoveY;

	MyScanImageView scanImageView;
	private PagerHeaderFragment headerFragment;
	private FoundTeacherFragment teacherFragment;	

	private GestureDetector gestures;
	/**
	 * Set by event action 261 and cleared on ACTION_UP; while set, a drag that would pan an
	 * enlarged image does nothing.
	 */
	private boolean multiTouch = false;
	
	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only this constructor creates the detector and the pinch listener, so views built with
		// the other constructors get no pinch zoom or double tap.
		gestures = new GestureDetector(new MySimpleGesture());
				
		setOnTouchListener(new OnTouchListener() {
			
			// Scale at ACTION_DOWN and pointer spacing at the first two-finger move; later moves
			// zoom relative to both.
			float downScale;
			float distance = 0;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				View view = getSelectedView();
				
				if(view instanceof MyScanImageView){
					scanImageView = (MyScanImageView) view;
				}else{
					return false;
				}
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// Resetting distance makes the next two-finger move take a fresh baseline.
					distance = 0;
					downScale = scanImageView.getScale();
				}				
				
				if(event.getAction() == MotionEvent.ACTION_MOVE)
				{
					if (event.getPointerCount() == 2) {
						float x = event.getX(0) - event.getX(1);
						float y = event.getY(0) - event.getY(1);
						float value = (float) Math.sqrt(x * x + y * y);
						if (distance == 0) {
							distance = value;
						} else {
							// Example: a spacing of 200 px growing to 300 gives 1.5, so a down
							// scale of 2 zooms to 3.
							float scale = (float) (value / distance);
							// x + getX(1) equals getX(0), so the zoom is centered on the first
							// pointer.
							float scx = x + event.getX(1);
							float scy = y + event.getY(1);
							scanImageView.zoomTo(downScale * scale,
									scx, scy, false);
						}
					}
				}
				
				// Returning false lets the event continue to onTouchEvent and the gallery's
				// gesture handling.
				return false;
			}
		});
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHeaderFragment(PagerHeaderFragment fragment) {
		this.headerFragment = fragment;
	}

	public void setTeacherFragment(
			FoundTeacherFragment teacherFragment) {
		this.teacherFragment = teacherFragment;
	}

	/**
	 * true is sent when a gesture ends or turns clearly vertical, false when it turns horizontal.
	 */
	private void notifyFragments(boolean flag) {
		if (teacherFragment != null) {
			teacherFragment.setRefreshEnabled(flag);
		}
		if (headerFragment != null) {
			headerFragment.setUserVisible(flag);
		}
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {		

		View view = getSelectedView();

		if (view instanceof MyScanImageView) {

			scanImageView = (MyScanImageView) view;
			
			// Index 2 of the matrix values is the image's horizontal translation and index 5 its
			// vertical one.
			float[] value = new float[9];
			scanImageView.getImageMatrix().getValues(value);
			float w = scanImageView.getScale() * scanImageView.getImageWidth();
			float h = scanImageView.getScale() * scanImageView.getImageHeight();
			int width = (int) w;
			int height = (int) h;

			// The image counts as enlarged when its scaled width or height exceeds the screen;
			// otherwise the drag always pages the gallery.
			if (width > AppContext.screenWidth || height > AppContext.screenHeight) { // 图片放大

				float left = value[2];
				float right = w + value[2];
				
				Rect rect = new Rect();
				scanImageView.getGlobalVisibleRect(rect);

				if (distanceX > 0) { // scroll to left
					if (rect.left > 0) { // 左侧有空隙
						super.onScroll(e1, e2, distanceX, distanceY);// 滚动Gallery
					}

					else if (right < AppContext.screenWidth) { // 右侧有空隙
						super.onScroll(e1, e2, distanceX, distanceY);
					}

					else if (!multiTouch) {
						// Pans only if the right edge stays at or past the screen edge: right 1200
						// on a 1080-pixel screen with distanceX 100 leaves 1100 and pans, while
						// distanceX 150 leaves 1050 and pages the gallery.
						if (right - distanceX >= AppContext.screenWidth) {
							scanImageView.translateBy(-distanceX, -distanceY);
						} else {
							super.onScroll(e1, e2, distanceX, distanceY);
						}
					}
				}

				else if (distanceX < 0) { // scroll to right
					if(rect.right < AppContext.screenWidth){ // 右侧存在空隙
						super.onScroll(e1, e2, distanceX, distanceY);
					}
					
					else if (left > 0) { // 左侧存在空隙
						super.onScroll(e1, e2, distanceX, distanceY);
					}
					
					else if (!multiTouch) {
						// Same rule for the left edge: left -100 with distanceX -60 gives 100 - 60
						// = 40, so the image pans and its left edge ends at -40.
						if(-left + distanceX >= 0){
							scanImageView.translateBy(-distanceX, -distanceY);
						}else{
							super.onScroll(e1, e2, distanceX, distanceY);
						}
					}
				}
			} else {// 图片没有放大
				super.onScroll(e1, e2, distanceX, distanceY);// 滚动Gallery
			}
			
		} else {
			
			// Other pages scroll only on a mostly horizontal drag, which also sends false to the
			// fragments.
			if (Math.abs(distanceX) > Math.abs(distanceY)) {	
				notifyFragments(false);
				super.onScroll(e1, e2, distanceX, distanceY);
			}
		}
		
		return false;
	}	

	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// super.onFling is not called; the fling becomes an onKeyDown call with a null event, key
		// code 21 when the finger moved right and 22 otherwise.
		int keyCode;
		boolean isFlingRight = isFlingRight(e1, e2);
		if (isFlingRight) {
			keyCode = 21;
		} else {
			keyCode = 22;
		}
		
		notifyFragments(true);
		onKeyDown(keyCode, null);
		
		return true;
	}
	
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		// Equal start and end x count as not rightward.
		return e2.getX() > e1.getX();
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Null when a constructor without the pinch setup was used.
		if (gestures != null) {
			gestures.onTouchEvent(event);
		}
		
		switch (event.getAction()) {
				
		case MotionEvent.ACTION_DOWN:{
			touchDownX = event.getX();
			touchDownY = event.getY();
		}
			break;
			
		case MotionEvent.ACTION_MOVE:{
			touchMoveX = event.getX();
			touchMoveY = event.getY();
		}
			break;
			
		case MotionEvent.ACTION_CANCEL:{
			notifyFragments(true);
		}
			break;
			
		case MotionEvent.ACTION_UP:{
			multiTouch = false;
			notifyFragments(true);
			View view = getSelectedView();
			
			if(view instanceof MyScanImageView){
				scanImageView = (MyScanImageView) view;
			}else{
				return super.onTouchEvent(event);
			}
			
			float imgWidth = scanImageView.getScale() * scanImageView.getImageWidth();
			float imgHeight = scanImageView.getScale() * scanImageView.getImageHeight();
			float[] value = new float[9];
			scanImageView.getImageMatrix().getValues(value);
			float top = value[5];
			float bottom = imgHeight + value[5];
			
			// An image taller than the screen is moved so no gap shows above or below it; for
			// example top 50 scrolls it up by 50 over 200 ms.
			if((int) imgHeight > AppContext.screenHeight){
				if(top > 0){
					scanImageView.animateScrollBy(-top, 200);
				}
				
				if(bottom < AppContext.screenHeight){
					scanImageView.animateScrollBy(AppContext.screenHeight - bottom, 200);
				}
			}else{

				if(top < 0){ // 图片顶部顶到了屏幕
					// A shorter image pushed above the screen is moved down so its top meets the
					// screen top.
					if(bottom < AppContext.screenHeight){
						scanImageView.animateScrollBy(-top, 200);
					}
				}
				
				if(bottom > AppContext.screenHeight){ //图片底部顶到了屏幕
					// A shorter image hanging past the bottom with a gap on top is moved up so its
					// bottom meets the screen bottom.
					if(top > 0){
						scanImageView.animateScrollBy(AppContext.screenHeight - bottom, 200);
					}
				}
			}
			
			// An image zoomed below its fit scale springs back to fit around the screen center.
			if(scanImageView.getScale() < scanImageView.getFitScale()){
				float scale = scanImageView.getFitScale();
				scanImageView.animateZoom(scale, AppContext.screenWidth / 2,AppContext.screenHeight / 2,200);
			}
		}
			break;
			
		case 261:
			multiTouch = true;
			break;
		}
		

		return super.onTouchEvent(event);
	}
	
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			
			View view = getSelectedView();
			
			if(view instanceof MyScanImageView){
				scanImageView = (MyScanImageView) view;
			}else{
				return true;
			}
			
			// Zoomed past fit returns to fit, otherwise zooms to scale 1; both are centered on the
			// screen and take 200 ms.
			if (scanImageView.getScale() > scanImageView.getFitScale()) {
				scanImageView.animateZoom(scanImageView.getFitScale(),
						AppContext.screenWidth / 2, AppContext.screenHeight / 2, 200);
			} else {
				scanImageView.animateZoom(1, AppContext.screenWidth / 2,
						AppContext.screenHeight / 2, 200);
			}
			return true;
		}
		
	}

	
	/**
	 * Position at ACTION_DOWN and at the latest dispatched event, in this view's coordinates.
	 */
	private float dispatchX =0, downX = 0;
	private float dispatchY = 0, downY = 0;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	
		// Base dispatch runs first, so the handlers above see the event before interception is
		// adjusted.
		boolean ret = super.dispatchTouchEvent(ev);
		dispatchX = ev.getX();
		dispatchY = ev.getY();
		
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = dispatchX;
			downY = dispatchY;
		}
		
		// UP and CANCEL return here and leave interception and the fragments as they are.
		if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
		{
			return ret;
		}
		
		// Only a clear vertical drag reaches the else branch: horizontal travel of at most 80 px,
		// less than the vertical travel, with the vertical exceeding it by more than 30 px; 10 px
		// across and 50 down qualifies, 10 across and 35 down does not.
		boolean isHorizontalMoveMore = 
			Math.abs(downX - dispatchX) > 80;
		
		boolean isVerticalMoveMore = 
			Math.abs(downX - dispatchX) < Math.abs(downY - dispatchY);
		
		boolean isMoreDistance = 
			Math.abs(downY - dispatchY) - Math.abs(downX - dispatchX) > 30;

		// This branch calls the parent's requestDisallowInterceptTouchEvent with true and this
		// view's with false; the else branch reverses both and sends true to the fragments.
		if(isHorizontalMoveMore || !isVerticalMoveMore || !isMoreDistance)
		{	
			// 左右移动的距离较大 / 纵向移动位置小于横向移动 / 纵向移动不足30px
			
			notifyFragments(false); 
			
			this.getParent().
				requestDisallowInterceptTouchEvent(true);
			
			this.requestDisallowInterceptTouchEvent(false);
		}
		else
		{
			notifyFragments(true);
			
			this.requestDisallowInterceptTouchEvent(true);

			this.getParent().
				requestDisallowInterceptTouchEvent(false);
		}	
		
		return ret;
	}
}
