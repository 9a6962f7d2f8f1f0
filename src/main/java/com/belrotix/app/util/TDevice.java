package com.belrotix.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belrotix.app.AppContext;

/**
 * 设备信息与软键盘工具: network, screen, ids and the soft keyboard. The no-argument methods read
 * the application context.
 */
public class TDevice {

	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The telephony device id; without one (no phone, no permission) the ANDROID_ID is used.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
			// SecurityException without READ_PHONE_STATE
		}
		if (StringUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	/** 屏幕宽度 in pixels */
	public static float getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度 in pixels */
	public static float getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics() {
		return AppContext.getInstance().getResources().getDisplayMetrics();
	}

	/**
	 * versionName of the installed package, "" when it cannot be read.
	 */
	public static String getVersionName() {
		AppContext context = AppContext.getInstance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 隐藏软键盘 of the view's window.
	 */
	public static void hideSoftKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 隐藏软键盘 of the activity's focused view, if any. The arts circle's timer passes
	 * MainActivity.instance, which is null once the main screen has closed.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		hideSoftKeyboard(activity == null ? null : activity.getCurrentFocus());
	}

	/**
	 * After delay ms, gives the view the focus and shows the soft keyboard for it.
	 */
	public static void showSoftKeyboardDelayed(final View view, int delay) {
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.requestFocus();
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}, delay);
	}
}
