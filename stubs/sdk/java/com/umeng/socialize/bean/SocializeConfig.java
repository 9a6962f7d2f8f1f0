package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/*
 * Stand-in for the share settings of the umeng share SDK, which no package registry serves.
 */
public class SocializeConfig {
	/** The platforms the share board offers, as last set. */
	public SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	/** No platform logs in by SSO here, so there is never a handler for a result. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	/** Called before each direct share; there is no share toast to turn off here. */
	public void p() {
	}
}
