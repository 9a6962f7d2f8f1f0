package com.belrotix.app.bean;

/**
 * Days with lessons in a month (app/course/studentOneMonthSchedule).
 */
public class OneMonthBean {

	private String month;

	public String getResult() {
		return month;
	}

	public void setResult(String month) {
		this.month = month;
	}
}
