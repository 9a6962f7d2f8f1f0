package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Post list (app/tweet/list, app/tweet/userTweetlist); getTotal gives the total (field title).
 */
public class FriendList implements ListEntity<Friend> {

	private static final long serialVersionUID = 1L;

	private ArrayList<Friend> friends = new ArrayList<Friend>();
	private String title;

	@Override
	public List<Friend> getList() {
		return friends;
	}

	public void setFriends(ArrayList<Friend> friends) {
		this.friends = friends;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceFriends(ArrayList<Friend> friends) {
		this.friends = new ArrayList<Friend>(friends);
	}

	public String getTotal() {
		return title;
	}

	public void setTotal(String title) {
		this.title = title;
	}
}
