package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.utils.KJLoger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/*
 * Stand-in for the KJFrame bitmap loader, which no package registry serves: a small working
 * image loader. An http(s) address is fetched with HttpURLConnection on a background thread, any
 * other address is read as a file path ("file://" allowed); the bitmap is decoded with
 * BitmapFactory and set on the view on the main thread. Decoded bitmaps stay in one memory cache
 * shared by every instance, so b() on any instance clears it.
 */
public class KJBitmap {

	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private static final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "KJBitmap");
			t.setDaemon(true);
			return t;
		}
	});

	/** The address each view was last asked to show; an older load for that view is dropped. */
	private static final Map<View, String> wanted = Collections
			.synchronizedMap(new WeakHashMap<View, String>());

	/** The latest running load of each address, so that cancel(url) can drop it. */
	private static final Map<String, Task> pending = new HashMap<String, Task>();

	public void display(View view, String url) {
		display(view, url, null);
	}

	public void display(View view, String url, BitmapCallBack callback) {
		a(view, url, 0, 0, 0, callback);
	}

	/** Same as display(view, url, callback). */
	public void a(View view, String url, BitmapCallBack callback) {
		display(view, url, callback);
	}

	/**
	 * Shows loadingResId (when not 0) while loading. A width and height above 0 scale the bitmap
	 * to that size; 0, 0 keeps its own size.
	 */
	public void a(View view, String url, int loadingResId, int width, int height,
			BitmapCallBack callback) {
		if (callback != null) {
			callback.onPreLoad();
		}
		if (loadingResId != 0) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(loadingResId);
			} else {
				view.setBackgroundResource(loadingResId);
			}
		}
		if (url == null || url.trim().length() == 0) {
			wanted.remove(view);
			if (callback != null) {
				callback.onFailure(new IOException("empty image address"));
			}
			return;
		}
		String key = width > 0 && height > 0 ? url + "#" + width + "x" + height : url;
		wanted.put(view, key);
		Bitmap cached = memoryCache.get(key);
		if (cached != null) {
			show(view, cached);
			if (callback != null) {
				callback.onSuccess(cached);
			}
			return;
		}
		Task task = new Task(view, url, key, width, height, callback);
		synchronized (pending) {
			pending.put(url, task);
		}
		pool.execute(task);
	}

	/** Drops the running load of url: its result is neither shown nor reported. */
	public void cancel(String url) {
		synchronized (pending) {
			Task task = pending.remove(url);
			if (task != null) {
				task.cancelled = true;
			}
		}
	}

	/** Removes url from the memory cache. */
	public void a(String url) {
		if (url != null) {
			memoryCache.remove(url);
		}
	}

	/** Clears the memory cache. */
	public void b() {
		memoryCache.evictAll();
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	static Bitmap fetch(String url) throws IOException {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			try {
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code + " for " + url);
				}
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		}
		String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
		return BitmapFactory.decodeFile(path);
	}

	private static class Task implements Runnable {
		final View view;
		final String url;
		final String key;
		final int width;
		final int height;
		final BitmapCallBack callback;
		volatile boolean cancelled;

		Task(View view, String url, String key, int width, int height, BitmapCallBack callback) {
			this.view = view;
			this.url = url;
			this.key = key;
			this.width = width;
			this.height = height;
			this.callback = callback;
		}

		@Override
		public void run() {
			Bitmap bitmap = null;
			Exception error = null;
			try {
				bitmap = fetch(url);
				if (bitmap == null) {
					error = new IOException("cannot decode " + url);
				} else if (width > 0 && height > 0) {
					bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				}
			} catch (Exception e) {
				error = e;
			}
			final Bitmap result = bitmap;
			final Exception failure = error;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					deliver(result, failure);
				}
			});
		}

		void deliver(Bitmap bitmap, Exception error) {
			synchronized (pending) {
				if (pending.get(url) == this) {
					pending.remove(url);
				}
			}
			if (bitmap != null) {
				memoryCache.put(key, bitmap);
			} else {
				KJLoger.debug("load failed: " + error);
			}
			if (cancelled || !key.equals(wanted.get(view))) {
				return;
			}
			if (bitmap != null) {
				show(view, bitmap);
				if (callback != null) {
					callback.onSuccess(bitmap);
				}
			} else if (callback != null) {
				callback.onFailure(error);
			}
		}
	}
}
