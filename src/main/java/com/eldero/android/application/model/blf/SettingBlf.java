/*
 * Clears the app's cached files in the background, then notifies a Handler with a Message whose
 * what is 789. ClearCache deletes five cache paths from Constant and clears the image cache off
 * the main thread, and onPostExecute then runs on the main thread.
 */
package com.eldero.android.application.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.ImageLoadUtil;

public class SettingBlf {
	FileUtil fileUtil = new FileUtil();
	private Handler handler;
	
	public SettingBlf(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Leaves handler null, and onPostExecute dereferences it, so ClearCache needs an instance
	 * built with a Handler.
	 */
	public SettingBlf() {
	}
	
	public class ClearCache extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			fileUtil.delFile(Constant.SYSTEM_SPLASHPATH);
			fileUtil.delFile(Constant.SYSTEM_INFOPICPATH);
			fileUtil.delFile(Constant.SYSTEM_DOWNLOADPATH);
			fileUtil.delFile(Constant.SYSTEM_ARTICLEPATH);
			fileUtil.delFile(Constant.APP_UPDATEPATH);
			ImageLoadUtil.clearImageCache();
			// Always "success", so the message is sent whenever doInBackground finishes without
			// throwing.
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			if("success".equals(result)){
				Message msg = new Message();
				msg.what = 789;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}

	}
}
