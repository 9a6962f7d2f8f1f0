package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/*
 * Stand-in for the share service of the umeng share SDK, which no package registry serves.
 * Nothing is sent: the service keeps what it was given (content, platform) in public fields a
 * test can read, and a share reports STATUS_NOT_SENT (not 200) to its listener.
 */
public class UMSocialService {
	/** The status a share reports: anything but 200 means it was not sent. */
	public static final int STATUS_NOT_SENT = 40000;

	public final String descriptor;
	public final SocializeConfig config = new SocializeConfig();

	public String shareTitle;
	public String shareContent;
	public String shareImage;
	public String shareLink;
	/** The platform of the last share, null before any. */
	public SHARE_MEDIA lastPlatform;
	/** Set once openShare has been called. */
	public boolean boardShown;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Same as getConfig(). */
	public SocializeConfig c() {
		return getConfig();
	}

	public void setShareTitle(String title) {
		shareTitle = title;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/** The address of the image to share. */
	public void setShareImage(String imageUrl) {
		shareImage = imageUrl;
	}

	/** The address the share links to. */
	public void setTargetUrl(String url) {
		shareLink = url;
	}

	/** Opens the share board of the configured platforms; the stand-in only notes it. */
	public void openShare(Activity activity, boolean forceLogin) {
		boardShown = true;
	}

	/** Shares the current content straight to platform. */
	public void a(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		lastPlatform = platform;
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, STATUS_NOT_SENT, new SocializeEntity(descriptor));
		}
	}
}
