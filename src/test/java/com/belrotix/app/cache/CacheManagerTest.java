package com.belrotix.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The list screens read a cached page instead of the network while it exists and is not
 * expired; the lifetime comes from the response's max-age (in ms after * 1000).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {
	private Context context;
	private CacheManager cache;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		cache = new CacheManager();
	}

	@Test
	public void savedObjectReadsBackEqual() {
		ArrayList<String> page = new ArrayList<String>();
		page.add("teacher 1");
		page.add("teacher 2");
		assertFalse(cache.isCacheExists(context, "page_0"));
		assertNull(cache.readObject(context, "page_0"));

		assertTrue(cache.saveObject(context, page, "page_0"));

		assertTrue(cache.isCacheExists(context, "page_0"));
		assertEquals(page, cache.readObject(context, "page_0"));
	}

	@Test
	public void entryExpiresOnceOlderThanCacheTime() {
		cache.saveObject(context, "data", "key");
		cache.cacheTime = 60 * 1000; // "max-age=60"
		assertFalse(cache.isCacheExpired(context, "key"));

		File file = new File(context.getFilesDir(), "key");
		file.setLastModified(System.currentTimeMillis() - 61 * 1000);
		assertTrue(cache.isCacheExpired(context, "key"));

		cache.cacheTime = 120 * 1000;
		assertFalse(cache.isCacheExpired(context, "key"));
	}

	@Test
	public void missingEntryCountsAsExpired() {
		assertTrue(cache.isCacheExpired(context, "never_saved"));
	}
}
