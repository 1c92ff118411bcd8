/*
 * Fetches a taxpayer's qualification record over Volley and reports to a Handler through a
 * Message. The Message's what value separates a parsed body, an empty body, a non-"0" result and a
 * request error. The ids go into the nested body, and BaseRequestUrl turns the envelope into the
 * URL of a GET request on the shared static queue.
 */
package com.eldero.android.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldero.android.application.model.parser.MyInfoZGRDXXParser;
import com.eldero.android.config.base.BaseRequestUrl;

import java.util.HashMap;

import org.json.JSONObject;

public class MyInfoZGRDXXBlf {

	private static RequestQueue mQueue;
	private Message msg;
	private JsonObjectRequest jsonrequest;
	private Handler handler;
	private Context context;
	
	public MyInfoZGRDXXBlf(Handler handler,Context context){
		this.handler = handler;
		this.context = context;
	}
	
	/**
	 * Sends the action query_taxpayer_nsrzgrdxx, with the token in the envelope and the taxpayer
	 * number and nsrdzdah in the body.
	 */
	public void volleyMyInfoSWDJXX(String nsrsbh,String token,String nsrdzdah) {
		if (mQueue == null) {
			mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		}
		// Each call has its own local Message captured by the callbacks, and the msg field is not
		// used here.
		final Message msg = new Message();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("from", "jsgs.portals");
		map.put("token", token);
		map.put("priority", "100");
		map.put("ver", "1.0");
		map.put("action", "query_taxpayer_nsrzgrdxx");
		
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("nsrsbh", nsrsbh);
		paramsMap.put("sign", "query_taxpayer_nsrzgrdxx");
		paramsMap.put("nsrdzdah",nsrdzdah);
		
		map.put("body", new JSONObject(paramsMap));
		
		String jsonStr = new JSONObject(map).toString();
		
		String url = BaseRequestUrl.getInstance().getMyInfoZGRDXXUrl(jsonStr);
		jsonrequest = new JsonObjectRequest(url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						String flag = json.optString("result");
						if ("0".equals(flag)) {//0表示成功，其他为失败
							JSONObject jsonbody = json.optJSONObject("body");
							// length() counts keys, so an empty object "{}" is treated like a
							// missing body and gives what 0 with no obj.
							if (jsonbody == null || jsonbody.length() == 0) {
								msg.what = 0;
							} else {
								msg.what = 888;
								msg.obj = MyInfoZGRDXXParser.parseMyInfoZGRDXX(jsonbody);
							}
						} else {
							// Any result other than "0" ends here with no obj, including a missing
							// result, since optString returns "".
							msg.what = 500;
						}
						handler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						msg.what = 404;
						handler.sendMessage(msg);
					}
				});
		mQueue.add(jsonrequest);
	}
}
