package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * City list (app/getcity).
 */
public class CityAreaBeanList implements ListEntity<CityAreaBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<CityAreaBean> cityAreas = new ArrayList<CityAreaBean>();

	@Override
	public List<CityAreaBean> getList() {
		return cityAreas;
	}

	public ArrayList<CityAreaBean> getAreaList() {
		return cityAreas;
	}

	public void setAreas(ArrayList<CityAreaBean> cityAreas) {
		this.cityAreas = cityAreas;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceAreas(ArrayList<CityAreaBean> cityAreas) {
		this.cityAreas = new ArrayList<CityAreaBean>(cityAreas);
	}
}
