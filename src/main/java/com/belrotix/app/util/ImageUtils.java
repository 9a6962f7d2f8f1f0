package com.belrotix.app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * 图片操作工具包
 */
public class ImageUtils {

	/**
	 * The file path of a "file" URI; null for any other URI (e.g. content://), which
	 * queryPathFromUri resolves.
	 */
	public static String getPathFromUri(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * The file path of a media URI through the content resolver (MediaStore DATA column); null
	 * when it has none.
	 */
	public static String queryPathFromUri(Context context, Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Decodes the file sampled down by a power of two while both sides stay at least
	 * width x height; null when it cannot be decoded.
	 */
	public static Bitmap loadBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Shows the bitmap in the view.
	 */
	public static void setImageBitmap(ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}
}
