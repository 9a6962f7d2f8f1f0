package com.belrotix.app.util;

import android.content.Context;

import java.io.File;

/**
 * Calls that need a given API level; callers check the level first.
 */
public class MethodsCompat {

	/**
	 * API 8+. Null when external storage is not available.
	 */
	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
