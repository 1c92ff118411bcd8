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
				try {
					//测试用
					if (AccountQueryParser.parsePFA("	{\"from\": \"南京市公积金管理中心提供\", \"countbalance\": \"5437.57\", \"number\": \"3201000000000000\","
				                +"\"accountinfo\":[{\"infoid\": \"1\", \"date\": \"2014-07-01\", \"business\": \"结息\", \"amount\": \"131.23\",\"amountcount\": \"8643.57\"},"
					                                 +"{\"infoid\": \"2\", \"date\": \"2014-06-23\", \"business\": \"汇款\", \"amount\": \"153.42\",\"amountcount\": \"6511.45\"},"
					                                  +"{\"infoid\": \"3\", \"date\": \"2014-08-08\", \"business\": \"取款\", \"amount\": \"222.18\",\"amountcount\": \"5862.23aa\"},"
					                                 +"{\"infoid\": \"2\", \"date\": \"2014-06-23\", \"business\": \"汇款\", \"amount\": \"153.42\",\"amountcount\": \"6511.45\"},"
							                          +"{\"infoid\": \"2\", \"date\": \"2014-06-23\", \"business\": \"汇款\", \"amount\": \"153.42\",\"amountcount\": \"6511.45\"},"
								                       +"{\"infoid\": \"2\", \"date\": \"2014-06-23\", \"business\": \"汇款\", \"amount\": \"153.42\",\"amountcount\": \"6511.45\"},"
									                    +"{\"infoid\": \"2\", \"date\": \"2014-06-23\", \"business\": \"汇款\", \"amount\": \"153.42\",\"amountcount\": \"6511.45\"},"
									                     +"{\"infoid\": \"2\", \"date\": \"2014-06-23\", \"business\": \"汇款\", \"amount\": \"153.42\",\"amountcount\": \"6511.45\"},"
											                  +"{\"infoid\": \"2\", \"date\": \"2014-06-23\", \"business\": \"汇款\", \"amount\": \"153.42\",\"amountcount\": \"6511.45\"}"
				                +"]}")) {
						Message msg = new Message();
						msg.what =111;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
