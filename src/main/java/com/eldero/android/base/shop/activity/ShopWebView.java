/*
 * Loads the page named in the "url" extra into a WebView with JavaScript enabled, keeping link
 * navigation inside the view. The back key steps back through the page history before leaving,
 * while the on-screen back button finishes at once.
 */
package com.eldero.android.base.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

/***
 * 商品图文详情页面: shows the page given in the "url" extra.
 */
public class ShopWebView extends BaseActivity {
	private Button back;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_webview);
		back = (Button) findViewById(R.id.back);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// Without the extra, nothing is loaded and the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Only when there is no earlier page does back fall through and close the activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
