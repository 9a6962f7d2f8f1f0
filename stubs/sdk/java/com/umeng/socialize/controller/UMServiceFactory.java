package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the service factory of the umeng share SDK, which no package registry serves: one
 * share service per descriptor, so every screen sharing under "yihaoxue" sees the same one.
 */
public final class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			services.put(descriptor, service);
		}
		return service;
	}
}
