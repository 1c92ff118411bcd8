/*
 * Sends feedback and fetches the feedback list through NetRequestOnThread, and receives both
 * results in one pair of callbacks keyed by request code. requestUploadfeed posts form fields with
 * code OPINION_UPLOAD, and requestList issues a GET with code OPINION_LIST. onSuccess or onFail
 * then turns the returned string into a Message for the Handler. The two request codes double as
 * the Message what values, so the Handler can tell which call finished.
 */
package com.eldero.android.application.model.blf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.application.model.entity.OpinionEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.project.ProRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpinionBlf implements NetRequestListener {
	/**
	 * Used both as the request code passed to NetRequestOnThread and as msg.what, so changing
	 * either value changes what the Handler receives.
	 */
	public static int OPINION_UPLOAD = 111;
	public static int OPINION_LIST = 222;
	private Context context;
	private Handler handler;

	public OpinionBlf(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 请求意见上报接口
	 */
	public void requestUploadfeed(String content,String contact,String loginname) {
		// The URL comes from ProRequestUrl, and every upload carries the site, client type, uuid
		// and version from BaseConfig.
		String url = ProRequestUrl.getInstance()
				.responseOpinion();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("siteid", BaseConfig.SITEID);
		paramsMap.put("clienttype", BaseConfig.CLIENTTYPE);
		paramsMap.put("uuid", BaseConfig.UUID);
		paramsMap.put("version", BaseConfig.VERSION);
		paramsMap.put("loginname",loginname);
		paramsMap.put("content", content);
		paramsMap.put("contact", contact);
		NetRequestOnThread.postRequestOnThread(url, paramsMap,
				OPINION_UPLOAD, this);
	}
	
	/**
	 * 请求意见列表接口
	 */
	public void requestList(String loginname,int page) {
		// ProRequestUrl puts loginname and page into the URL, so this call has no form body.
		String url = ProRequestUrl.getInstance().responseOpinionlist(loginname,page);
		NetRequestOnThread.getRequestOnThread(url,
				OPINION_LIST, this);
	}

	@Override
	public void onSuccess(Bundle backDataBundle, int requestCode) {
		// The raw response text is read from the Bundle under Constant.JSON_BACK.
		String jsonback = backDataBundle.getString(Constant.JSON_BACK);// 回调字段串
		Message msg;
		if (requestCode == OPINION_UPLOAD) {
			
			try {
				JSONObject object = new JSONObject(jsonback);
				msg = new Message();
				String errormsg = "";
				// errormsg stays "" when the key is absent or JSON null, and then no Toast is
				// shown.
				if(!object.isNull("errormsg")){
				    errormsg  = object.getString("errormsg");
				}
				
				// Only a result of exactly "true" sends OPINION_UPLOAD. Any other value, a missing
				// result or a JSONException shows at most a Toast, and the Handler gets no
				// message.
				if (!object.isNull("result")) {
					String result = object.getString("result");
					if("true".equals(result)){
						if(!"".equals(errormsg)){
		                    Toast.makeText(context, errormsg,
		                            Toast.LENGTH_SHORT).show();
		                }
						msg.what = OPINION_UPLOAD;
						handler.sendMessage(msg);
					} else {
						if(!"".equals(errormsg)){
		                    Toast.makeText(context, errormsg,
		                            Toast.LENGTH_SHORT).show();
		                }
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(requestCode == OPINION_LIST){
			ArrayList<OpinionEntity> list = new ArrayList<OpinionEntity>();
			// parserList never returns null, so the Handler always receives a list, possibly an
			// empty one.
			list = parserList(jsonback);
			msg = new Message();
			msg.what = OPINION_LIST;
			msg.obj = list;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFail(Bundle backDataBundle, int requestCode) {
		String jsonback = backDataBundle.getString(Constant.JSON_BACK);
		// Only the two known failure strings get a Toast, and any other text shows nothing, but
		// REQUEST_FAIL is sent in every case.
		if (Constant.BAD_NetWork.equals(jsonback)) {
			MyToast.getInstance().showToast(context.getString(R.string.bad_net),
					context);
		} else if (Constant.SERVER_ERROR.equals(jsonback)) {
			MyToast.getInstance().showToast(
					context.getString(R.string.server_error), context);
		}
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}

	/**
	 * Maps each infolist item to an OpinionEntity and skips fields that are absent or null. A
	 * missing infolist gives an empty list. A JSONException stops the loop and returns the
	 * entities built so far: if the second of three items is not an object, only the first is
	 * returned.
	 */
	private ArrayList<OpinionEntity> parserList(String json) {
		ArrayList<OpinionEntity> list = new ArrayList<OpinionEntity>();
		try {
			JSONObject object = new JSONObject(json);
			if (!object.isNull("infolist")) {
				JSONArray array = object.getJSONArray("infolist");
				for (int i = 0; i < array.length(); i++) {
					OpinionEntity entity = new OpinionEntity();
					JSONObject jsonObject = array.getJSONObject(i);
					if (!jsonObject.isNull("iid")) {
						entity.setI_id(jsonObject.getString("iid"));
					}
					if (!jsonObject.isNull("siteid")) {
						entity.setI_siteid(jsonObject.getString("siteid"));
					}
					if (!jsonObject.isNull("content")) {
						entity.setVc_feedback(jsonObject.getString("content"));
					}
					if (!jsonObject.isNull("contact")) {
						entity.setC_contact(jsonObject.getString("contact"));
					}
					if (!jsonObject.isNull("createtime")) {
						entity.setVc_createtime(jsonObject
								.getString("createtime"));
					}
					list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
