package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

/*
 * Stand-in for the KJFrame bitmap callback, which no package registry serves. Callers override
 * either the long names or the short ones (a() before the load, a(Bitmap) on success,
 * a(Exception) on failure); the long ones hand over to the short ones, so both are called.
 * All callbacks run on the main thread.
 */
public abstract class BitmapCallBack {

	/** Before the load starts. */
	public void onPreLoad() {
		a();
	}

	/** The bitmap was loaded and set on the view. */
	public void onSuccess(Bitmap bitmap) {
		a(bitmap);
	}

	/** The address was empty, could not be fetched or could not be decoded. */
	public void onFailure(Exception e) {
		a(e);
	}

	public void a() {
	}

	public void a(Bitmap bitmap) {
	}

	public void a(Exception e) {
	}
}
