package com.belrotix.app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 数据缓存: each entry is one serialized object in a file named by its key in the app's files
 * folder. An entry is expired once its file is older than cacheTime.
 */
public class CacheManager {
	/**
	 * Lifetime of an entry in milliseconds. The response handlers set it from the "max-age=N"
	 * header (N * 1000) and fall back to 30 s.
	 */
	public long cacheTime = 30 * 1000;

	/**
	 * 保存对象. False when it could not be written (e.g. the context is gone).
	 */
	public boolean saveObject(Context context, Serializable ser, String key) {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(getFile(context, key)));
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(oos);
		}
	}

	/**
	 * 读取对象. Null when there is no entry or it cannot be read.
	 */
	public Serializable readObject(Context context, String key) {
		if (!isCacheExists(context, key)) {
			return null;
		}
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(getFile(context, key));
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(ois);
			close(fis);
		}
	}

	/**
	 * 判断缓存是否存在
	 */
	public boolean isCacheExists(Context context, String key) {
		return context != null && getFile(context, key).exists();
	}

	/**
	 * 判断缓存是否已经失效: true when the entry is missing or older than cacheTime.
	 */
	public boolean isCacheExpired(Context context, String key) {
		File file = getFile(context, key);
		if (!file.exists()) {
			return true;
		}
		return System.currentTimeMillis() - file.lastModified() > cacheTime;
	}

	private static File getFile(Context context, String key) {
		return new File(context.getFilesDir(), key);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// ignored
			}
		}
	}
}
