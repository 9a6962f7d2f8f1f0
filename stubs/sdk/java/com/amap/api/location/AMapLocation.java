package com.amap.api.location;

import android.location.Location;

/*
 * Stand-in for a location fix of the AMap location SDK, which no package registry serves: a
 * Location plus the city, its code and an error.
 */
public class AMapLocation extends Location {
	private String city;
	private String cityCode;
	private final AMapException exception = new AMapException(0, "success");

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public AMapException getAMapException() {
		return exception;
	}
}
