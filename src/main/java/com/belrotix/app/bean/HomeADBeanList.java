package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner list (app/banner, app/artsCircleBanner).
 */
public class HomeADBeanList implements ListEntity<HomeADBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<HomeADBean> ads = new ArrayList<HomeADBean>();

	@Override
	public List<HomeADBean> getList() {
		return ads;
	}

	public ArrayList<HomeADBean> getAds() {
		return ads;
	}

	public void setAds(ArrayList<HomeADBean> ads) {
		this.ads = ads;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceAds(ArrayList<HomeADBean> ads) {
		this.ads = new ArrayList<HomeADBean>(ads);
	}
}
