package com.belrotix.app.bean;

/**
 * Teaching mode price: price holds the mode type, unit the price.
 */
public class TeachPriceJsonBean {

	private String price;
	private String unit;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
