package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon list (coupon/getmycouponlist).
 */
public class CouponListBeanList implements ListEntity<CouponListBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<CouponListBean> coupons = new ArrayList<CouponListBean>();

	@Override
	public List<CouponListBean> getList() {
		return coupons;
	}

	public ArrayList<CouponListBean> getCouponList() {
		return coupons;
	}

	public void setCoupons(ArrayList<CouponListBean> coupons) {
		this.coupons = coupons;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceCoupons(ArrayList<CouponListBean> coupons) {
		this.coupons = new ArrayList<CouponListBean>(coupons);
	}
}
