/*
 * Fetches the tax-filing calendar for the current year and month and delivers it to the caller's
 * Handler. The URL is built from the device clock at call time, and a reply counts as successful
 * only when both its MSG text and its RESULT code match before DATA is parsed. The what code is
 * 888 with the parsed array, 0 when there are no entries, 500 for any other reply, and 404 on a
 * Volley error.
 */
package com.eldero.android.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldero.android.application.model.parser.BanshuiCanlendarParser;
import com.eldero.android.config.base.BaseRequestUrl;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class BanshuiCanlendarBlf {
	private Handler handler;
	/**
	 * Static and shared by all instances, created from the first caller's Context.
	 */
	private static RequestQueue mQueue;
	private Context context;
	private JsonObjectRequest jsonrequest;
	private Message msg;
	public BanshuiCanlendarBlf(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}

	public void volleyBanshuiCanlendar(){
		if (mQueue == null) {
			mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		}
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1; March gives 2+1=3, padded below to "03",
		// while December gives "12" and stays as is.
		String monthStr = (calendar.get(Calendar.MONTH) + 1) + ""; 
		if (monthStr.length() <= 1) {
			monthStr = "0" + monthStr;
		}
		String url = BaseRequestUrl.getInstance().getBanshuiCanledarUrl((calendar.get(Calendar.YEAR) + ""), monthStr);
		msg = new Message();
		jsonrequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				if("获取成功".equals(arg0.optString("MSG")) && "0000".equals(arg0.optString("RESULT"))){	
					JSONArray array = arg0.optJSONArray("DATA");
					if (array == null || array.length() == 0) {
						msg.what = 0;
					} else {
						msg.what = 888;
						msg.obj = BanshuiCanlendarParser.parseBanshuiCanlendar(array);
					}
				}else{
					// No server message is attached in this case, so msg.obj stays null.
					msg.what = 500;
				}
				handler.sendMessage(msg);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				msg.what = 404;
				handler.sendMessage(msg);
			}
		});
		mQueue.add(jsonrequest);
	}

}
