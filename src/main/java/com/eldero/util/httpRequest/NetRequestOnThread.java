/*
 * Runs the blocking HttpUtil calls on an AsyncTask and reports the outcome to a
 * NetRequestListener, echoing the caller's requestCode so one listener can tell requests apart.
 * The network check and request run in doInBackground. Sorting the result and calling the listener
 * happen in onPostExecute, which AsyncTask runs on the UI thread. Constant.context must be set
 * before either method is used, since the availability check reads it.
 */
package com.eldero.util.httpRequest;

import android.os.AsyncTask;
import android.os.Bundle;

import com.eldero.util.Constant;

import java.util.Map;

/**
 * 网络请求封装类
 */
public class NetRequestOnThread {

	/**
	 * get请求
	 * @param requestUrl
	 * @param requestCode
	 * @param netRequestListener
	 */
	public static void getRequestOnThread(final String requestUrl,final int requestCode,final NetRequestListener netRequestListener) {

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// When no network is available the request is not attempted, and the BAD_NetWork
				// marker is returned in place of a body.
				return NetStateUtil
						.NetworkIsAvailable(Constant.context) ? HttpUtil
						.getRequest(requestUrl) : Constant.BAD_NetWork;
			}

			@Override
			protected  void onPostExecute(String result) {
				Bundle bundle = new Bundle();
				// Calling equals on the constant lets a null result fall through to the next
				// branch; null or empty, which getRequest yields for a non-200 status or a caught
				// failure, is reported as SERVER_ERROR.
				if (Constant.BAD_NetWork.equals(result)) {
					bundle.putString(Constant.JSON_BACK, result);
					netRequestListener.onFail(bundle, requestCode);
				} else if (null == result || "".equals(result)) {
					bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
					netRequestListener.onFail(bundle, requestCode);
				} else {
					bundle.putString(Constant.JSON_BACK, result);
					netRequestListener.onSuccess(bundle, requestCode);
				}
			}
		}.execute();
	}

	/**
	 * 封装了post方式请求
	 * @param requestUrl
	 * @param rawParams
	 * @param requestCode
	 * @param netRequestListener
	 */
	public static void postRequestOnThread(final String requestUrl,
			final Map<String, String> rawParams, final int requestCode,final NetRequestListener netRequestListener) {

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String postResult=null;
				try {
					// An exception from postRequest is printed and leaves postResult null, which
					// onPostExecute reports as SERVER_ERROR, just as it does a non-200 status.
					postResult = NetStateUtil.NetworkIsAvailable(Constant.context) ?HttpUtil.postRequest(requestUrl, rawParams) : Constant.BAD_NetWork;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return postResult;
			}

			@Override
			protected void onPostExecute(String result) {
				Bundle bundle = new Bundle();
				if (Constant.BAD_NetWork.equals(result)) {
					// As in the get variant, failures put the BAD_NetWork or SERVER_ERROR marker
					// under JSON_BACK, where every onFail reads it.
					bundle.putString(Constant.JSON_BACK, result);
					netRequestListener.onFail(bundle, requestCode);
				} else if (null == result || "".equals(result)) {
					bundle.putString(Constant.JSON_BACK, Constant.SERVER_ERROR);
					netRequestListener.onFail(bundle, requestCode);
				} else {
					bundle.putString(Constant.JSON_BACK, result);
					netRequestListener.onSuccess(bundle, requestCode);
				}
			}
		}.execute();
	}
}
