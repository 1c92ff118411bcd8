/*
 * Requests the combined summary for a name and password; unlike the other queries, no verification
 * value is sent. The URL comes from BaseRequestUrl.getUrlFunds and is fetched through
 * NetRequestOnThread. The response is parsed by PublicFundsParser.parseFunds. A Handler receives a
 * message code, after which PublicFundsParser.funds holds the parsed entity.
 */
package com.eldero.android.base.publicFunds.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import org.json.JSONException;

/**
* @ClassName: PublicFundsBlf.java
* @Description: 公积金综合查询Business
*/
public class PublicFundsBlf {
	/**
	 * Receives every result message and must be set before a callback runs.
	 */
	private Handler handler;
	public PublicFundsBlf(Handler handler) {
		this.handler = handler;
	}
	
	/**
	* @Package com.eldero.android.base.publicFunds.model
	* @Description: 公积金综合查询 所有数据
	*/
	public void requestFundsInfoTask(String name, String pwd) {
		NetRequestOnThread.getRequestOnThread(
				BaseRequestUrl.getInstance().getUrlFunds(name, pwd), 110,new NetRequestListener() {
			
		    @Override
			public void onSuccess(Bundle bundle, int id) {
				String result = bundle.getString(Constant.JSON_BACK);
				try {
					// A true result sends 111, and false sends 444 (errorCode present or the
					// "outime" text). A JSONException sends 0, so malformed data looks the same as
					// the failed request handled by onFail.
					if (PublicFundsParser.parseFunds(result)) {
						Message msg = new Message();
						msg.what =111;
						handler.sendMessage(msg);
					}
					else{
						Message msg = new Message();
						msg.what =444;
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
			public void onFail(Bundle bundle, int id) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}
}
