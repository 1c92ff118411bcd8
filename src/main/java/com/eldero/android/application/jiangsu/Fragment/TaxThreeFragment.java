/*
 * Hosts a WebView whose start page is chosen from the whichAddress fragment argument. findViewById
 * configures the WebView, attaches a client that keeps link navigation inside it and toggles the
 * progress bar, loads the chosen BaseConfig address, and makes the back key step through the page
 * history.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;

public class TaxThreeFragment extends BaseFragment {
	private WebView wv;
	private ProgressBar progressbar;
	private View root;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.taxthree_fragment, container, false);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		findViewById();
		initView();
	}
	
	private void findViewById(){
		// Both views come from root, so this must run after onCreateView.
		wv = (WebView) root.findViewById(R.id.wv);
		progressbar = (ProgressBar) root.findViewById(R.id.content_progressbarloading);
		WebSettings settings = wv.getSettings();
		settings.setUseWideViewPort(true);// 设定支持viewport
		settings.setLoadWithOverviewMode(true); // 将图片调整到适合webview的大小
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// The progress bar is shown on each page start and hidden on finish, so it tracks every
		// navigation, including link clicks.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps it in this WebView instead of
				// handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressbar.setVisibility(View.GONE);
			}
		});
		
		// 根据参数 whichAddress 选择加载的地址
		String whichAddress;
		// With no arguments or no whichAddress key the value is "" or null; neither equals any of
		// "2" to "5", so both cases fall through to BaseConfig.NSZX.
		if (getArguments() == null) {
			whichAddress = "";
		} else {
			whichAddress = getArguments().getString("whichAddress");
		}
		// Literal-first equals avoids a NullPointerException when getString returns null; "3", for
		// example, loads BaseConfig.ZZBSDH.
		if ("2".equals(whichAddress)) {
			wv.loadUrl(BaseConfig.BSTDH);
		} else if ("3".equals(whichAddress)) {
			wv.loadUrl(BaseConfig.ZZBSDH);
		} else if ("4".equals(whichAddress)) {
			wv.loadUrl(BaseConfig.YJJY);
		} else if ("5".equals(whichAddress)) {
			wv.loadUrl(BaseConfig.FWTS);
		}
		else {
			wv.loadUrl(BaseConfig.NSZX);
		}
		
		wv.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 4 is KeyEvent.KEYCODE_BACK; with no history canGoBack is false, so false is
				// returned and the back key reaches the Activity.
				if (keyCode == 4 && wv.canGoBack()) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						wv.goBack();
					}
					// Consuming both down and up events while history remains means only the down
					// event navigates, so one press steps back exactly one page.
					return true;
				}
				return false;
			}
		});
	}
	
	private void initView(){
	}

}
