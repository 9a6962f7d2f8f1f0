/*
 * Holder for a new-version answer. Only versionCode can be read back, through getVersionNo. Other
 * setters store under unrelated names, for example setUrl into changelog and setResult into
 * version.
 */
package com.belrotix.app.bean;

/**
 * New version (app/getNewVersion).
 */
public class UpdateBean {

	private String changelog;
	private String fileName;
	/**
	 * forceUpdate and versionCode are ints and stay 0 until set. A caller comparing getVersionNo
	 * with an installed code gets 0 if setVersionNo never ran.
	 */
	private int forceUpdate;
	private String url;
	private String version;
	private int versionCode;

	public void setUrl(String changelog) {
		this.changelog = changelog;
	}

	public void setDetail(String fileName) {
		this.fileName = fileName;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setVersionString(String url) {
		this.url = url;
	}

	public void setResult(String version) {
		this.version = version;
	}

	public void setVersionNo(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionNo() {
		return versionCode;
	}
}
