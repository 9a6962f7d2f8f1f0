package com.belrotix.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片加载: shows the default image, then the image of the url, fetched on a background thread.
 * Images are kept in memory and as files (named by the md5 of the url) in the cache folder, which
 * is read before the network. A persistent loader keeps its files when cleared.
 */
public class ImageLoader {
	private static final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	private final int defaultResId;
	private final File cacheDir;
	private boolean persistent;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The url each view was last asked to show; an older load for that view is dropped. */
	private final Map<ImageView, String> wanted = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context, int defaultResId, String cacheDir) {
		this.defaultResId = defaultResId;
		this.cacheDir = new File(cacheDir);
	}

	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public void displayImage(final String url, final ImageView imageView) {
		wanted.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(defaultResId);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null) {
							return;
						}
						memoryCache.put(url, bitmap);
						if (url.equals(wanted.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Empties the memory cache, and the cache folder unless the loader is persistent.
	 */
	public void clearCache() {
		memoryCache.evictAll();
		if (!persistent) {
			File[] files = cacheDir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}

	private Bitmap load(String url) {
		File file = new File(cacheDir, Md5Encrypt.md5(url));
		if (!file.exists()) {
			try {
				download(url, file);
			} catch (IOException e) {
				file.delete();
				return null;
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	private static void download(String url, File file) throws IOException {
		file.getParentFile().mkdirs();
		// A file of its own per download: two loads of one url at once must not share it.
		File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			tmp.delete();
			throw e;
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
			throw new IOException("cannot keep " + file);
		}
	}
}
