package com.belrotix.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrotix.app.ui.ImagePreviewActivity;
import com.belrotix.app.ui.LoginActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 应用程序UI工具包：封装UI相关的一些操作
 */
public class UIHelper {

	/**
	 * 显示登录页面. On success the login screen finishes, which returns to the screen that asked.
	 */
	public static void showLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示一张图片 (an avatar, a photo, an image banner) full screen.
	 */
	public static void showImagePreview(Context context, String imageUrl) {
		showImagePreview(context, 0, new String[] { imageUrl }, null);
	}

	/**
	 * 显示图片组, opened at index. A null imageCache keeps the cache the preview already holds.
	 */
	public static void showImagePreview(Context context, int index, String[] imageUrls,
			HashMap<String, SoftReference<Bitmap>> imageCache) {
		ImagePreviewActivity.startPreview(context, index, imageUrls, imageCache);
	}
}
