/*
 * Singleton that requests location updates from the AMap location service and copies each good fix
 * into AppContext, both into its in-memory fields and into its persisted preferences.
 * startLocation must run before any update arrives, and stopLocation ends them.
 */
package com.belrotix.app;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class AppLocation implements AMapLocationListener
{
	private static AppLocation instance;
	private static LocationManagerProxy locationManager;

	private AppLocation() {
	}

	public static AppLocation getInstance() {
		if (instance == null) {
			instance = new AppLocation();
		}
		return instance;
	}

	public void startLocation(Activity activity) {
        locationManager = LocationManagerProxy.getInstance(activity);
        // Asks the network-based lbs provider for updates, with one minute and 15 as the time and
        // distance thresholds, and with GPS switched off.
        locationManager.requestLocationData("lbs", 60*1000, 15, this);
        locationManager.setGpsEnable(false);
	}

	@Override
	public void onLocationChanged(Location location)
	{
		
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		
	}

	@Override
	public void onLocationChanged(AMapLocation location)
	{
        // Fixes with a nonzero error code are ignored, so the earlier values stay.
        if (location != null && location.getAMapException().getErrorCode() == 0)
        {
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            
            AppContext.getInstance().latitude = String.valueOf(geoLat);
            AppContext.getInstance().longitude = String.valueOf(geoLng);
            AppContext.setLatitude(String.valueOf(geoLat));
            AppContext.setLongitude(String.valueOf(geoLng));
            String tempStr = location.getCity();
            // A city ending in 市 loses that last character, so a three-character name becomes two;
            // an empty city keeps the previous one, but cityCode is overwritten either way.
            String isCity = tempStr.length() > 0 ? tempStr.substring(tempStr.length()-1, tempStr.length()) : "";
            if(isCity.equals("市")){
            	tempStr = tempStr.substring(0, tempStr.length()-1);
            	AppContext.getInstance().city = tempStr;
            	AppContext.setCity(tempStr);
            }
            else if(tempStr.length() > 0){
            	AppContext.getInstance().city = tempStr;
            	AppContext.setCity(tempStr);
            }
            tempStr = location.getCityCode();
            AppContext.getInstance().cityCode = tempStr;
            AppContext.setCityCode(tempStr);
        }
	}
	
	public void stopLocation(){
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
       	// The manager is static, so clearing it here lets a later startLocation create a fresh
       	// one.
       	locationManager = null;
	}
}
