/*
 * Checks the status of one invoice, given the seller identifier, invoice code and invoice number,
 * and reports back to the caller's Handler. volleyFaPiaoCx wraps the three values in a JSON
 * envelope with fixed source and token strings, turns its text into a URL through BaseRequestUrl
 * and queues a Volley GET on a static shared queue. The reply maps to 888 with the parsed body, 0
 * for an empty body, 500 with the server msg, or 404 on a Volley error.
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
import com.eldero.android.application.model.parser.FaPiaoCyParser;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 发票查询
 *
 */
public class FaPiaoCxBlf {
	private Handler handler;
	/**
	 * Static, so it is created once from the first caller's Context and reused by later instances.
	 */
	private static RequestQueue mQueue;
	private Context context;
	private JsonObjectRequest jsonrequest;
	/**
	 * The listeners read this field at reply time, so calls should not overlap.
	 */
	private Message msg;
	public FaPiaoCxBlf(Handler handler, Context context){
		this.handler = handler;
		this.context = context;
	}

	public void volleyFaPiaoCx(String xhfsbh,String fpdm,String fphm){
		if (mQueue == null) {
			mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		}
		msg = new Message();
		HashMap<String, Object> jsonMap = new HashMap<String, Object>();
		// Unlike the taxpayer-status query, these fixed values are put in without
		// CustomUtil.toUtf8Str.
		jsonMap.put("from", "3rd.第三方系统编码");
		jsonMap.put("token", "授权令牌");
		jsonMap.put("action", "query_invoice_status");
		
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("fpdm", fpdm);
		bodyMap.put("fphm", fphm);
		bodyMap.put("xhfsbh", xhfsbh);
		bodyMap.put("sign", "query_invoice_status");
		
		JSONObject jsonobject = new JSONObject(bodyMap);
		jsonMap.put("body", jsonobject);
		JSONObject json = new JSONObject(jsonMap);    
		String url = BaseRequestUrl.getInstance().getFaPiaoCxUrl(json.toString());
		jsonrequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				LogUtil.idata("返回json:" + arg0.toString());
				// A reply without a result field reads as an empty string and is reported as 500.
				if("0".equals(arg0.optString("result"))){
					JSONObject objBody = arg0.optJSONObject("body");
					if(objBody == null || objBody.length() == 0){
						msg.what = 0;
					}else{
						msg.what = 888;
						// The parsed value replaces nothing else in the Message; for 0 and 404 obj
						// stays null.
						msg.obj = FaPiaoCyParser.parseFaPiaoCy(objBody);
					}
				}else{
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
