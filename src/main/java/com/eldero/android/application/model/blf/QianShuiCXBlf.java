/*
 * Runs an owed-tax query for a taxpayer over a date range with Volley and hands the outcome to a
 * Handler. The taxpayer name and the envelope's from and token values pass through
 * CustomUtil.toUtf8Str before BaseRequestUrl serializes the envelope into the URL. Response
 * handling matches the other request classes, except that a non-"0" result also carries the
 * server's "msg" text as the Message obj.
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
import com.eldero.android.application.model.parser.QianShuiCXParser;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class QianShuiCXBlf {
	
	/**
	 * Shared by all instances and built from whichever context first reaches volleyXinyongDJCx.
	 */
	private static RequestQueue mQueue;
	private Message msg;
	private JsonObjectRequest jsonrequest;
	private Handler handler;
	private Context context;
	
	public QianShuiCXBlf(Handler handler,Context context){
		this.handler = handler;
		this.context = context;
	}
	
	//调用欠税查询接口
	public void volleyXinyongDJCx(String nsrsbh,String nsrmc,String cxrqq,String cxrqz){
		if (mQueue == null) {
			mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		}
		// The callbacks fill this Message and send it to the handler.
		msg = new Message();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("from", CustomUtil.toUtf8Str("3rd.第三方系统编码"));
		map.put("token", CustomUtil.toUtf8Str("授权令牌"));
		// This envelope carries no ver or priority keys, unlike the other query classes.
		map.put("action", "query_taxpayer_owetaxes");
		
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("nsrmc", CustomUtil.toUtf8Str(nsrmc));
		paramsMap.put("nsrsbh", nsrsbh);
		paramsMap.put("cxrqq", cxrqq);
		paramsMap.put("cxrqz", cxrqz);
		paramsMap.put("sign", "query_taxpayer_owetaxes");
		
		map.put("body", new JSONObject(paramsMap));
		
		String jsonStr = new JSONObject(map).toString();
		String url = BaseRequestUrl.getInstance().getQianShuiCxUrl(jsonStr);
		
		jsonrequest = new JsonObjectRequest(url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						LogUtil.idata("返回json:"+json.toString());
						String flag = json.optString("result");
						if ("0".equals(flag)) {//0表示成功，其他为失败
							JSONObject jsonbody = json.optJSONObject("body");
							if (jsonbody == null || TextUtils.isEmpty(jsonbody.toString().trim())) {
								msg.what = 0;
							} else {
								msg.what = 888;
								msg.obj =QianShuiCXParser.parseQianShuiCX(jsonbody);
							}
						} else {
							msg.what = 500;
							// optString gives "" when msg is missing, so the Handler may receive
							// an empty string as obj.
							msg.obj = json.optString("msg");
						}
						handler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Request errors send what 404 with no obj, so the Handler cannot rely on
						// obj being a String.
						msg.what = 404;
						handler.sendMessage(msg);
					}
				});
		mQueue.add(jsonrequest);
	}
}
