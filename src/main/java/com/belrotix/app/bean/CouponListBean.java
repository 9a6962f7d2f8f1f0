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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
