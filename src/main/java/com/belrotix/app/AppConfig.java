/*
 * Holds the app's preference key names and external-storage paths, and keeps key/value settings in
 * a private Properties file. getInstance lazily creates a single shared instance that keeps the
 * Context passed on the first call. Every write (setProperty, mergeProperties, removeProperties)
 * loads the whole file, changes the loaded Properties and rewrites the whole file through
 * saveProperties. Reads go through loadProperties on every call, so nothing is cached in memory.
 */
package com.belrotix.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 应用配置类：用于保存用户相关信息及设置
 */
public class AppConfig {

	/**
	 * Names both the private directory passed to Context.getDir and the file inside it.
	 */
	private final static String CONFIG_FILE_NAME = "yhx_config";

	public final static String COOKIE_KEY = "yhx_cookie";
	public final static String UNIQUE_ID_KEY = "YHX_APP_UNIQUEID";
	public final static String LOAD_IMAGE_KEY = "YHX_KEY_LOAD_IMAGE";

	public final static String NOTIFICATION_ACCEPT_KEY = "YHX_KEY_NOTIFICATION_ACCEPT";
	public final static String NOTIFICATION_SOUND_KEY = "YHX_KEY_NOTIFICATION_SOUND";
	public final static String NOTIFICATION_VIBRATION_KEY = "YHX_KEY_NOTIFICATION_VIBRATION";
	public final static String NOTIFICATION_DISABLE_WHEN_EXIT_KEY = "YHX_KEY_NOTIFICATION_DISABLE_WHEN_EXIT";
	public final static String CHECK_UPDATE_KEY = "YHX_KEY_CHECK_UPDATE";
	public final static String DOUBLE_CLICK_EXIT_KEY = "YHX_KEY_DOUBLE_CLICK_EXIT";
	public final static String LAST_QUESTION_CATEGORY_INDEX_KEY = "YHX_LAST_QUESTION_CATEGORY_IDX";
	public final static String DAILY_ENGLISH_KEY = "YHX_KEY_DAILY_ENGLISH";
	public final static String LAST_DAILY_ENG_KEY = "YHX_KEY_GET_LAST_DAILY_ENG";
	public final static String TWEET_DRAFT_KEY = "YHX_KEY_TWEET_DRAFT";
	public final static String NOTE_DRAFT_KEY = "YHX_KEY_NOTE_DRAFT";
	public final static String QUESTION_TITLE_DRAFT_KEY = "YHX_KEY_QUESTION_TITLE_DRAFT";
	public final static String QUESTION_CONTENT_DRAFT_KEY = "YHX_KEY_QUESTION_CONTENT_DRAFT";
	public final static String QUESTION_TYPE_DRAFT_KEY = "YHX_KEY_QUESTION_TYPE_DRAFT";
	public final static String QUESTION_LMK_DRAFT_KEY = "YHX_KEY_QUESTION_LMK_DRAFT";
	public final static String FIRST_START_KEY = "YHX_KEY_FRIST_START";

	// 默认最上面的地区标识
	public final static String LOCATION_LATITUDE_KEY = "YHX_KEY_LOCATION_LATITUDE";
	public final static String LOCATION_LONGITUDE_KEY = "YHX_KEY_LOCATION_LONGITUDE";
	public final static String LOCATION_CITY_KEY = "YHX_KEY_LOCATION_CITY";
	public final static String LOCATION_SHOW_CITY_KEY = "YHX_KEY_LOCATION_SHOW_CITY";
	public final static String LOCATION_CITY_CODE_KEY = "YHX_KEY_LOCATION_CITY_CODE";
	public final static String LOCATION_SHOW_CITY_CODE_KEY = "YHX_KEY_LOCATION_SHOW_CITY_CODE";
	public final static String LOCATION_ISSHOW_MSG_KEY = "YHX_KEY_LOCATION_ISSHOW_MSG";

	/**
	 * Resolved once, when the class loads, from the external storage root. The path ends with a
	 * separator, so callers can append a file name directly.
	 */
	public final static String IMAGE_DIR = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "YHXApp"
			+ File.separator + "yhx_img" + File.separator;

	public final static String DOWNLOAD_DIR = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "YHXApp"
			+ File.separator
			+ "download" + File.separator;

	private Context context;
	private static AppConfig appConfig;

	/**
	 * The Context is stored only when the instance is first created. Later calls with a different
	 * Context get back the instance holding the first one.
	 */
	public static AppConfig getInstance(Context context) {
		if (appConfig == null) {
			appConfig = new AppConfig();
			appConfig.context = context;
		}
		return appConfig;
	}

	/**
	 * Static and independent of the singleton; it returns the Android default SharedPreferences,
	 * not the Properties file.
	 */
	public static SharedPreferences getDefaultPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * get app config
	 * 
	 * @param key
	 * @return
	 */
	public String getProperty(String key) {
		// Returns null when the key is absent. This includes the case where the file could not be
		// read, because loadProperties then returns an empty Properties.
		String res = null;
		Properties props = loadProperties();
		if (null != props) {
			res = props.getProperty(key);
		}
		return res;
	}

	public Properties loadProperties() {
		Properties props = new Properties();
		FileInputStream fis = null;
		// Any exception is swallowed, including a missing file on first use. The caller then gets
		// an empty or partly loaded Properties.
		try {
			File dirConf = context.getDir(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator
					+ CONFIG_FILE_NAME);
			props.load(fis);
		} catch (Exception e) {
		} finally {
			// If opening the stream failed, fis is still null. The NullPointerException from close
			// is absorbed by the inner catch.
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	/**
	 * Overwrites the whole file with props. Properties.store also writes a timestamp comment line.
	 * Write errors are only printed.
	 */
	private void saveProperties(Properties props) {
		FileOutputStream fos = null;
		try {
			File dirConf = context.getDir(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
			File conf = new File(dirConf, CONFIG_FILE_NAME);
			fos = new FileOutputStream(conf);

			props.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 追加配置
	 * 
	 * @param p
	 */
	public void mergeProperties(Properties p) {
		Properties props = loadProperties();
		// Keys present in p replace existing values; other stored keys are kept.
		props.putAll(p);
		saveProperties(props);
	}

	/**
	 * set app config
	 * 
	 * @param key
	 * @param value
	 */
	public void setProperty(String key, String value) {
		Properties props = loadProperties();
		// Properties.setProperty throws NullPointerException for a null key or value, and nothing
		// is saved in that case.
		props.setProperty(key, value);
		saveProperties(props);
	}

	public void removeProperties(String... key) {
		Properties props = loadProperties();
		// Keys that are not stored are ignored. The file is rewritten once, after all removals.
		for (String k : key)
			props.remove(k);
		saveProperties(props);
	}

}
