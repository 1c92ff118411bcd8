/*
 * Sends user login, registration and SMS-code requests through NetRequestOnThread and reports each
 * outcome to the caller's Handler. Each request passes this object as the listener, together with
 * one of the codes USER_REGISTER, USER_LOGIN or USER_SENDCODE. onSuccess uses that code to pick a
 * UserParserJson method and posts a Message whose what is the same code and whose obj is the
 * parsed result. onFail may show a toast and then posts BaseConfig.REQUEST_FAIL. Reading the
 * stored profile and logging out go through UserDao.
 */
package com.eldero.android.base.user.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * 功能 用户模块的数据操作类
 */
public class UserService implements NetRequestListener {

	private Context context;
	private Handler handler;
	/**
	 * Each code is used both as the request code and as Message.what, so the handler can switch on
	 * the same values.
	 */
	public static int USER_REGISTER=111;
	public static int USER_LOGIN=222;
	public static int USER_SENDCODE=333;
	
	/**
	 * The handler receives every result and must be set before any response arrives.
	 */
	public UserService(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * 功能 查询登录用户信息
	 */
	public UserInfoEntity getUserInfo(){
		UserDao dao = new UserDao(context);
		return dao.queryUserInfo();
	}
	
	/**
	 * 功能 用户登出
	 */
	public void loginout(String loginType) {
		UserDao dao = new UserDao(context);
		dao.deleteUserInfo();
		Platform platform=null;
		if ("3".equals(loginType)) {
			platform = ShareSDK.getPlatform(context,SinaWeibo.NAME);
		}else if ("4".equals(loginType)) {
			platform = ShareSDK.getPlatform(context,TencentWeibo.NAME);
		}else if("2".equals(loginType)){
			platform = ShareSDK.getPlatform(context, QQ.NAME);
		}
		if(platform!=null&&platform.isValid()){
			platform.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
		}
	}
	
	/**
	 * 功能 请求服务器进行登录操作
	 * @param loginid
	 * @param password
	 * @param type
	 */
	public void requestLogin(String loginid, String password,String type){
		String url = BaseRequestUrl.getInstance().getUserLoginUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteid", BaseConfig.SITEID);
		params.put("clienttype", BaseConfig.CLIENTTYPE);
		params.put("uuid", BaseConfig.UUID);
		params.put("version", BaseConfig.VERSION);
		// All spaces are stripped from the login id. The password is sent as a lowercase MD5 hex
		// string, or "" when it is null or empty.
		params.put("loginid", trim(loginid));
		params.put("password", md5(password));
		params.put("type", type);
		NetRequestOnThread.postRequestOnThread(url, params, USER_LOGIN, this);
	}
	
	/**
	 * 功能 请求服务器用户注册操作
	 * @param userInfo
	 */
	public void requestRegister(UserInfoEntity userInfo){
		String url = BaseRequestUrl.getInstance().getUserRegisterUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteid", BaseConfig.SITEID);
		params.put("clienttype", BaseConfig.CLIENTTYPE);
		params.put("uuid", BaseConfig.UUID);
		params.put("version", BaseConfig.VERSION);
		// Fields are copied from the entity as they are, without trimming.
		params.put("loginid",userInfo.getUserId());
		params.put("type", userInfo.getType());
		params.put("name", userInfo.getUserName());
		params.put("headurl", userInfo.getHeadUrl());
		params.put("phone",userInfo.getPhone());
		params.put("password",userInfo.getPassword());
		params.put("phonecode", userInfo.getCode());
		params.put("email", userInfo.getEmail());
		NetRequestOnThread.postRequestOnThread(url, params, USER_REGISTER, this);
	}
	
	/**
	 * 功能 请求服务器获取短信验证码
	 * @param phone
	 */
	public void requestSendCode(String phone){
		// The trimmed phone number goes into the URL, and the request is sent as a GET.
		String url = BaseRequestUrl.getInstance().getSendCode(trim(phone));
		NetRequestOnThread.getRequestOnThread(url, USER_SENDCODE, this);
	}

	@Override
	public void onSuccess(Bundle successMap, int requestCode) {
		String backJson = successMap.getString(Constant.JSON_BACK);
		UserParserJson parse = new UserParserJson(context);
		if(requestCode == USER_REGISTER){
			Bundle msger = parse.parserUserRegister(backJson);
			Message msg = new Message();
			msg.what = USER_REGISTER;
			msg.obj = msger;
			handler.sendMessage(msg);
		}else if(requestCode == USER_LOGIN){
			// obj is null when the login reply could not be parsed, so the handler has to check
			// for that.
			Bundle msger = parse.parserUserLogin(backJson);
			Message msg = new Message();
			msg.what = USER_LOGIN;
			msg.obj = msger;
			handler.sendMessage(msg);
		}else if(requestCode == USER_SENDCODE){
			// Here obj is a String, not a Bundle.
			String resultCode = parse.parserSendCode(backJson);
			Message msg = new Message();
			msg.what = USER_SENDCODE;
			msg.obj = resultCode;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFail(Bundle backMap, int requestCode) {
		String backJson = backMap.getString(Constant.JSON_BACK);
		if(Constant.BAD_NetWork.equals(backJson)){
			MyToast.getInstance().showToast(context.getString(R.string.bad_net), context);
		}else if(Constant.SERVER_ERROR.equals(backJson)){
			// On a server error only register and login show a toast; send-code failures show
			// none.
			if(requestCode == USER_REGISTER){
				MyToast.getInstance().showToast("用户注册失败", context);
			}else if(requestCode == USER_LOGIN){
				MyToast.getInstance().showToast("登录失败", context);
			}
		}
		// The same REQUEST_FAIL is posted for every request code, so the handler cannot tell from
		// what alone which request failed.
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}
	
	
	/** 
	 * MD5加密字符串 
	 * @param newStr 加密前的字符串 
	 * @return 加密后的字符串 
	 */  
	public String md5(String newStr) {  
		// Null or empty input yields "" rather than a digest.
		if(newStr==null||"".equals(newStr)){
			return "";
		}
		String MD5code=null; 
		byte[] btInput;
		char[] strs;
		try {  
			btInput = MessageDigest.getInstance("MD5").digest(newStr.getBytes("UTF-8"));  
			// Two hex characters per digest byte: the 16-byte MD5 digest gives 32 characters.
			strs = new char[btInput.length * 2]; 
			for (int i = 0, j = 0; i < btInput.length; i++) { 
				byte b = btInput[i]; 
				// The byte is sign-extended to int before the shift, and masking with 0xf keeps
				// only the high nibble. For example, byte 0xA3 (-93) gives 'a' here and '3' on the
				// next line, which makes "a3".
				strs[j++] = Character.forDigit(b >>> 4 & 0xf, 16); 
				strs[j++] = Character.forDigit(b & 0xf, 16); 
			} 
			MD5code = new String(strs);
		} catch (NoSuchAlgorithmException e) {  
			throw new RuntimeException("Huh, MD5 should be supported?", e);  
		} catch (UnsupportedEncodingException e) {  
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);  
		}  
		return MD5code;
	}

	/**
	 功能：去掉字符串中的空格
	 */
	public String trim(String result){
		// Trims the ends, then removes every inner space character. For example, " 138 0013 "
		// becomes "1380013"; tabs inside the string are kept.
		result = result.trim();
		result = result.replaceAll(" ", "");
		return result;

	}  
}
