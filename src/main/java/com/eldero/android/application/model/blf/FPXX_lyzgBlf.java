/*
 * Queries invoice records for a taxpayer over a date range and posts the outcome to the caller's
 * Handler. The caller's token and the taxpayer number and dates go into a JSON envelope with fixed
 * source, priority and version values; its text is handed to BaseRequestUrl to make the URL of a
 * Volley GET. The reply is reported as 888 with the parsed body, 0 when body is missing or empty,
 * 500 with the server's msg, or 404 on a Volley error.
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
import com.eldero.android.application.model.parser.FPXX_lyzgParser;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class FPXX_lyzgBlf {
	private Handler handler;
	/**
	 * One queue shared by all instances, built from the Context of the first caller.
	 */
	private static RequestQueue mQueue;
	private Context context;
	private JsonObjectRequest jsonrequest;
	/**
	 * Replaced on each call; pending listeners send whichever Message this field holds when their
	 * reply arrives.
	 */
	private Message msg;
	public FPXX_lyzgBlf(Handler handler, Context context){
		this.handler = handler;
		this.context = context;
	}
	
	public void volleyFPXX_lyzg(String nsrsbh,String token,String cxrqq,String cxrqz){
		if (mQueue == null) {
			mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		}
		msg = new Message();
		HashMap<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("from", "jsgs.portals");
		jsonMap.put("token", token);
		jsonMap.put("priority", "100");
		jsonMap.put("ver", "1.0");
		jsonMap.put("action", "query_taxpayer_fplyzgxx");
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("nsrsbh",nsrsbh);
		bodyMap.put("cxrqq",cxrqq);
		bodyMap.put("cxrqz", cxrqz);
		// The sign value matches the action name.
		bodyMap.put("sign", "query_taxpayer_fplyzgxx");
		JSONObject jsonobject = new JSONObject(bodyMap);
		jsonMap.put("body", jsonobject);
		JSONObject json = new JSONObject(jsonMap);
		String url = BaseRequestUrl.getInstance().getFPXX_lyzgUrl(json.toString());
		jsonrequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject arg0) {
				LogUtil.idata("返回json:" + arg0.toString());
				if("0".equals(arg0.optString("result"))){
					// optJSONObject gives null both when body is absent and when it is not an
					// object, and both cases report 0.
					JSONObject objBody = arg0.optJSONObject("body");
					if(objBody == null || objBody.length() == 0){
						msg.what = 0;
					}else{
						msg.what = 888;
						msg.obj = FPXX_lyzgParser.parseFPXX_lyzg(objBody);
					}
				}else{
					// Any result other than "0", including a missing one, lands here with the
					// server's msg text, which is empty if absent.
					msg.what = 500;
					msg.obj = arg0.optString("msg");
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
