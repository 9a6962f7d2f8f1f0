package com.belrotix.app.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.belrotix.app.AppException;

/**
 * 应用基类：全局的上下文、屏幕尺寸、偏好设置和提示
 */
public class BaseApplication extends Application {

	/**
	 * Set in onCreate; the static members below need it, so they must not run before the
	 * application object is created.
	 */
	private static Context context;

	/**
	 * Screen size in pixels, read in onCreate. screenContentHeight starts as the height below the
	 * status bar; screens may overwrite it with the height of their content.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int screenContentHeight;

	private static final String KEY_REFRESH_TIME_PREFIX = "refresh_time_";

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Uncaught exceptions are logged by AppException before the process ends.
		Thread.setDefaultUncaughtExceptionHandler(AppException.forContext(this));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		int statusBarHeight = 0;
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resId);
		}
		screenContentHeight = screenHeight - statusBarHeight;
	}

	public static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Time of the last successful load of a list page, as stored by putLastRefreshTime. Returns
	 * "" when nothing has been stored for the key yet.
	 */
	public static String getLastRefreshTime(String key) {
		return getPreferences().getString(KEY_REFRESH_TIME_PREFIX + key, "");
	}

	public static void putLastRefreshTime(String key, String time) {
		putString(KEY_REFRESH_TIME_PREFIX + key, time);
	}

	public static void showToast(int resId) {
		showToast(context.getString(resId));
	}

	/**
	 * Short toast; an empty message shows nothing.
	 */
	public static void showToast(String message) {
		if (message != null && message.length() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(String message) {
		if (message != null && message.length() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}
}
