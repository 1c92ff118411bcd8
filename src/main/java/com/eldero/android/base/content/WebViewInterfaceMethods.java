/*
 * Exposes getUrl to JavaScript so that page script can open PicBrowseWrapActivity. The activity
 * receives the page's image list, the index of the current image, and article details taken from a
 * semicolon-separated string.
 */
package com.eldero.android.base.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldero.android.base.pictureBrowse.PicBrowseWrapActivity;

import java.util.ArrayList;

public class WebViewInterfaceMethods {
	private Activity Cactivity;
	private boolean isline=false;
	public WebViewInterfaceMethods(Activity activity) {
		this.Cactivity = activity;
	}
	private String subContent;
	private String title;
	private String titleid;
	private String url;
	private String resourceid;
	private String cur_url;
	private int curPos;
	@android.webkit.JavascriptInterface
	public void getUrl(String src, String cur_url, String content) {
		this.cur_url = cur_url;
		// The parts are read in the order text, title, titleid, url, resourceid. A shorter string
		// leaves the later fields holding values from an earlier call.
		String infoarrays[] = content.split(";");
		if (infoarrays.length > 0) {
			subContent = infoarrays[0];
		}
		if (infoarrays.length > 1) {
			title = infoarrays[1];
		}
		if (infoarrays.length > 2) {
			titleid = infoarrays[2];
		}
		if (infoarrays.length > 3) {
			url = infoarrays[3];
		}
		if (infoarrays.length > 4) {
			resourceid = infoarrays[4];
		}
		Intent intent = new Intent(Cactivity, PicBrowseWrapActivity.class);
		String[] temp_array = src.split(";");
		ArrayList<String> pic = new ArrayList<String>();
		isline=false;
		// Separator images are left out of pic, so the index shifts. For src of a, the line.png
		// asset and b, with cur_url b, i is 2 and curPos becomes 1, which is b's place in pic.
		// Once a separator is seen, isline stays true, so every later match subtracts just one. A
		// cur_url that is not found keeps the previous curPos.
		for (int i = 0; i < temp_array.length; i++) {
			if (!"file:///android_asset/line.png".equals(temp_array[i])){
				pic.add(temp_array[i]);
			}else{
				isline=true;
			}
			if (this.cur_url.equals(temp_array[i])) {
				if (isline) {
					curPos = i -1;
				} else {
					curPos = i;
				}
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("resourceid", resourceid);
		bundle.putString("titleid", titleid);
		bundle.putStringArrayList("pic_imgs", pic);
		bundle.putInt("curPos", curPos);
		bundle.putString("picture_text", subContent);
		bundle.putString("picture_title", title);
		bundle.putString("titleurl", url);
		intent.putExtra("bundle", bundle);
		if (pic.size() > 0) {
			Cactivity.startActivity(intent);
		}
	}
}
