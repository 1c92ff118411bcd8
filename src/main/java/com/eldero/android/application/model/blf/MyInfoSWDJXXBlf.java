/*
 * Requests basic registration data for a taxpayer over Volley and posts the result to a Handler.
 * The type argument decides both the "sign" placed in the body and the flag later passed to the
 * parser, so one response shape is parsed in one of two ways. The other steps match the sibling
 * request classes: a JSON envelope, a URL from BaseRequestUrl, a static shared queue, and a
 * Message sent from the callbacks.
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
import com.eldero.android.application.model.parser.MyInfoSWDJXXParser;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MyInfoSWDJXXBlf {

	private static RequestQueue mQueue;
	/**
	 * Set on every call before the request is queued, and read in onResponse: 0 for a type
	 * starting with "4", 1 otherwise.
	 */
	private int flag = 0;//表示类型
	private Message msg;
	private JsonObjectRequest jsonrequest;
	private Handler handler;
	private Context context;
	
	public MyInfoSWDJXXBlf(Handler handler,Context context){
		this.handler = handler;
		this.context = context;
	}
	
	public void volleyMyInfoSWDJXX(String nsrsbh,String token,String type,String nsrdzdah) {
		if (mQueue == null) {
			mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		}
		// Each call has its own local Message, which the anonymous listeners capture, so each
		// request sends its own Message and the msg field is not used.
		final Message msg = new Message();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("from", "jsgs.portals");
		map.put("ver", "1.0");
		map.put("priority", "100");
		map.put("token", token);
		map.put("action", "query_taxpayer_swdjxx");
		
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("nsrsbh", nsrsbh);
		paramsMap.put("nsrdzdah", nsrdzdah);

		// For example, type "410..." gives sign gtnsrswdjxx and flag 0, while "91..." gives
		// query_taxpayer_swdjxx and flag 1. A null type throws here, before any request is sent.
		if (type.startsWith("4")) {// 4开头的为个人信息
			LogUtil.idata("个人基本信息");
			flag = 0;
			paramsMap.put("sign", "gtnsrswdjxx");
		} else {
			flag = 1;
			LogUtil.idata("单位基本信息");
			paramsMap.put("sign", "query_taxpayer_swdjxx");
		}

		map.put("body", new JSONObject(paramsMap));
		
		String jsonStr = new JSONObject(map).toString();
		
		String url = BaseRequestUrl.getInstance().getMyInfoSWDJXXUrl(jsonStr);
		jsonrequest = new JsonObjectRequest(url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						LogUtil.idata("返回json:"+json.toString());
						// This local String flag shadows the int field, which is why the parser
						// call names MyInfoSWDJXXBlf.this.flag explicitly.
						String flag = json.optString("result");
						if ("0".equals(flag)) {//0表示成功，其他为失败
							JSONObject jsonbody = json.optJSONObject("body");
							if (jsonbody == null || TextUtils.isEmpty(jsonbody.toString().trim())) {
								msg.what = 0;
							} else {
								msg.what = 888;
								msg.obj = MyInfoSWDJXXParser.parseMyInfoSWDJXX(jsonbody,MyInfoSWDJXXBlf.this.flag);
							}
						} else {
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
