/*
 * Builds a multipart POST from an array of files and a map of string fields, sends it in one
 * blocking call, and returns the response body decoded as UTF-8. Each file goes under a part name
 * chosen by its extension, and each non-null map value becomes a UTF-8 text part. The client is
 * shut down before returning. A protocol or I/O failure is printed and yields an empty string
 * rather than an exception.
 */
package com.eldero.util.fileUpload;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 上传文件工具类
 */
public class UploadUtil {

	/**
	 * 上传文件
	 * @param file
	 * @return
	 */
	public static String doPost(File[] file,String uri_str,Map<String,String> paramsData) {
		// Stays empty when the response has no entity or a request exception is caught, so callers
		// cannot tell those cases apart from an empty body.
		String json="";

		HttpClient httpClient=new DefaultHttpClient();
		HttpPost post=new HttpPost(uri_str);
		MultipartEntity multipartEntity = new MultipartEntity();

		for (int i=0;file!=null&&i<file.length;i++){ //添加文件参数
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// Suffix tests are exact and case-sensitive: "a.jpg" goes to picfile, but "a.JPG" or
			// "a.jpeg" matches no branch and is left out of the request without notice.
			if(file[i].getName().endsWith(".png")||file[i].getName().endsWith(".jpg")){
				multipartEntity.addPart("picfile", new FileBody(file[i]));
			}else  if(file[i].getName().endsWith(".amr") ||file[i].getName().endsWith(".mp3") ||file[i].getName().endsWith(".wav")){
				multipartEntity.addPart("audiofile", new FileBody(file[i]));
			}else  if(file[i].getName().endsWith(".3gp") ||file[i].getName().endsWith(".mp4")){
				multipartEntity.addPart("videofile", new FileBody(file[i]));
			}
		}
		// paramsData must be non-null because its entries are iterated without a check; entries
		// whose value is null are skipped.
		Iterator<Map.Entry<String, String>> it = paramsData.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, String> m = (Map.Entry<String, String>)it.next();
			if(m.getValue()!=null){
				try {
					StringBody sb=new StringBody(m.getValue(),Charset.forName(HTTP.UTF_8));
					multipartEntity.addPart(m.getKey(), sb);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		post.setEntity(multipartEntity);
		try {
			HttpResponse response = httpClient.execute(post);
			HttpEntity responseEntity = response.getEntity();
			if(responseEntity!=null){
				json= EntityUtils.toString(responseEntity, "utf-8");
				System.out.println("返回json========>"+json);
				responseEntity.consumeContent();
			}

		}  catch (ClientProtocolException e) {
			e.printStackTrace();
			System.out.println("文件上传http请求不符合http传输协议异常======>"+e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("文件上传过程中流异常======>"+e.toString());
		}
		httpClient.getConnectionManager().shutdown();
		return json;
	}
}
