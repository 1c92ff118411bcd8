/*
 * Queries one taxpayer record set over Volley and reports the outcome to a caller's Handler as a
 * Message. The method builds a JSON envelope holding the token and action, and nests the taxpayer
 * ids under "body". BaseRequestUrl turns the envelope string into a URL, and the request is queued
 * as a GET. The response or error callback then fills the Message and sends it. The request queue
 * is static, so all instances share it.
 */
package com.eldero.android.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldero.android.application.model.parser.MyInfoSWDJRYXXParser;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MyInfoSWDJRYXXBlf {

	/**
	 * Created lazily from the first context passed in and reused by every instance afterwards.
	 */
	private static RequestQueue mQueue;
	private Message msg;
	private JsonObjectRequest jsonrequest;
	private Handler handler;
	private Context context;
	
	public MyInfoSWDJRYXXBlf(Handler handler,Context context){
		this.handler = handler;
		this.context = context;
	}
	
	public void volleyMyInfoSWDJXX(String nsrsbh,String token,String nsrdzdah) {
		if (mQueue == null) {
			mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		}
		// The callbacks below fill this field's Message and send it when the response arrives.
		msg = new Message();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("from", "jsgs.portals");
		map.put("token", token);
		map.put("ver", "1.0");
		map.put("priority", "100");
		map.put("action", "query_taxpayer_swdjryxx");
		
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("nsrsbh", nsrsbh);
		paramsMap.put("sign", "query_taxpayer_swdjryxx");
		paramsMap.put("nsrdzdah", nsrdzdah);
		
		// The body is nested as a JSONObject, so it serializes as an object inside the envelope,
		// not as a quoted string.
		map.put("body", new JSONObject(paramsMap));
		
		String jsonStr = new JSONObject(map).toString();
		
		String url = BaseRequestUrl.getInstance().getMyInfoSWDJRYXXUrl(jsonStr);
		// Passing null as the request body makes Volley issue a GET, and the listeners are called
		// on the main thread.
		jsonrequest = new JsonObjectRequest(url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						LogUtil.idata("返回json:"+json.toString());
						// optString yields "" for a missing key, so an absent result lands in the
						// 500 branch, like any value other than "0".
						String flag = json.optString("result");
						if ("0".equals(flag)) {//0表示成功，其他为失败
							JSONObject jsonbody = json.optJSONObject("body");
							if (jsonbody == null || TextUtils.isEmpty(jsonbody.toString().trim())) {
								msg.what = 0;
							} else {
								msg.what = 888;
								msg.obj = MyInfoSWDJRYXXParser.parseMyInfoSWDJRYXX(jsonbody);
							}
						} else {
							msg.what = 500;
						}
						handler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network, timeout and parse failures all arrive here, and the Message
						// carries what 404 with no obj.
						msg.what = 404;
						handler.sendMessage(msg);
					}
				});
		mQueue.add(jsonrequest);
	}
}
