/*
 * Gets the device position in two ways and stores the results in the "mapinfo" preferences that
 * LocationChange also uses. getMyLocation reads the network provider's last known fix, stores its
 * latitude and longitude, then hands them to LocationChange for conversion. locate starts a Baidu
 * LocationClient whose listener stores only the address and city. The constructor creates the
 * client and option that both paths rely on, and mLocClient is static, so each new GetLocation
 * replaces the client seen by every instance.
 */
package com.eldero.android.base.lbs.map.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.eldero.android.base.lbs.map.model.LocationChange;

public class GetLocation {
	/**
	 * Static and reassigned in every constructor, so it holds the client of the instance built
	 * most recently.
	 */
	public static LocationClient mLocClient;
	LocationClientOption option;
	private  String locationName;
	private  String locationCity;
	private double latitude;
	private  double longitude;
	private Context mContext;
	public GetLocation(Context context) {
		mLocClient = new LocationClient(context);
		option = new LocationClientOption();
		mContext=context;
	}
	   /**
	    * When the provider has no last known fix, nothing is stored and no conversion is started.
	    */
	   public void getMyLocation() {
		  	final LocationManager locationManager;
	        String serviceName = Context.LOCATION_SERVICE;
	        locationManager = (LocationManager) mContext.getSystemService(serviceName);
	        String provider = LocationManager.NETWORK_PROVIDER;
	        // Asks for updates every 1000 ms with no minimum distance. The listener removes itself
	        // on the first one, and the position comes from getLastKnownLocation below.
	        locationManager.requestLocationUpdates(provider, 1000, 0, new LocationListener() {
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}
				@Override
				public void onProviderEnabled(String provider) {
				}
				@Override
				public void onProviderDisabled(String provider) {
				}
				@Override
				public void onLocationChanged(android.location.Location location) {
					locationManager.removeUpdates(this);
				}
			});
	        // This is read right after registering the listener, so it reflects whatever fix the
	        // provider already held, not the update just requested.
	        android.location.Location location = locationManager.getLastKnownLocation(provider);
	        if(location!=null){
	        	latitude = location.getLatitude();
				longitude = location.getLongitude();
				SharedPreferences prefs = mContext.getSharedPreferences("mapinfo",
						Context.MODE_PRIVATE);
				// Both keys are committed before geocoder runs, because geocoder reads them back
				// from the preferences rather than taking them as arguments.
				prefs.edit().putString("latitude", String.valueOf(latitude)).commit();
				prefs.edit().putString("longitude", String.valueOf(longitude)).commit();
				new LocationChange().geocoder(mContext);
	        }
	    }
	/**
	 * Each call registers one more listener on the shared client, so calling it twice delivers
	 * every fix to two listeners.
	 */
	public void locate() {
		option.setAddrType("all");
		option.setPoiExtraInfo(true);
		option.setPriority(2);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new MyLocationListenner());
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				locationName=location.getAddrStr();
				locationCity=location.getCity();
				// Only the address and city are written here; unlike Location's listener, the
				// fix's coordinates are not stored.
				SharedPreferences.Editor editor = mContext.getSharedPreferences("mapinfo",
						Context.MODE_PRIVATE).edit();		
				editor.putString("locationName", locationName);
				editor.putString("locationCity", locationCity);
				editor.commit();
			}
		}
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
