package com.belrotix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 分享管理类. It fills the app's share service ("yihaoxue", the one the screens also use
 * directly) with what to share, opens the share board and passes share-screen results back.
 */
public class ShareManager {

	private static ShareManager instance;

	private final UMSocialService socialService = UMServiceFactory.getUMSocialService("yihaoxue");
	/**
	 * The screen of the last getInstance call; the share board opens over it.
	 */
	private Context context;

	private ShareManager() {
		socialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
	}

	public static synchronized ShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShareManager();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * Sets the content every platform shares: a title, a text, the page the share links to and
	 * the address of its image.
	 */
	public void shareToAll(String title, String content, String url, String imageUrl) {
		socialService.setShareTitle(title);
		socialService.setShareContent(content);
		socialService.setTargetUrl(url);
		socialService.setShareImage(imageUrl);
	}

	/**
	 * Opens the share board (WeChat, Moments, QQ, Sina) with the content set last.
	 */
	public void openShareBoard() {
		socialService.openShare((Activity) context, false);
	}

	/**
	 * Hands the result of a platform's login screen to its SSO handler.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
