/*
 * Requests account records for a name, password and verification value and reports the outcome to
 * a Handler as a message code. The URL comes from BaseRequestUrl.getUrlPFA and is fetched through
 * NetRequestOnThread. The response text is handed to AccountQueryParser.parsePFA. The parsed
 * records stay in that parser's static fields, where the message receiver reads them.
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

/** 公积金账户查询Business */
public class AccountQueryBlf {
	/**
	 * Receives every result message; it must be non-null before any response arrives, since both
	 * callbacks call sendMessage on it.
	 */
	private Handler handler;

	public AccountQueryBlf(Handler handler) {
		this.handler = handler;
	}
	
	/**
	* @Description: 公积金账户查询
	*/
	public void requestPFAInfoTask(String name, String pwd, String verify) {
		NetRequestOnThread.getRequestOnThread(
				BaseRequestUrl.getInstance().getUrlPFA(name, pwd, verify), 110,new NetRequestListener() {
			
		    @Override
			public void onSuccess(Bundle bundle, int id) {
				String result = bundle.getString(Constant.JSON_BACK);
				try {
					// Message codes: 111 when parsing succeeds, and 444 when the parser returns
					// false (a server errorCode or the "outime" text). A JSONException and a
					// network failure both send 0, so the handler cannot tell those two apart.
					if (AccountQueryParser.parsePFA(result)) {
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
