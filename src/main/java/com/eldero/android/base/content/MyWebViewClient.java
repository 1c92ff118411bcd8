/*
 * Takes over every URL a WebView would navigate to. It returns true on every path, so the view
 * never loads the URL itself, and it opens most URLs in other apps by an Intent chosen from the
 * URL's ending or a tel prefix.
 */
package com.eldero.android.base.content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MyWebViewClient extends WebViewClient {
	private Activity Contentactivity;

	public MyWebViewClient(Activity activity) {
		this.Contentactivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent();
		if (!url.endsWith(".mp3")) {
			if (url.endsWith(".mp4")) {
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, "video/mp4");
				Contentactivity.startActivity(intent);
				return true;
			} else if (url.startsWith("tel")) {
				intent.setAction(Intent.ACTION_DIAL);
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				Contentactivity.startActivity(intent);
				return true;
			}
		}

		// A URL ending in .amr reaches this point with no match and is dropped without starting
		// any activity. A .mp3 URL skips the block above and is opened by the generic ACTION_VIEW
		// below.
		if (!url.endsWith(".amr")) {
			if (url.endsWith(".3gp")) {
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, "video/3gpp");
				Contentactivity.startActivity(intent);
			} else {
				try {
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					Contentactivity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(Contentactivity, "对不起，链接地址有误", Toast.LENGTH_SHORT).show();
				}
			}
		}
		return true;
	}
}
