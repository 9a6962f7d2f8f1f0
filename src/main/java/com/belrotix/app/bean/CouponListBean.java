/*
 * Serializable coupon of eight strings; the code and id pairs use fields of the same name, while
 * every other accessor works on a field with a different name.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Coupon; JsonUtils.parseCoupons decides which key lands in which field.
 */
public class CouponListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String amount;
	private String code;
	private String condition;
	private String endDate;
	private String id;
	private String startDate;
	private String status;
	private String title;

	public String getCouponPrice() {
		return amount;
	}

	public void setCouponPrice(String amount) {
		this.amount = amount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCouponNote(String condition) {
		this.condition = condition;
	}

	/**
	 * getStartTime and setStartTime hold endDate, whereas setCreateTime writes startDate, so the
	 * StartTime pair returns what was stored under endDate.
	 */
	public String getStartTime() {
		return endDate;
	}

	public void setStartTime(String endDate) {
		this.endDate = endDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCreateTime(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * getEndTime returns status, the value setEndTime stored.
	 */
	public String getEndTime() {
		return status;
	}

	public void setEndTime(String status) {
		this.status = status;
	}

	public String getCouponName() {
		return title;
	}

	public void setCouponName(String title) {
		this.title = title;
	}
}
