/*
 * Turns server JSON reply strings into results for the user module: Bundles for the register and
 * login replies, and a plain string for the send-code reply. Each key is copied only when present
 * and non-null, so missing fields are simply absent. The login reply also fills a UserInfoEntity.
 * On unparsable JSON, register returns an empty Bundle, login returns null and send-code returns
 * "".
 */
package com.eldero.android.base.user.model;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 功能 解析用户模块的返回json数据 
 */
public class UserParserJson {
	
	/**
	 * The context argument is not used.
	 */
	public UserParserJson(Context context) {
		
	}

	/**
	 * 描述：解析用户注册信息
	 */
	public Bundle parserUserRegister(String result) {
		Bundle loginMap = new Bundle();
		try {
			JSONObject rootObject = new JSONObject(result);
			// isNull is true for a missing key and for a JSON null alike, so either case leaves
			// "result" out of the Bundle.
			if (!rootObject.isNull("result")) {
				String resultCode = rootObject.getString("result");
				loginMap.putString("result", resultCode);
			}
			if(!rootObject.isNull("message")){
				String message = rootObject.getString("message");
				loginMap.putString("message", message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginMap;
	}
	
	/**
	 * 描述：解析用户登录信息
	 */
	public Bundle parserUserLogin(String result) {
		Bundle loginMap = null;
		UserInfoEntity userInfoEntity = new UserInfoEntity();
		try {
			loginMap = new Bundle();
			JSONObject rootObject = new JSONObject(result);
			if (!rootObject.isNull("result")) {
				String resultCode = rootObject.getString("result");
				loginMap.putString("result", resultCode);
			}
			if(!rootObject.isNull("message")){
				String message = rootObject.getString("message");
				loginMap.putString("message", message);
			}
			if(!rootObject.isNull("type")){
				userInfoEntity.setType(rootObject.getString("type"));
			}
			if(!rootObject.isNull("loginid")){
				// The server's "loginid" becomes the user id and "name" becomes the user name.
				userInfoEntity.setUserId(rootObject.getString("loginid"));
			}if(!rootObject.isNull("name")){
				userInfoEntity.setUserName(rootObject.getString("name"));
			}if(!rootObject.isNull("headurl")){
				userInfoEntity.setHeadUrl(rootObject.getString("headurl"));
			}if(!rootObject.isNull("phone")){
				userInfoEntity.setPhone(rootObject.getString("phone"));
			}
			if(!rootObject.isNull("email")){
				userInfoEntity.setEmail(rootObject.getString("email"));
			}
				// Attached whenever parsing succeeds, even when no profile key was present, in
				// which case the entity is empty.
				loginMap.putSerializable("userInfoEntity", userInfoEntity);
		} catch (Exception e) {
			// Nulling here lets callers tell a parse failure apart from a reply that merely lacks
			// "result".
			loginMap = null;
			e.printStackTrace();
		}
		return loginMap;
	}
	
	/**
	 * 描述：解析发送验证码的返回结果
	 * @param result
	 * @return
	 */
	public String parserSendCode(String result){
		// Stays "" when "result" is missing or the JSON cannot be parsed.
		String code = "";
		try {
			JSONObject rootObject = new JSONObject(result);
			if (!rootObject.isNull("result")) {
				code = rootObject.getString("result");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return code;
	}
	
}
