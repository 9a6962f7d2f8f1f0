package com.belrotix.app.cache;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存数据: each method empties one folder and keeps the folder itself.
 */
public class DataCleanManager {

	/** /data/data/<package>/cache */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/** /data/data/<package>/databases */
	public static void cleanDatabases(Context context) {
		deleteContents(new File(context.getFilesDir().getParentFile(), "databases"));
	}

	/** Any folder, e.g. the external cache; null or a missing folder is left alone. */
	public static void cleanCustomCache(File dir) {
		deleteContents(dir);
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}
}
