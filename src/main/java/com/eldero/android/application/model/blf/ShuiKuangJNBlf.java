/*
 * Queries a taxpayer's tax payment records for a date range over Volley and reports to a Handler
 * through a Message. The token, dates, taxpayer number and nsrdzdah go into a JSON envelope, and
 * BaseRequestUrl turns its string into a GET URL on the static shared queue. A non-"0" result
 * attaches the server's "msg" text, and request errors are logged before what 404 is sent.
 */
package com.eldero.android.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldero.android.application.model.parser.ShuiKuangJNParser;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 税款缴纳的接口
 */
public class ShuiKuangJNBlf {

	/**
	 * Created on the first call from that instance's context and reused by all instances
	 * afterwards.
	 */
	private static RequestQueue mQueue;
	private Message msg;
	private JsonObjectRequest jsonrequest;
	private Handler handler;
	private Context context;
	
	public ShuiKuangJNBlf(Handler handler,Context context){
		this.handler = handler;
		this.context = context;
	}
	
	/**
	 * cxrqq and cxrqz are sent exactly as given, with no check or conversion here.
	 */
	public void volleyShuiKuangJN(String nsrsbh,String token,String cxrqq,String cxrqz,String nsrdzdah) {
		if (mQueue == null) {
			mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		}
		// The callbacks fill this field's Message and send it.
		msg = new Message();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("from", "jsgs.portals");
		map.put("token", token);
		map.put("priority", "100");
		map.put("ver", "1.0");
		map.put("action", "query_taxpayer_nsrskjnxx");
		
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("nsrsbh", nsrsbh);
		paramsMap.put("cxrqq", cxrqq);
		paramsMap.put("cxrqz", cxrqz);
		paramsMap.put("sign", "query_taxpayer_nsrskjnxx");
		paramsMap.put("nsrdzdah", nsrdzdah);
		
		map.put("body", new JSONObject(paramsMap));
		
		String jsonStr = new JSONObject(map).toString();
		String url = BaseRequestUrl.getInstance().getShuiKuangJNUrl(jsonStr);
		jsonrequest = new JsonObjectRequest(url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						LogUtil.idata("返回json:"+json.toString());
						String flag = json.optString("result");
						// For example, {"result":"0","body":{...}} gives what 888 with the parsed
						// object, and {"result":"1","msg":"x"} gives what 500 with obj "x".
						if ("0".equals(flag)) {//0表示成功，其他为失败
							JSONObject jsonbody = json.optJSONObject("body");
							if (jsonbody == null || TextUtils.isEmpty(jsonbody.toString().trim())) {
								msg.what = 0;
							} else {
								msg.what = 888;
								msg.obj = ShuiKuangJNParser.parseShuiKuangJN(jsonbody);
							}
						} else {
							msg.what = 500;
							msg.obj = json.optString("msg");
						}
						handler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// getMessage() may be null, and then the concatenation prints "null"; the
						// throwable is still passed in, so the stack trace is logged.
						Log.i("FLJ", error.getMessage() + error.getCause(),error);
						msg.what = 404;
						handler.sendMessage(msg);
					}
				});
		mQueue.add(jsonrequest);
	}
}
