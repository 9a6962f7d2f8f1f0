package com.amap.api.location;

/*
 * Stand-in for the error of an AMap location fix, from an SDK that no package registry serves.
 * Error code 0 means the fix is good.
 */
public class AMapException extends Exception {
	private final int errorCode;

	public AMapException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
