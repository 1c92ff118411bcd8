/*
 * Bridge object whose @JavascriptInterface methods let a WebView page open comments, video or
 * audio from the hosting Activity. The media methods read the static BaseConfig URLs set when a
 * report is tapped in the lists, so they play the last report opened.
 */
package com.eldero.android.base.fact.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.base.comment.activity.CommentWrapActivity;
import com.eldero.android.config.base.BaseConfig;

public class FactWebViewMethod{
	private Activity Cactivity;
	private String resourceid;
	private String titleid;

	public FactWebViewMethod(Activity activity,String titleid,String resourceid) {
		// The Activity is kept to start each new screen; titleid and resourceid are only used by
		// the comment method.
		Cactivity = activity;
		this.resourceid = resourceid;
		this.titleid = titleid;
	}
	//跳转到评论
	@JavascriptInterface
	public void method() {
		Intent intent = new Intent();
		intent.setClass(Cactivity,CommentWrapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("titleid",titleid);
		bundle.putString("resourceid",resourceid);
		bundle.putString("ctype","2");
		intent.putExtra("bundle", bundle);
		Cactivity.startActivity(intent);
	}
	//视频播放
	@JavascriptInterface
	public void method1() {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		  // Uri.parse on BaseConfig.videourl means the URL chosen from the last tapped list item
		  // is the one played.
		  Uri uri = Uri.parse(BaseConfig.videourl);
		  intent.setDataAndType(uri, "video/mp4");
		  Cactivity.startActivity(intent);
	}
	//音频播放
	@JavascriptInterface
	public void method2(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(BaseConfig.autiourl);
		// Plays BaseConfig.autiourl with an audio MIME type so a suitable player can handle the
		// ACTION_VIEW intent.
		intent.setDataAndType(uri, "audio/MP3");
		Cactivity.startActivity(intent);
	}
}
