package com.belrotix.app.bean;

/**
 * New version (app/getNewVersion).
 */
public class UpdateBean {

	private String changelog;
	private String fileName;
	private int forceUpdate;
	private String url;
	private String version;
	private int versionCode;

	public void setChangelog(String changelog) {
		this.changelog = changelog;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
