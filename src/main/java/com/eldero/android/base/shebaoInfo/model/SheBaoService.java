/*
 * Runs one lookup request and reports its result to the search screen's Handler as a message code:
 * 111 when SheBaoParser built a record, 444 when the reply was the timeout marker or an error
 * payload, and 0 on a JSON error or a failed request. No parsed data travels in the message; the
 * receiver reads it from SheBaoParser's static fields.
 */
package com.eldero.android.base.shebaoInfo.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import org.json.JSONException;

public class SheBaoService {
	private Handler handler;
	private Activity activity;
	public SheBaoService(Handler handler, Activity activity) {
		super();
		this.handler = handler;
		this.activity = activity;
	}
	//查询社保信息
		public void requestSheBaoInfoTask(String shebaoJobNumber,String shebaoPassword)
		{
			BaseRequestUrl baseRequestUrl=BaseRequestUrl.getInstance();
			// The account and password are placed into the URL built by the BaseRequestUrl
			// singleton.
			String url = baseRequestUrl.getUrlSheBao(shebaoJobNumber,shebaoPassword);
			NetRequestOnThread.getRequestOnThread(url,110, new NetRequestListener() {
				@Override
				public void onSuccess(Bundle backData, int key) {
					String data = backData.getString(Constant.JSON_BACK);
					try {
						boolean falg=SheBaoParser.parseSheBao(data);
						if(falg)
						{
							Message msg = new Message();
							msg.what = 111;
							// sendMessage queues the message on the handler's own thread, so the
							// activity handles it there whatever thread this callback runs on.
							handler.sendMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = 444;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				  }

				@Override
				public void onFail(Bundle backData, int key) {
					String data = backData.getString(Constant.JSON_BACK);
					// A bad-network reply also shows a toast here; every failure, whatever its
					// text, then sends code 0.
					if (Constant.BAD_NetWork.equals(data)) {
						MyToast.getInstance().showToast(
								activity.getString(R.string.bad_net), activity);
					} else if (Constant.SERVER_ERROR.equals(data)) {

					}
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			});
		}
	}
