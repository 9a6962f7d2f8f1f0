package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/*
 * Stand-in for the listeners of the umeng share SDK, which no package registry serves.
 */
public final class SocializeListeners {

	private SocializeListeners() {
	}

	/** Told when a share starts and when it ends; eCode 200 means it was sent. */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
