package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/*
 * Stand-in for the afinal bitmap loader, which no package registry serves. It loads through the
 * KJBitmap stand-in (same fetching, same memory cache) and adds the loading and failure bitmaps.
 */
public class FinalBitmap {
	private final KJBitmap loader = new KJBitmap();

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/**
	 * Shows loadingBitmap, then the image at uri scaled to width x height, or failBitmap when it
	 * cannot be loaded.
	 */
	public void display(final View view, String uri, int width, int height, Bitmap loadingBitmap,
			final Bitmap failBitmap) {
		show(view, loadingBitmap);
		loader.a(view, uri, 0, width, height, new BitmapCallBack() {
			@Override
			public void onFailure(Exception e) {
				show(view, failBitmap);
			}
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
