package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts with news.
 */
public class UserIsNewBeanList implements ListEntity<UserIsHasNewBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<UserIsHasNewBean> items = new ArrayList<UserIsHasNewBean>();

	@Override
	public List<UserIsHasNewBean> getList() {
		return items;
	}

	public ArrayList<UserIsHasNewBean> getItemList() {
		return items;
	}

	public void setItems(ArrayList<UserIsHasNewBean> items) {
		this.items = items;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void setItemList(ArrayList<UserIsHasNewBean> items) {
		this.items = new ArrayList<UserIsHasNewBean>(items);
	}
}
