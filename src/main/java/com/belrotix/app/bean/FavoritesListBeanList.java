package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite list (app/getmyfavorites).
 */
public class FavoritesListBeanList implements ListEntity<FavoritesListBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<FavoritesListBean> favorites = new ArrayList<FavoritesListBean>();

	@Override
	public List<FavoritesListBean> getList() {
		return favorites;
	}

	public ArrayList<FavoritesListBean> getFavoriteList() {
		return favorites;
	}

	public void setFavorites(ArrayList<FavoritesListBean> favorites) {
		this.favorites = favorites;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceFavorites(ArrayList<FavoritesListBean> favorites) {
		this.favorites = new ArrayList<FavoritesListBean>(favorites);
	}
}
