/*
 * Downloads the update APK in the background and shows progress in a notification. onPreExecute
 * posts a notification whose tap opens the target file with the package-archive type.
 * doInBackground reads the content length over one connection, then fetches the file with an HTTP
 * GET, writing chunks to disk. Meanwhile a Timer publishes the running byte count every two
 * seconds, which onProgressUpdate draws as a bar and percentage. When "downover" comes back,
 * onPostExecute removes the notification and starts the install intent. fileSize and curSize are
 * shared by the worker thread and the timer thread.
 */
package com.eldero.android.base.checkVersion;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 更新应用，连接网络在后台异步下载安装包
 */
public class CheckVersionDownLoad extends AsyncTask<Void, Integer, String>{

	private Timer timer;	
	//NumberFormat是数字格式化类，NumberFormat.getInstance()得到实例
	private NumberFormat numberFormat = NumberFormat.getInstance();	
	/**
	 * Set in doInBackground from the content length; it is -1 when the server reports no length,
	 * and then the timer's check never passes.
	 */
	private int fileSize;   //文件大小	
	private int curSize;   //当前下载文件大小
	private String apkName = "weidoor_product.apk";
	private String downloadUrl;  //apk下载地址
	private Context context;
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * The same id is used to post, update and cancel the one notification.
	 */
	private final int NOTIFICATION_ID = 1; 
	private String fileUri;//安装包本地文件地址
	
	public CheckVersionDownLoad(Context context,String downloadUrl){
		this.context = context;
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 第一步执行时，进行一些准备工作
	 */
	protected void onPreExecute() { 
		Intent openTent = new Intent(Intent.ACTION_VIEW);    		
		// Built by plain concatenation, while the file itself is created with File(APP_UPDATEPATH,
		// apkName), so APP_UPDATEPATH must end with a separator for both to name the same file.
		fileUri = "file://"+Constant.APP_UPDATEPATH+apkName;
		openTent.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,openTent, 0);  
		notification  = new Notification(R.drawable.check_version_download,"正在下载",System.currentTimeMillis()); 
		notification.flags |= Notification.FLAG_AUTO_CANCEL;    				
		RemoteViews nv_layout=new RemoteViews(context.getPackageName(),R.layout.check_version_notify);  
		notificationManager  = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
		// fileSize is still 0 here because it is set only in doInBackground, so the bar starts
		// with a maximum of 0.
		nv_layout.setProgressBar(R.id.notify_pb, fileSize, 0, false);  
		nv_layout.setImageViewResource(R.id.notify_image, R.drawable.ic_launcher);  
		nv_layout.setTextViewText(R.id.notify_tv, "已下载："+"0"+"%");  
		notification.contentView = nv_layout;   
		notification.contentView.setOnClickPendingIntent(R.id.update_layout, pendingIntent);
		notification.contentIntent = pendingIntent;         
		notificationManager.notify(NOTIFICATION_ID,notification);  		
		//设置格式化，设置精确到小数点后2位
		numberFormat.setMaximumFractionDigits(2);	
	}
	
	/**
	 * 第二步，开始后台工作，网络连接,下载数据
	 */
	protected String doInBackground(Void... params) {
		InputStream is = null;
		FileOutputStream fos = null;
		try { 			
			URL url = new URL(downloadUrl);
			// This connection serves only to read the content length; the bytes come from the
			// separate HttpGet below.
			URLConnection conection = url.openConnection(); 
			//设置连接超时  			
			conection.setConnectTimeout(4000); 
			//读取文件大小  
			fileSize = conection.getContentLength(); 
			
			//定时刷新下载进度条  			
			timer = new Timer();
			File file = new File(Constant.APP_UPDATEPATH,apkName); 
			// Creates the update directory first, since it may have been removed, before a stream
			// is opened on the file.
			file.getParentFile().mkdirs(); // 清除缓存会删掉这个目录
			//开启定时器，去刷新更新进度  
			timer.schedule(new TimerTask() {   
			    public void run() {    
			    	// Progress is published only while curSize is at most fileSize, so an unknown
			    	// length of -1 shows no progress.
			    	if(curSize <= fileSize){ 
			    	  publishProgress(curSize);
			    	}
			    }   
			}, 2000 ,2000);   
			
			HttpGet httpGet = new HttpGet(downloadUrl);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// Any status other than 200 falls through to return null, so no install is offered.
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				HttpEntity entity = httpResponse.getEntity();
				is = entity.getContent();
				fos = new FileOutputStream(file);
				byte[] buf = new byte[8912];
				int ch = -1;
				while((ch = is.read(buf))!=-1){
					fos.write(buf, 0, ch);
					curSize += ch;
				}
				// Forces the count to the reported total once the stream ends.
				curSize = fileSize;
				timer.cancel();
				fos.close();
				is.close();
				return "downover";
			}
			
		} catch (Exception e) { 
			e.printStackTrace();
		} finally {
			// The timer is cancelled and both streams are closed on every exit, including after an
			// exception; closeQuietly ignores errors from a second close.
			if(timer != null){
				timer.cancel();
			}
			closeQuietly(fos);
			closeQuietly(is);
		}
		return null;
	}

	private static void closeQuietly(Closeable c) {
		if(c != null){
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 第三步，下载进行中，更新进度条
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		//通过view更新进度条  
		notification.contentView.setProgressBar(R.id.notify_pb, fileSize, values[0], false);  
		//通过百分比计算公式，刷新textview上面的数字
		String percent = numberFormat.format((double)values[0]/(double)fileSize*100);
		notification.contentView.setTextViewText(R.id.notify_tv, "已下载："+percent+"%");   
		notificationManager.notify(NOTIFICATION_ID, notification);  
	}
	
	/**
	 * 第四步，下载完成后，进行相关操作
	 */
	@Override
	protected void onPostExecute(String result) {
		// On null, after an error or a non-200 status, the notification stays at its last progress
		// and nothing is installed.
		if("downover".equals(result)){
			//获取通知管理		
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(
					Context.NOTIFICATION_SERVICE); 
			//取消通知   
			notificationManager.cancel(NOTIFICATION_ID);
			//生成调用android文件程序的intent    			
			Intent openTent = new Intent(Intent.ACTION_VIEW);    		
			openTent.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
			
		    // Launches the viewer for the saved APK through the same file URI the notification
		    // uses.
		    context.startActivity(openTent);	
		}
	}
	
}
