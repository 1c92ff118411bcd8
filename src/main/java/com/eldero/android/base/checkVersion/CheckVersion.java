/*
 * Asks the update endpoint whether a newer app exists and acts on the "hasnew" value. For "0" it
 * shows an up-to-date toast, but only when from is "about". For "1" it shows a dialog with confirm
 * and cancel. For "2" it shows a dialog with only a confirm button. Confirming either dialog
 * starts CheckVersionDownLoad with the response's download URL. A progress dialog passed in is
 * dismissed on both success and failure.
 */
package com.eldero.android.base.checkVersion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

public class CheckVersion {
	/**
	 * Created eagerly, with a private constructor, so getInstance always returns this one object.
	 */
	private static CheckVersion checkVersion = new CheckVersion();
	/**
	 * Request flag 0 goes to NetRequestOnThread; neither callback checks the returned requestCode.
	 */
	private static int REQUESTFLAG = 0;
	private CheckVersion(){
		
	}
	public static CheckVersion getInstance(){
		return checkVersion;
	}
	
	/**
	 * 和服务器通信，获取是否有新的版本
	 */
	public void requestNewVersion(final String from,final Activity context,final ProgressDialog pDialog){
		String url = BaseRequestUrl.getInstance().getUpdateUrl();
		System.out.println("-------检查是否有新版本-------->"+url);
		NetRequestOnThread.getRequestOnThread(url,
				REQUESTFLAG, new NetRequestListener() {

					@Override
					public void onSuccess(Bundle bundle, int requestCode) {
						if (pDialog != null) {
							pDialog.dismiss();
						}
						String back = bundle.getString(Constant.JSON_BACK);
						// The dialogs read "prompt" as their message and "downloadurl" as the
						// download address.
						final HashMap<String, String> hashMap = new HashMap<String, String>();
						try {
							JSONObject obj = new JSONObject(back);
							// A missing hasnew, or a value other than "0", "1" or "2", shows
							// nothing.
							if(!obj.isNull("hasnew")){
								String hasnew = obj.getString("hasnew");
								if("0".equals(hasnew)){
								   if("about".equals(from)){
								 	   Toast.makeText(context, R.string.check_version_mostnew_app, Toast.LENGTH_SHORT).show();
								   }
								}else if("1".equals(hasnew)){
									if(!obj.isNull("updatemsg")){
									  // If updatemsg is not a JSON object this throws and control
									  // jumps to the catch below.
									  JSONObject objChild = obj.getJSONObject("updatemsg");	
									  if(!objChild.isNull("newversion")){
										  hashMap.put("newversion", objChild.getString("newversion"));
									  }
									  if(!objChild.isNull("prompt")){
										  hashMap.put("prompt", objChild.getString("prompt"));
									  }
									}
									if(!obj.isNull("downloadurl")){
									   hashMap.put("downloadurl", obj.getString("downloadurl"));								
									}
									if(!obj.isNull("html")){
									 hashMap.put("html", obj.getString("html"));
									}
									promptUser(context, hashMap);							
									}else if("2".equals(hasnew)){
										//弹出强制更新的对话框
										if(!obj.isNull("updatemsg")){
										  JSONObject objChild = obj.getJSONObject("updatemsg");	
										  if(!objChild.isNull("newversion")){
											  hashMap.put("newversion", objChild.getString("newversion"));
										  }
										  if(!objChild.isNull("prompt")){
											  hashMap.put("prompt", objChild.getString("prompt"));
										  }
										}
										if(!obj.isNull("downloadurl")){
										   hashMap.put("downloadurl", obj.getString("downloadurl"));								
										}
										if(!obj.isNull("html")){
										 hashMap.put("html", obj.getString("html"));
										}
										promptmust_User(context, hashMap);	
										}
							}
						} catch (Exception e) {
							// A response that cannot be parsed gives the server-error toast only
							// when the check came from "about"; other callers see nothing.
							e.printStackTrace();
							if ("about".equals(from)) {
								Toast.makeText(context, R.string.server_error,
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFail(Bundle bundle, int requestCode) {
						if (pDialog != null) {
							pDialog.dismiss();
						}
						String backFrom = bundle.getString(Constant.JSON_BACK);
						// Unlike the parse-error path, these toasts show whatever from is; any
						// other failure string shows nothing.
						if (Constant.SERVER_ERROR.equals(backFrom)) {
							Toast.makeText(context, R.string.server_error,
									Toast.LENGTH_SHORT).show();
						} else if (Constant.BAD_NetWork.equals(backFrom)) {
							Toast.makeText(context, R.string.bad_net,
									Toast.LENGTH_SHORT).show();
						}

					}

				});
	}

    /**	
	 * 有新版本更新，弹出提示的对话框
	 * @param context
	 */
	private void promptUser(final Context context,
			final HashMap<String, String> hashMap) {
		// A missing prompt leaves the message empty, and a missing downloadurl passes null on to
		// the download task.
		new AlertDialog.Builder(context)
				.setTitle(R.string.check_version_prompt_update)
				.setMessage(hashMap.get("prompt"))
				.setPositiveButton(R.string.check_version_btn_sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								updateApp(context, hashMap.get("downloadurl"));
							}
						}).setNegativeButton(R.string.check_version_btn_cancle, null)
				.show().setCanceledOnTouchOutside(false);
	}

    /**	
	 * 强制更新，有新版本更新，弹出提示的对话框
	 * @param context
	 */
	private void promptmust_User(final Context context,
			final HashMap<String, String> hashMap) {
		// Forced-update variant: there is no negative button, and touching outside does not close
		// it.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.check_version_prompt_update)
				.setMessage(hashMap.get("prompt"))
				.setPositiveButton(R.string.check_version_btn_sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							   updateApp(context, hashMap.get("downloadurl"));
								dialog.dismiss();
							 }
						}).show();
		dialog.setCanceledOnTouchOutside(false);
		try {  
            // Reflection reaches the private mShowing field on the superclass of the dialog's
            // class and sets it to false, which the comment below calls marking the dialog as
            // closed; if the field cannot be found or set, the exception is only printed.
            Field field = dialog.getClass().getSuperclass()  
                    .getDeclaredField("mShowing");  
            field.setAccessible(true);  
            // 将mShowing变量设为false，表示对话框已关闭  
            field.set(dialog, false);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
	}
    
	/**
	 * 下载最新的安装包
	 * 开始下载时，在后台异步下载
	 * @param context
	 * @param downloadUrl
	 */
	private void updateApp(Context context,String downloadUrl){
		// Each confirm click starts a new download task.
		CheckVersionDownLoad download = new CheckVersionDownLoad(context,downloadUrl);
		download.execute();
	}

}
