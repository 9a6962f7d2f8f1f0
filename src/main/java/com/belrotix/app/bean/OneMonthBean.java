package com.belrotix.app.bean;

/**
 * Days with lessons in a month (app/course/studentOneMonthSchedule).
 */
public class OneMonthBean {

	private String month;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
