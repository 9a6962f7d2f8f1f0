package com.belrotix.app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件缓存: bitmaps from bundled resources, scaling, and removing cached image files.
 */
public class CacheImageFile {

	/**
	 * Decodes a drawable resource from its raw stream (no density scaling); null when it cannot be
	 * decoded.
	 */
	public static Bitmap loadBitmapFromRaw(Context context, int resId) {
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * The bitmap scaled to width x height pixels.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Deletes the file at path when there is one.
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.isFile()) {
			file.delete();
		}
	}
}
