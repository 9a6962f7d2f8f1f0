package com.easemob;

/*
 * Stand-in for the callback of the easemob chat SDK, which no package registry serves.
 */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
