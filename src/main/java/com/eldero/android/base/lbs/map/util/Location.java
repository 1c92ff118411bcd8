/*
 * Starts a Baidu LocationClient and, for each non-null fix, stores latitude, longitude, address
 * and city under the "mapinfo" preferences in a single commit. mLocClient is static and replaced
 * by every constructor call, so it always refers to the client of the newest instance.
 */
package com.eldero.android.base.lbs.map.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class Location {
	public static LocationClient mLocClient;
	LocationClientOption option;
	private  String locationName;
	private  String locationCity;
	private double latitude;
	private  double longitude;
	private Context mContext;
	public Location(Context context) {
		mLocClient = new LocationClient(context);
		option = new LocationClientOption();
		mContext=context;
	}
	/**
	 * Every call adds another listener to the client, so repeated calls store each fix once per
	 * registered listener.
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
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				locationName=location.getAddrStr();
				locationCity=location.getCity();
				SharedPreferences.Editor editor = mContext.getSharedPreferences("mapinfo",
						Context.MODE_PRIVATE).edit();		
				// Double.toString yields the same text as the String.valueOf used by GetLocation,
				// so code reading these keys sees one number format whichever class wrote them.
				editor.putString("latitude", Double.toString(latitude));
				editor.putString("longitude", Double.toString(longitude));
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
