package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list (app/order/getorderlist).
 */
public class LessonOrderBeanList implements ListEntity<LessonOrderBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<LessonOrderBean> orders = new ArrayList<LessonOrderBean>();

	@Override
	public List<LessonOrderBean> getList() {
		return orders;
	}

	public ArrayList<LessonOrderBean> getOrderList() {
		return orders;
	}

	public void setOrders(ArrayList<LessonOrderBean> orders) {
		this.orders = orders;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceOrders(ArrayList<LessonOrderBean> orders) {
		this.orders = new ArrayList<LessonOrderBean>(orders);
	}
}
