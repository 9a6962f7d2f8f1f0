/*
 * Draws a fixed-size row of star bitmaps with the first selectedCount filled, and lets a
 * horizontal drag set that count. The constructor loads the two bitmaps, which live in static
 * fields shared by every instance, and then derives starSize from their size. onDraw and
 * getSelectedCount both turn a count of 0 into 1. recycleBitmaps frees the shared bitmaps, so the
 * next construction loads them again.
 */
package com.belrotix.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.belrotix.app.R;
import com.belrotix.app.cache.CacheImageFile;

public class FiveStarsSeekBar extends View {
	
	protected static Bitmap starUnfillBitmap = null;
	protected static Bitmap starFillBitmap = null;
	
	/**
	 * Taken from the unfilled bitmap; onDraw applies the same scale factors to the filled one.
	 */
	protected float starWidth = 0;
	protected float starHeight = 0;
	
	protected int starSize = 0;	
	protected int starCount = 5;
	protected int selectedCount = 3;
	protected int viewWidth = 160;
	protected int viewHeight = 100;
	protected int touchX = 0;	
	protected Matrix drawMatrix = new Matrix();
	protected Context context;
	
	public FiveStarsSeekBar(Context context) {
		// The field defaults' size, so the bitmaps are loaded as with the other constructor.
		this(context, 160, 100);
	}

	public FiveStarsSeekBar(Context context, int width, int height) {
		super(context);
		this.viewWidth = width;
		this.viewHeight = height;
		this.context = context;
		this.setLongClickable(true);
		// Must run before calculateStarSize, which divides by starWidth and starHeight.
		loadStarBitmaps();
		calculateStarSize();
	}
	
	private void calculateStarSize(){
		// Each star gets a square that fits both one slot of the width and the full height, less 2
		// pixels; with 160x100 and 5 stars, 160 / 5 = 32 is under 100, so starSize is 30.
		if(viewHeight > viewWidth / starCount){
			this.starSize = viewWidth / starCount - 2;
		}else{
			this.starSize = viewHeight - 2;
		}		
		drawMatrix.preScale(
				starSize / starWidth,
				starSize / starHeight);
	}

	private void loadStarBitmaps() {
		if(starUnfillBitmap == null){
			starUnfillBitmap = CacheImageFile.loadBitmapFromRaw(context, R.drawable.star_unfill_img);
		}
		if(starFillBitmap == null){
			starFillBitmap = CacheImageFile.loadBitmapFromRaw(context, R.drawable.star_fill_img);
		}		
		
		starWidth = starUnfillBitmap.getWidth();
		starHeight = starUnfillBitmap.getHeight();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		
		// First pass draws starUnfillBitmap in every slot. Later stars shift right by viewWidth / 5
		// in integer pixels.
		for(int X = 0; X < starCount; X++){
			
			if(X != 0){
				drawMatrix.postTranslate(viewWidth / 5, 0);
			}else{
				drawMatrix.reset();
				// Centers the stars vertically; with height 100 and starSize 30 the offset is (100
				// - 30) / 2 = 35.
				drawMatrix.postTranslate(0, (viewHeight - starSize) / 2);
				// preScale puts the scale before the translation, so the bitmap is sized to
				// starSize first and then moved; the division is in floats because starWidth is a
				// float.
				drawMatrix.preScale(starSize / starWidth, starSize / starHeight);
			}			
			canvas.drawBitmap(starUnfillBitmap, drawMatrix, null);
		}
		
		// A count of 0, which a touch at or left of x = 0 produces, is stored back as 1, so at
		// least one star is drawn filled.
		if(selectedCount == 0){
			selectedCount = 1;
		}
		
		// Second pass draws starFillBitmap over the first selectedCount slots, on top of the
		// first pass.
		for(int X = 0; X < selectedCount; X++){
			
			if(X != 0){
				drawMatrix.postTranslate(viewWidth / 5, 0);
			}else{
				drawMatrix.reset();
				drawMatrix.postTranslate(0, (viewHeight - starSize) / 2);
				drawMatrix.preScale(starSize / starWidth, starSize / starHeight);
			}			
			canvas.drawBitmap(starFillBitmap, drawMatrix, null);
		}		
	}
	
	public void setSelectedCount(int count){
		this.selectedCount = count;
		
		// Values above starCount are clamped to it before the redraw.
		if(selectedCount > starCount){
			selectedCount = starCount;
		}
		
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		// Ignores the parent's measure specs; the view always takes the size given to the
		// constructor.
		this.setMeasuredDimension(viewWidth, viewHeight);
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Only MOVE events change the count, but every event triggers a redraw.
		if(event.getAction() == MotionEvent.ACTION_MOVE){

			touchX = (int)event.getX();
			
			if(touchX > 0){
				// Each star owns a slot of viewWidth / starCount pixels; with width 160, a touch
				// at x = 70 gives 70 / 32 = 2, so 3 stars are selected.
				selectedCount = (touchX / (viewWidth / starCount)) + 1;				
				
				if(selectedCount > starCount){
					selectedCount = starCount;
				}
		
			}else{
				selectedCount = 0;
			}
		}
		invalidate();
			
		// The view is long-clickable, so the base handler consumes the gesture and later MOVE
		// events keep arriving.
		return super.onTouchEvent(event);
	}	
	
	public int getSelectedCount() {
		// Like onDraw, reports 0 as 1 and stores that value.
		if(selectedCount == 0){
			selectedCount = 1;
		}
		return selectedCount;
	}	
	
	/**
	 * The bitmaps are static, so this frees them for every instance; nulling them lets the next
	 * constructor reload them.
	 */
	public void recycleBitmaps(){
		if(starUnfillBitmap != null){
			starUnfillBitmap.recycle();
			starUnfillBitmap = null;
		}
		if(starFillBitmap != null){
			starFillBitmap.recycle();
			starFillBitmap = null;
		}		
	}
}
