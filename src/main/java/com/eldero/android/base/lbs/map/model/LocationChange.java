/*
 * Reads the stored latitude and longitude from the "mapinfo" preferences and sends them, in
 * longitude,latitude order, to the Baidu coordinate conversion service. On a usable reply it
 * writes the returned x and y back over the same two keys. The request goes through
 * NetRequestOnThread and the answer arrives in a listener callback, so the stored values change
 * some time after geocoder has returned.
 */
package com.eldero.android.base.lbs.map.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationChange {

	public void geocoder(Context context){
		// If neither key has been stored yet, both read as "", and the URL then carries only ","
		// as its coords.
		final SharedPreferences prefs = context.getSharedPreferences("mapinfo",
				Context.MODE_PRIVATE);
		final String latitude=prefs.getString("latitude", "");
		String longitude=prefs.getString("longitude", "");
		String url="http://api.map.baidu.com/geoconv/v1/?coords="+longitude+","+latitude+"&from=1&to=5&ak=YOUR_BAIDU_AK";
		NetRequestOnThread.getRequestOnThread(url, 0, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int code) {
				String data=bundle.getString(Constant.JSON_BACK);
				// Replies that are null, empty, contain "errorCode" or equal "outime" are dropped,
				// and onFail does nothing, so a failed conversion leaves the stored coordinates as
				// they were.
				if(data!=null&&!"".equals(data)&&!data.contains("errorCode")&&!"outime".equals(data)){
					try {
						JSONObject jsonObject = new JSONObject(data);
						JSONArray jsonArray=jsonObject.getJSONArray("result");
						// Each element of "result" writes over the same two keys, with x going to
						// longitude and y to latitude, so when there are several entries the last
						// one to carry a value wins.
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonObject2=new JSONObject(jsonArray.get(i).toString());
							if(!jsonObject2.isNull("x")){
								prefs.edit().putString("longitude", String.valueOf(jsonObject2.getDouble("x"))).commit();		
							}
							if(!jsonObject2.isNull("y")){
								prefs.edit().putString("latitude", String.valueOf(jsonObject2.getDouble("y"))).commit();	
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}		
			@Override
			public void onFail(Bundle bundle, int code) {
			}
		});
	}
}
