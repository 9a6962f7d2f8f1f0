/*
 * Serializable node of a two-level menu. It holds a name kept in subtitle, a value given to setId
 * kept in iconUrl, and a list of LinkMenuChildBean children.
 */
package com.belrotix.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class type with its sub types (app/getclasstype).
 */
public class LinkMenuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * children starts null and stays null until setChildren runs. getChildren hands back that same
	 * list object.
	 */
	private ArrayList<LinkMenuChildBean> children;
	private String iconUrl;
	private String subtitle;

	public ArrayList<LinkMenuChildBean> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<LinkMenuChildBean> children) {
		this.children = children;
	}

	public void setId(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return subtitle;
	}

	public void setName(String subtitle) {
		this.subtitle = subtitle;
	}
}
