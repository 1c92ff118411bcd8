/*
 * Sends a taxpayer credit-rating query through Volley and reports the outcome to the caller's
 * Handler as a Message. The constructor only stores the Handler and Context. Each
 * volleyXinyongDJCx call builds a JSON envelope, turns it into the request URL and queues the
 * request on a queue that all instances share. XinyongDJCxParser turns a successful body into the
 * result object.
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
import com.android.volley.toolbox.Volley;
import com.eldero.android.application.model.parser.XinyongDJCxParser;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明  纳税人信用等级查询的网络请求
 */
public class XinyongDJCxBlf {

	private JsonObjectRequest jsonrequest;
	private Handler handler;
	private Message msg;
	/**
	 * Static, so one queue serves every instance; it is built lazily from the Context of whichever
	 * instance sends first.
	 */
	private static RequestQueue mQueue; 
	private Context context;
	public XinyongDJCxBlf(Handler handler,Context context){
		this.handler = handler;
		this.context = context;
	}
	
	
	/**volley请求  纳税人信用等级查询
	 * @param nsrsbh 纳税人识别号
	 * @param nsrmc 纳税人名称
	 * @param pdnd 判定年度
	 */
	public void volleyXinyongDJCx(String nsrsbh,String nsrmc,String pdnd){
		if(mQueue == null){
			mQueue = Volley.newRequestQueue(context);
		}
		// Each call gets a new Message, and it is final because both anonymous listeners below
		// capture it and set what and obj on it.
		final Message msg = new Message();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("from", CustomUtil.toUtf8Str("3rd.第三方系统编码"));//第三方系统编码
		map.put("token", CustomUtil.toUtf8Str("授权令牌"));//授权令牌
		map.put("action", "query_taxpayer_credit");//服务地址
		
		Map<String, Object> map1 = new HashMap<String, Object>();
		// Only the name goes through CustomUtil.toUtf8Str; nsrsbh and pdnd are put in unchanged.
		map1.put("nsrmc", CustomUtil.toUtf8Str(nsrmc));//纳税人名称
		map1.put("nsrsbh", nsrsbh);//纳税人识别号
		map1.put("pdnd", pdnd);//判定年度
		map1.put("sign", "query_taxpayer_credit");//服务地址
		
		map.put("body", new JSONObject(map1));
		
		// The outer map, with the inner map nested as a JSONObject under "body", is serialized and
		// handed to BaseRequestUrl to build the URL.
		String requestUrl = BaseRequestUrl.getInstance().getXinyongDJCxUrl(new JSONObject(map).toString());
		// A null request JSON makes this Volley constructor send a GET.
		jsonrequest = new JsonObjectRequest(requestUrl, null, 
				new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								LogUtil.idata("返回json:" + response.toString());
								String result = response.optString("result");
								// Result "0" with a body object gives what=888 and the parsed
								// entity, result "0" without one gives 0, any other result gives
								// 500 with the server's msg text, and a Volley error gives 404.
								if("0".equals(result)){
									//只有result返回为 0时代表成功
									JSONObject body = response.optJSONObject("body");
									if(body == null || TextUtils.isEmpty(body.toString().trim())){
										msg.what = 0;//服务器错误
									}else{
										msg.what = 888;//成功
										msg.obj = XinyongDJCxParser.parseXinyongDJCx(body);
									}
								}else{
									msg.what = 500;
									msg.obj = response.optString("msg");//请求错误
								}
								handler.sendMessage(msg);
							}}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						msg.what = 404;//网络请求失败
						handler.sendMessage(msg);
					}
				});
			mQueue.add(jsonrequest);
	}
	
}
