/*
 * Keeps the splash images in the folder Constant.SYSTEM_SPLASHPATH. getsplashImages lists that
 * folder, but only when it holds exactly three files; downloadImages runs OfflineDownLoad, which,
 * with network, fetches the splash JSON, parses it with ParserSplash and, if the flag check fails
 * or the folder isn't three files, saves each image as splash0.jpg, splash1.jpg and so on. On
 * success it sends message 123 to the caller's handler and deletes earlier listed files whose
 * names were not reused. al_splash and count are shared between the listing, the task and the
 * deletion.
 */
package com.eldero.android.base.splash.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.sql.FlagsData;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.httpRequest.NetStateUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

public class SplashService {

	public static int windowWidth;

	/**
	 * Never cleared: each getsplashImages call appends to it and returns it, and deleteOther
	 * deletes from these paths.
	 */
	private ArrayList<String> al_splash = new ArrayList<String>();
	
	/**
	 * Number of images saved by the last download, named splash0.jpg up to splash(count-1).jpg.
	 */
	private int count;
	
	private String json = "";
	
	private Context context;
	
	public static String constantsJson;

	int booksites;

	public SplashService(Context context) {
		this.context=context;
	}
	
	public ArrayList<String> getsplashImages() {
		String path = Constant.SYSTEM_SPLASHPATH;
		File file = new File(path);
		// A missing folder is created and the list is returned unchanged.
		if (!file.exists()) {
			file.mkdirs();
		} else {
			String[] files = file.list();
			// Any other number of files adds nothing, so the caller sees no local images.
			if (files != null && files.length == 3) {
				for (int i = 0; i < files.length; i++) {
					al_splash.add(Constant.SYSTEM_SPLASHPATH + "/" + files[i]);
				}
			}
		}
		return al_splash;	
	}
	
	
	public void downloadImages( Handler handler, SharedPreferences sharedPreferences){
		OfflineDownLoad offlndown = new OfflineDownLoad( handler,
				 sharedPreferences);
		offlndown.execute();

	}
	

	public class OfflineDownLoad extends
			AsyncTask<String, Integer, String> {
		private Handler handler;
		private SharedPreferences sharedPreferences;

		public OfflineDownLoad(Handler handler,
				SharedPreferences sharedPreferences) {
			super();
			this.handler = handler;
			this.sharedPreferences = sharedPreferences;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			
			// Stores 0 and reads it back, so file numbering starts at splash0.jpg.
			sharedPreferences.edit().putInt("count", 0).commit();
			count = sharedPreferences.getInt("count", 0);
			File file = new File(Constant.SYSTEM_SPLASHPATH);
			// Listed before downloading; null when the folder doesn't exist.
			String[] files = file.list();
			FlagsData flagsData=new FlagsData(context);
			
			String appId="1";
			String flagClassid = "5";
			String flagid=flagsData.queryFlags(appId, flagClassid);
			BaseRequestUrl baseRequestUrl=BaseRequestUrl.getInstance();
			String url = baseRequestUrl.getUrlSplash(flagid);  //服务器请求接口URL
			
			//有网络时请求闪屏数据
			if (NetStateUtil.NetworkIsAvailable(Constant.context)) {
				json=HttpUtil.getRequest(url);

			} 
			
			ArrayList<SplashEntity> splashlist = new ArrayList<SplashEntity>();
			ParserSplash parse = new ParserSplash(context);
	
			splashlist = parse.parserSplash(json);
			if (splashlist != null && splashlist.size()!=0) {
			// When flagsData.isSame reports a match and the folder already holds three files,
			// nothing is downloaded and the result stays null.
			if(!flagsData.isSame(appId, flagClassid, ParserSplash.newFlag) || files==null || files.length!=3){
				
			try {
					//新推送集合
					for (int i = 0; i < splashlist.size(); i++) {
						
						URL IMAGEURL = new URL(splashlist.get(i).getInfoImg());
						HttpURLConnection conn = (HttpURLConnection) IMAGEURL
								.openConnection();
						conn.setConnectTimeout(6000);
						// Reusing the same names overwrites the older files.
						FileUtil.savePic(conn.getInputStream(), Constant.SYSTEM_SPLASHPATH, "splash" + count + ".jpg");// sd卡
						if (i < splashlist.size()) {
							count++;
						}

					}
					sharedPreferences.edit().putInt("count", count).commit();
					// A failure anywhere in the loop stops it and returns "false"; images saved
					// before it stay on disk and no message is sent.
					result = "success";

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					result = "false";
				} catch (IOException e) {
					e.printStackTrace();
					result = "false";
				}
			
			   }
			}
			
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			// Only a completed download tells the fragment to reload its list and removes stale
			// files.
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 123;
				handler.sendMessage(msg);
				this.deleteOther();

			}
			super.onPostExecute(result);
		}

		private boolean isNewImage(File f) {
			// Example: count 3 matches splash0.jpg, splash1.jpg and splash2.jpg.
			for (int i = 0; i < count; i++) {
				if (f.getName().equals("splash" + i + ".jpg")) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Deletes every path collected in al_splash by earlier getsplashImages calls, except
		 * those that now name the images just downloaded.
		 */
		private void deleteOther() {
			System.out.println("delete begin");
			// doInBackground stored count before returning success, so the default 2 is not
			// reached on this path.
			count = sharedPreferences.getInt("count", 2);

			if (al_splash != null && al_splash.size() > 0) {
				// A path whose name was reused by the download is kept, since that file now holds
				// a new image.
				for (int size = al_splash.size(); size > 0; size--) {
					File file_other = new File(al_splash.get(size - 1));
					if (file_other.exists() && !isNewImage(file_other)) {
						file_other.delete();
					}
				}
			}

		}
	}




}
