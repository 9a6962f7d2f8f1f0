package com.amap.api.location;

import android.location.LocationListener;

/*
 * Stand-in for the location listener of the AMap location SDK, which no package registry serves.
 */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
