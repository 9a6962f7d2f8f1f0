package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Class type list (app/getclasstype).
 */
public class LinkMenuBeanList implements ListEntity<LinkMenuBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<LinkMenuBean> links = new ArrayList<LinkMenuBean>();

	@Override
	public List<LinkMenuBean> getList() {
		return links;
	}

	public ArrayList<LinkMenuBean> getMenuItems() {
		return links;
	}

	public ArrayList<LinkMenuBean> getMenus() {
		return links;
	}

	public void setMenus(ArrayList<LinkMenuBean> links) {
		this.links = links;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceMenus(ArrayList<LinkMenuBean> links) {
		this.links = new ArrayList<LinkMenuBean>(links);
	}
}
