package com.belrotix.app.bean;

/**
 * Answer envelope: code and message (JsonUtils.parseResult). code 1 means success; parseResult
 * also gives 1 when the answer has no code.
 */
public class Result {

	private int code;
	private String message;

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return code == 1;
	}
}
