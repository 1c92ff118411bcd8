/*
 * Uploads files to one URL as separate multipart POSTs, one per file, each with its own HttpClient
 * that is shut down afterwards. Each request carries the file, the map's "id" entry and a filetype
 * of 1 (jpg or png), 2 (amr or mp3) or 3 (3gp or mp4), chosen by a case-sensitive suffix test. The
 * method returns the last response body that parses as JSON. It returns an empty string if no
 * response parses, or as soon as any request throws, and then leaves the remaining files unsent.
 */
package com.eldero.android.application.view;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传 不显示进度
 */
public class FileUpLoadHttpClient {

	@SuppressWarnings("deprecation")
	public static String doPost(File[] filelocalurl, String serverurl, Map<String, String> map) {

		// Holds the latest valid JSON reply; an empty array or no valid reply leaves it empty.
		String jsonStr = "";
		for (int i = 0; i < filelocalurl.length; i++) {
			HttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpPost httppost = new HttpPost(serverurl);
			MultipartEntity mpEntity = new MultipartEntity();
			// endsWith is case-sensitive, so "photo.JPG" matches none of the branches.
			if (filelocalurl[i].getName().endsWith(".jpg") || filelocalurl[i].getName().endsWith(".png")) {
				try {
					mpEntity.addPart("file", new FileBody(filelocalurl[i]));
					mpEntity.addPart("id", new StringBody(map.get("id")));
					mpEntity.addPart("filetype", new StringBody("1")); // 图片
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				httppost.setEntity(mpEntity);
			} else if (filelocalurl[i].getName().endsWith(".amr") || filelocalurl[i].getName().endsWith(".mp3")) {
				try {
					mpEntity.addPart("file", new FileBody(filelocalurl[i]));
					mpEntity.addPart("id", new StringBody(map.get("id")));
					mpEntity.addPart("filetype", new StringBody("2")); // 录音
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				httppost.setEntity(mpEntity);
			} else if (filelocalurl[i].getName().endsWith(".3gp") || filelocalurl[i].getName().endsWith(".mp4")) {
				try {
					mpEntity.addPart("file", new FileBody(filelocalurl[i]));
					mpEntity.addPart("id", new StringBody(map.get("id")));
					mpEntity.addPart("filetype", new StringBody("3")); // 视屏
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				httppost.setEntity(mpEntity);
			}

			try {
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity resEntity = response.getEntity();
				// 无响应数据或响应不是json时保留上一次的结果
				if (resEntity != null) {
					String result = EntityUtils.toString(resEntity, "utf-8");
					System.out.println("返回json========>" + result);

					try {
						// The parsed object is discarded; parsing only decides whether this reply
						// replaces jsonStr.
						new JSONObject(result);
						jsonStr = result;
						resEntity.consumeContent();
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("文件上传响应json读取异常======>" + e.toString());
					}
				}
			} catch (ClientProtocolException e) {
				// 不符合http传输协议异常
				e.printStackTrace();
				System.out.println("文件上传http请求不符合http传输协议异常======>" + e.toString());
				// Returning here drops any JSON already collected from earlier files.
				httpclient.getConnectionManager().shutdown();
				return "";
			} catch (IOException e) {
				// 请求流异常
				e.printStackTrace();
				System.out.println("文件上传过程中流异常======>" + e.toString());
				httpclient.getConnectionManager().shutdown();
				return "";
			}
			httpclient.getConnectionManager().shutdown();
		}
		return jsonStr;
	}

}
