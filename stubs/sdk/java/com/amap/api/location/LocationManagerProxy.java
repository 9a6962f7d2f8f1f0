package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the location manager of the AMap location SDK, which no package registry serves.
 * It stands for the device: a request delivers one fix to the listener on the main thread, taken
 * from the System properties amap.latitude, amap.longitude, amap.city and amap.citycode (default
 * 39.9042, 116.4074, 北京市, 010).
 */
public class LocationManagerProxy {
	private static LocationManagerProxy instance;

	/** The delivery still due for each listener; a delivery no longer here is dropped. */
	private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

	private LocationManagerProxy() {
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	/** Delivers one fix to listener; minTime and minDistance have no further fixes to space out. */
	public void requestLocationData(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				if (requests.get(listener) == this) {
					requests.remove(listener);
					listener.onLocationChanged(currentLocation(provider));
				}
			}
		};
		requests.put(listener, delivery);
		new Handler(Looper.getMainLooper()).post(delivery);
	}

	/** The fix the System properties describe. */
	public static AMapLocation currentLocation(String provider) {
		AMapLocation location = new AMapLocation(provider);
		location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.9042")));
		location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.4074")));
		location.setCity(System.getProperty("amap.city", "北京市"));
		location.setCityCode(System.getProperty("amap.citycode", "010"));
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** The fix comes from the properties whatever the provider, so there is nothing to switch. */
	public void setGpsEnable(boolean enable) {
	}

	/** Drops a fix not yet delivered to listener. */
	public void removeUpdates(AMapLocationListener listener) {
		requests.remove(listener);
	}

	/** Drops every pending fix; the next getInstance gives a new manager. */
	public void destory() {
		requests.clear();
		synchronized (LocationManagerProxy.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
