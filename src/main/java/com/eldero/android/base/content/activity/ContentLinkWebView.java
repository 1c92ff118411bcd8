/*
 * Loads one web address from the fragment arguments into a WebView with JavaScript, zoom, DOM
 * storage and geolocation, and shows a progress dialog until the page finishes or fails.
 * prepareParams must run before findViewById, since backType, title and isShowTop decide which
 * header parts appear. Links stay inside the same WebView, and each finished page updates the back
 * and forward button images from the history. backType chooses what the back button does: 1 opens
 * the side menu of a SlideMenuActivity, and 2 goes through onBackPressed, which the host also
 * reaches through OnBackLinstener.
 */
package com.eldero.android.base.content.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

public class ContentLinkWebView extends Fragment implements View.OnClickListener,WrapFragmentActivity.OnBackLinstener {
	private Button backBtn, gobackBtn, forwordBtn;
	public Button settingBtn;
	public RelativeLayout top_rl;
	private TextView titleTxt;
	private WebView webView;// 展示网页的
	private ProgressDialog pDialog;
	/**
	 * Replaced by whatever "listEntity" the arguments hold, which can be null, hence the null
	 * check in onPageFinished; it is marked read when a page finishes and returned on back.
	 */
	protected InfoListEntity listEntity = new InfoListEntity();
	private String title = "", url = "";
	protected boolean isShowTop = true;
	/**
	 * 1 is the side-menu mode and 2 the mode that ContentFragment's original-text button requests;
	 * findViewById and onClick branch on it.
	 */
	protected int backType = 1;
	protected String tragetName;
	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.content_link_webview, container, false);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareParams();
		findViewById();
		initWebView();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onDestroy() {
		super.onDestroy();
		// The WebView is paused before it is destroyed, and the progress dialog created in
		// findViewById is dismissed in case a load is still running.
		webView.onPause();
		pDialog.dismiss();
		webView.destroy();
	}

	/**
	 * 准备参数
	 */
	private void prepareParams() {
		Bundle bundle = this.getArguments();
		// Without arguments the defaults stay: empty title and url, header shown, backType 1.
		if (bundle != null) {
			listEntity = (InfoListEntity) bundle.getSerializable("listEntity");
			title = bundle.getString("title");
			url = bundle.getString("hudongurl");
			isShowTop = bundle.getBoolean("isShowTop", true);
			backType = bundle.getInt("backType", 1);
			tragetName = bundle.getString("tragetName");
		}
	}

	/**
	 * findviewbyid
	 */
	private void findViewById() {
		pDialog = new ProgressDialog(getActivity());
		
		backBtn = (Button) root.findViewById(R.id.back_btn);
		settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
		top_rl = (RelativeLayout) root.findViewById(R.id.top_rl);
		titleTxt = (TextView) root.findViewById(R.id.title_txt);
		gobackBtn = (Button) root.findViewById(R.id.goback_btn);
		forwordBtn = (Button) root.findViewById(R.id.forword_btn);
		webView = (WebView) root.findViewById(R.id.content_webview);

		// 如果是左侧栏目列表那就显示，如果是列表进入的就不显示该按钮
		if (backType == 1) {
			backBtn.setBackgroundResource(R.drawable.top_backbtn_selector);
			gobackBtn.setVisibility(View.GONE);
			forwordBtn.setVisibility(View.GONE);
		} else if (backType == 2) {
			backBtn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			settingBtn.setVisibility(View.GONE);
		}
		titleTxt.setText(title);
		if (isShowTop) {
			top_rl.setVisibility(View.VISIBLE);
		} else {
			top_rl.setVisibility(View.GONE);
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled" })
	private void initWebView() {

		WebSettings mSettings = webView.getSettings();
		// A wide viewport together with overview mode fits the page width to the screen on first
		// load.
		mSettings.setUseWideViewPort(true);
		mSettings.setLoadWithOverviewMode(true);
		mSettings.setSupportZoom(true);
		mSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
		mSettings.setDefaultFontSize(17);
		mSettings.setLoadsImagesAutomatically(true);
		mSettings.setJavaScriptEnabled(true);// 支持js
		mSettings.setDatabaseEnabled(true);// 开启数据库
		// getDir with mode 0 opens or creates an app-private directory, which serves as the
		// geolocation database path.
		String dbPath = getActivity().getApplicationContext().getDir("database", 0).getPath();

		// 开启定位功能
		mSettings.setGeolocationEnabled(true);
		mSettings.setGeolocationDatabasePath(dbPath);

		// 允许使用dom存储空间
		mSettings.setDomStorageEnabled(true);
		// Colour 0 is fully transparent, so the layout behind shows until content draws.
		webView.setBackgroundColor(0);
		webView.setLongClickable(true);

		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,
					long contentLength) {
				// 激活系统浏览器来展示下载页面
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		webView.setWebViewClient(new MyWebViewClient());

		webView.setWebChromeClient(new MyWebChromeClient());

		// 判断加载的url
		if ((url == null) || "".equals(url)) {
			// With no URL only a toast appears and the progress dialog is never shown.
			MyToast.getInstance().showToast("此信息无外链地址", getActivity());
		} else {
			pDialog.setMessage("请稍候...");
			pDialog.show();
			webView.clearView();
			webView.loadUrl(url);
		}

		backBtn.setOnClickListener(this);
		gobackBtn.setOnClickListener(this);
		forwordBtn.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// In backType 1 the back button opens the host's side menu instead of leaving.
			if (backType == 1) {
				((SlideMenuActivity) getActivity()).showMenu();
			} else if (backType == 2) {
				onBackPressed();
			}
			break;
		case R.id.goback_btn:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.forword_btn:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.top_setting_btn:
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).showSecondaryMenu();
			}
			break;
		}
	}

	public void onBackPressed() {
		// A non-empty tragetName starts that class in this package; otherwise the activity
		// finishes with result 33 and the possibly updated listEntity.
		if (tragetName != null && !"".equals(tragetName)) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getActivity().getPackageName(),new String(tragetName)));
			startActivity(intent);
			getActivity().finish();
		} else {
			// 获得一个Intent
			Intent putIntent = getActivity().getIntent();
			putIntent.putExtra("result", "readok");
			putIntent.putExtra("listEntity", listEntity);
			getActivity().setResult(33, putIntent);
			getActivity().finish();
		}
	}

	@Override
	public void onBackPress() {
		onBackPressed();
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView intentView, String intentUrl) {
			// Every navigation is loaded in this WebView, and returning true stops it from being
			// handed to another app.
			intentView.loadUrl(intentUrl);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Undoes the hiding done by onReceivedError when a new load starts.
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			pDialog.dismiss();
			webView.setVisibility(View.INVISIBLE);// 加载没数据时隐藏
			// -2 is WebViewClient.ERROR_HOST_LOOKUP; only that error shows the bad_net message,
			// while other errors just hide the page.
			if (errorCode == -2) {
				Toast.makeText(getActivity(), getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pDialog.dismiss();
			if (listEntity != null) {
				// The entity travels back to the caller in onBackPressed with this flag set.
				listEntity.setRead(true);
			}
			// 更改goback和forward的背景
			if (webView.canGoBack()) {
				// The images show whether the history allows going back or forward from the page
				// just loaded.
				gobackBtn.setBackgroundResource(R.drawable.content_link_webview_goback);
			} else {
				gobackBtn.setBackgroundResource(R.drawable.content_link_webview_no_goback);
			}
			if (webView.canGoForward()) {
				forwordBtn.setBackgroundResource(R.drawable.content_link_webview_forword);
			} else {
				forwordBtn.setBackgroundResource(R.drawable.content_link_webview_no_forword);
			}
			super.onPageFinished(view, url);
		}

	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Returning false leaves the alert to the WebView's default handling.
			return false;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			// The dialog cannot be cancelled, so the page waits for an explicit allow or deny; the
			// final false passed to invoke means the choice is not remembered for that origin.
			new AlertDialog.Builder(getActivity())
					.setMessage(origin + " 请求获取您的位置信息")
					.setCancelable(false)
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}
}
