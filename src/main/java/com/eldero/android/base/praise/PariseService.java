/*
 * Sends like requests and like-count requests through NetRequestOnThread, then turns the JSON
 * replies into Handler messages for the caller. Each request carries PARISE or PARISE_NUM as its
 * request code, so onSuccess and onFail can tell the two replies apart. A successful like posts a
 * PARISE message with no payload. A count reply posts a PARISE_NUM message carrying a
 * PariseNumEntity. Failures show only toasts.
 */
package com.eldero.android.base.praise;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前服务用来进行点赞和获取点赞的相关信息
 */
public class PariseService implements NetRequestListener {

	/**
	 * These request codes are also used as Message.what values, so any Handler given to this
	 * service must compare msg.what against these same fields.
	 */
	public static int PARISE_NUM = 222; // 获取点赞的相关信息
	public static int PARISE = 111; // 进行点赞
	
	private Context context;
	private Handler handler;
	
	/**自定义Toast来显示点赞结果的视图*/
	PariseToastView toastView;
	
	/**
	 * The context is used for the inflater, string resources and toasts; the handler receives
	 * every result message.
	 */
	public PariseService(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * 该方法的参数根据具体情况而定
	 */
	public void requestParise(String str0,String str1,int num0){
		String url = BaseRequestUrl.getInstance().getPraiseUrl(str0, str1, num0);
		// The request code is passed back to onSuccess or onFail with the reply, which is how the
		// reply is routed to the right branch.
		NetRequestOnThread.getRequestOnThread(url, PARISE, PariseService.this);
	}
	
	/**
	 * 该方法的参数根据具体情况而定
	 */
	public void requestPariseNum(String str0,String str1,int num0){
		String url = BaseRequestUrl.getInstance().getNumUrl(str0, str1, num0);
		NetRequestOnThread.getRequestOnThread(url, PARISE_NUM, PariseService.this);
	}
	
	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		// JSON_BACK holds the raw response body for both request codes.
		String content = bundle.getString(Constant.JSON_BACK);
		if(requestCode == PARISE){
			try {
				JSONObject object = new JSONObject(content);
				// Only "true" sends the PARISE message that adds one locally; "false" shows a
				// toast and leaves the count as it is.
				if(!object.isNull("result")){
					String data = object.getString("result");
					if("true".equals(data)){
						//弹出Toast；数量+1
						showToast("+1");
						Message msg = new Message();
						msg.what = PARISE;
						handler.sendMessage(msg);
					}else if("false".equals(data)){
						//数量保持不加
						MyToast.getInstance().showToast("点赞失败", context);
					}
				}
			} catch (JSONException e) {
				// On malformed JSON no message is sent, so the caller's view keeps its current
				// state.
				e.printStackTrace();
			}
		}else if(requestCode == PARISE_NUM){
			try {
				JSONObject object = new JSONObject(content);
				// Fields that are absent or null in the reply are never set on the entity, so the
				// receiver has to check each value before using it.
				PariseNumEntity entity = new PariseNumEntity();
				if(!object.isNull("visitnum")){
					entity.setVisitnum(object.getString("visitnum"));
				}
				if(!object.isNull("commentnum")){
					entity.setCommentnum(object.getString("commentnum"));
				}
				if(!object.isNull("goodnum")){
					entity.setGoodnum(object.getString("goodnum"));
				}
				if(!object.isNull("isgood")){
					entity.setIsgood(object.getString("isgood"));
				}
				Message msg = new Message();
				msg.what = PARISE_NUM;
				msg.obj = entity;
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFail(Bundle bundle, int requestCode) {
		String content = bundle.getString(Constant.JSON_BACK);
		// A bad network shows a toast for either request, but a server error shows one only for a
		// like; a failed count request gives no feedback.
		if(Constant.BAD_NetWork.equals(content)){
			MyToast.getInstance().showToast(context.getString(R.string.bad_net), context);
		}else if(Constant.SERVER_ERROR.equals(content)){
			if(requestCode == PARISE){
				MyToast.getInstance().showToast("点赞失败", context);
			}
		}
	}
	
	public void showToast(String str){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh view and builds a new PariseToastView, which replaces the one
        // held in toastView.
        View view = inflater.inflate(R.layout.parise_toast_layout, null);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        tip.setText(str);
        
        toastView = new PariseToastView(context);
        toastView.setView(view);
        toastView.setDuration(2000);
        toastView.setAnimation(R.style.PariseToast).show();
	}
}
