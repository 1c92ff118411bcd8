/*
 * Performs blocking GET and form-encoded POST requests, each on a fresh client that registers an
 * https scheme on port 443, sets a 15 s connect and 30 s read timeout, asks for gzip, and shuts
 * the client down afterward. Only a 200 response is read, and both methods hand it to getContent,
 * which decompresses when the server reports gzip and decodes the body as UTF-8 text. The GET
 * method catches every exception and returns null, while the POST method lets request exceptions
 * reach the caller.
 */
package com.eldero.util.httpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpUtil {

	/**
	 * get请求方式
	 * @return
	 */
	public static String getRequest(String url){
		String json=null;
		HttpClient httpclient = new DefaultHttpClient();
		// https through the platform's own SSLSocketFactory (the framework's class of that name
		// wins over the bundled client's, so the client's default https scheme cannot call it)
		httpclient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// These are the client's own parameters, so the timeouts set on them below apply to the
		// execute call that follows.
		HttpParams httpParameters=httpclient.getParams();

		try {
			// 指定要请求的url
			HttpGet httpGet = new HttpGet(url);
			//设置gzip压缩
			httpGet.setHeader("Accept-Encoding", "gzip");

			HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			HttpResponse httpResponse = httpclient.execute(httpGet);

			// 如果response成功获取后，200表示成功
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				// Any other status, or any exception caught below, leaves json null.
				json=getContent(httpResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return json;
	}

	/**
	 * post请求的方式
	 * @throws Exception
	 */
	public static String postRequest(String url,Map<String, String> params) throws Exception {
		String json=null;
		HttpClient client = new DefaultHttpClient();
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		// 实例化HTTP方法
		HttpPost postRequest = new HttpPost(url);
		//设置gzip压缩
		postRequest.setHeader("Accept-Encoding", "gzip");
		//设置参数
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// params must be non-null; each key becomes one form field, encoded as UTF-8 below.
		for (String name : params.keySet()) {
			list.add(new BasicNameValuePair(name, params.get(name)));
		}

		//请求的时候将参数转换设置请求的参数的编码方式是utf-8
		postRequest.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));

		//获取响应数据
		try {
			// Exceptions from execute are not caught here; the finally block shuts the client down
			// before they propagate to the caller.
			HttpResponse response = client.execute(postRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				json=getContent(response);
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
		return json;
	}

	/**
	 * 获取到返回的响应 
	 * @param httpResponse
	 * @return
	 */
	private static  String getContent(HttpResponse httpResponse) {
		//接收url返回数据
		BufferedReader reader=null;
		StringBuffer sb = new StringBuffer();
		String json = "";
		try {

			//判断响应的给出值是否是经过gzip压缩过的
			Header header = httpResponse
					.getFirstHeader("Content-Encoding");
			// Matches gzip anywhere in the header value, ignoring case, so "GZIP" or "x-gzip" both
			// select the decompressing stream; without the header the body is read as sent.
			if (header != null&&header.getValue()!=null&&header.getValue().toLowerCase().indexOf("gzip") != -1) {
				GZIPInputStream gzipInputStream=new GZIPInputStream(httpResponse.getEntity().getContent());
				// Both branches decode as UTF-8, whatever charset the response declares.
				reader = new BufferedReader(new InputStreamReader(gzipInputStream,"utf-8"));
			}else{
				reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity()
						.getContent(),"utf-8"));
			}

			String str;
			while ((str = reader.readLine()) != null) {
				// Lines are rejoined with \n, so \r\n endings become \n and the result always ends
				// in a newline: a body "a\r\nb" comes back as "a\nb\n", and an empty body as "".
				sb.append(str).append("\n");
			}
			// json is assigned only after the whole stream is read, so a failure part-way through
			// returns the empty string rather than a partial body.
			json = sb.toString();
			sb.delete(0, sb.length());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(reader!=null){
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return json;
	}
}
