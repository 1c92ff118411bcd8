/*
 * Handles login in two steps that the caller drives through one Handler: volleyGsLoginCode fetches
 * the verification image, and volleyGsLogin sends the username, the DES-encrypted password and the
 * code the user typed. Login replies arrive as what 888 with the parsed DATA, 0 when DATA is empty
 * or missing, 500 for any RESULT other than "0000", and 404 on a Volley error. The image fetch
 * reports 8880 with a Bitmap or 8881 on any failure. Login requests go through a Volley queue
 * shared by all instances, while the image is fetched on a new plain thread.
 */
package com.eldero.android.application.model.blf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldero.android.application.model.parser.GsLoginParser;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.DesUtil;
import com.eldero.android.config.base.LogUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 国税金三登录业务逻辑处理类
 *
 */
public class GsLoginBlf {
	private Handler handler;
	/**
	 * Shared by all instances and created on first login from that instance's Context.
	 */
	private static RequestQueue mQueue;
	private Context context;
	private JsonObjectRequest jsonrequest;
	/**
	 * Neither method uses this field; each builds its own final local Message instead.
	 */
	private Message msg;
	public GsLoginBlf(Handler handler, Context context){
		this.handler = handler;
		this.context = context;
	}
	public void volleyGsLogin(String appUserName,String appPwd,String checkCode){		
				if (mQueue == null) {
					mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
				}
				// A local final Message per call, so overlapping logins each send their own
				// result.
				final Message msg = new Message();
				HashMap<String, Object> jsonMap = new HashMap<String, Object>();
				jsonMap.put("from", "3rd.第三方系统编码");
				jsonMap.put("action", "userLogin");
				HashMap<String, Object> bodyMap = new HashMap<String, Object>();
				bodyMap.put("loginmode", "0");
				bodyMap.put("username", appUserName);
				String secPwd = null;
				// If encryption throws, secPwd stays null and the request still goes out with that
				// password value.
				try {
					new DesUtil();
					secPwd = DesUtil.encrypt(appPwd, "DES_KEY_PLACEHOLDER");
				} catch (Exception e) {
					e.printStackTrace();
				}
				bodyMap.put("password", secPwd);
				bodyMap.put("sign", "userLogin");
				JSONObject jsonobject = new JSONObject(bodyMap);
				jsonMap.put("body", jsonobject);
				// The verification code goes at the top level of the envelope, beside body, not
				// inside it.
				jsonMap.put("inputcode", checkCode);
				JSONObject json = new JSONObject(jsonMap);        
				String url = BaseRequestUrl.getInstance().getGsLoginUrl(json.toString());
				// 登录url含用户名与加密后的密码，不写入日志
				Log.i("fpp123", "登录url");
				jsonrequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject arg0) {
						LogUtil.idata("返回json:" + arg0.toString());
						// Login replies use upper-case RESULT and DATA keys, unlike the lower-case
						// result and body of the query classes.
						if("0000".equals(arg0.optString("RESULT"))){
							String dataStr = "";
							try {
								// getString throws when DATA is missing, leaving dataStr empty so
								// the reply reports 0; a nested object or number comes back as its
								// string form.
								dataStr = arg0.getString("DATA");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Whitespace-only DATA also counts as empty.
							if(TextUtils.isEmpty(dataStr.toString().trim())){
								msg.what = 0;
							}else{
								msg.what = 888;
								msg.obj = GsLoginParser.parseGsLogin(dataStr);
							}
						}else{
							msg.what = 500;
						}
						handler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						LogUtil.idata("返回错误:"+arg0.getCause()+"--"+arg0.getMessage());
						msg.what = 404;
						handler.sendMessage(msg);
					}
				});
				
				mQueue.add(jsonrequest);
			}
	
	
	/**
	 * Runs the download on its own thread because URLConnection blocks; Handler.sendMessage may be
	 * called from that thread and the result is handled on the Handler's own looper.
	 */
	public void volleyGsLoginCode(){
		final Message msg = new Message();
		final String url = BaseRequestUrl.getInstance().getGsLoginCodeUrl();
		Log.i("fpp123", "登录验证码url"+url);
		new Thread(){
			
			@Override
			public void run() {
				try {
					URL httpurl = new URL(url);
					URLConnection connection = httpurl.openConnection();
					// Connecting may take up to 3000 ms and each read up to 2000 ms before an
					// exception leads to 8881.
					connection.setConnectTimeout(3000);
					connection.setReadTimeout(2000);
					// If the content is not an InputStream the cast throws and the outer catch
					// reports 8881.
					InputStream in = (InputStream) connection.getContent();
					Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						// Closed in finally so the stream is released even when decoding throws.
						in.close();
					}
					if(bitmap == null){
						msg.what = 8881;//验证码获取失败，不是登录失败
					}else{
						msg.what = 8880;
						msg.obj = bitmap;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 8881;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
