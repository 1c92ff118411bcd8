/*
 * Shows Baidu driving directions in a WebView, from the location saved in the "mapinfo"
 * preferences to the target passed in the Intent. onCreate binds the buttons, then initView reads
 * the Intent extras, configures the WebView and loads the built URL behind a progress dialog.
 * Links matching Baidu Map app entry points launch that app when it is installed, and .apk links
 * go to a VIEW intent. When a page finishes, the passed list entity is marked read. onBackPressed
 * either opens the class named in tragetName or returns the entity with result code 33.
 */
package com.eldero.android.base.lbs.map.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.lbs.map.util.CheckIsInstallUtil;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

/**
 * 百度地图百度导航功能
 */

public class NavigationActivity extends BaseActivity {
	private WebView webView = null;

	private Button canGoback, canGofoword, goBack;

	private ProgressDialog pDialog;

	private String latitude;// 纬度

	private String longitude;// 经度

	private String locationName;// 所在位置的地址

	private String lat;// 目标纬度

	private String lng;// 目标经度

	private String add;// 目标地址

	private String NavigateUrl;// 百度导航url地址

	/**
	 * Starts as a new entity so that onPageFinished and onBackPressed have one even without a
	 * listEntity extra.
	 */
	protected InfoListEntity listEntity = new InfoListEntity();
	/**
	 * Holds a class name in this app's package to open on back; null or empty means a result is
	 * returned instead.
	 */
	protected String tragetName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_map_activity);

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("请稍候...");

		SharedPreferences mapsp = getSharedPreferences("mapinfo", 0);
		latitude = mapsp.getString("latitude", "");
		longitude = mapsp.getString("longitude", "");
		locationName = mapsp.getString("locationName", "");

		// Must run before initView, whose setup and page load use webView.
		findViewById();

		initView();

	}

	/**
	 * 初始化控件
	 */
	private void findViewById() {
		webView = (WebView) findViewById(R.id.webview);
		canGoback = (Button) findViewById(R.id.goback_btn);
		canGofoword = (Button) findViewById(R.id.forword_btn);
		goBack = (Button) findViewById(R.id.back_btn);

		canGoback.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});

		canGofoword.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});

		goBack.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * 初始化webview控件
	 */
	@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
	private void initView() {
		// Runs first because the URL below concatenates lat, lng and add taken from the Intent.
		parpareParams();
		// 允许JavaScript执行
		webView.getSettings().setJavaScriptEnabled(true);// 设置支持JavaScript
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setDomStorageEnabled(true);
		
		// 处理WebView内容里面的链接点击
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the URL itself, which covers both
				// hand-offs; every other URL gets the default handling.
				boolean ok = true;
				if (url.endsWith(".apk")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					NavigationActivity.this.startActivity(intent);
				} else {
					if (("baidumap://map/".equals(url)
							|| url.endsWith("addrlistpg.default.navbottombtn") || url
								.endsWith("carroutelistpg.default.navbottombtn"))
							&& CheckIsInstallUtil.isInstall(
									NavigationActivity.this,
									"com.baidu.BaiduMap")) {
						CheckIsInstallUtil.startApp(NavigationActivity.this,
								"com.baidu.BaiduMap");
					} else {
						ok = super.shouldOverrideUrlLoading(view, url);
					}
				}

				return ok;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				pDialog.dismiss();

				// 设置"已读"标志
				listEntity.setRead(true);

				super.onPageFinished(view, url);
			}

		});

		// Only the two place names are URL-encoded; the coordinates are inserted as given.
		NavigateUrl = "http://api.map.baidu.com/direction?" + "origin=latlng:"
				+ latitude + "," + longitude + "|name:" + Uri.encode(locationName)
				+ "&destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(add)
				+ "&" + "mode=driving&" + "region=南京&"
				+ "output=html&src=示例公司|微门户3.0.0";

		System.out.println("====NavigateUrl====>" + NavigateUrl);
		// This only warns: the page is still requested even when the origin coordinates are empty.
		if ("".equals(latitude) || "".equals(longitude)) {
			Toast.makeText(this, "对不起，系统不能获取到您所在位置的经纬度。",
					Toast.LENGTH_LONG).show();
		}
			pDialog.show();
			webView.clearView();
			webView.loadUrl(NavigateUrl);
	}

	private void parpareParams() {
		Intent intent = getIntent();
		lat = intent.getStringExtra("latitude");
		lng = intent.getStringExtra("longitude");
		add = intent.getStringExtra("address");
		if (intent.hasExtra("listEntity")) listEntity = (InfoListEntity) intent
				.getSerializableExtra("listEntity");
		tragetName = intent.getStringExtra("tragetName");

	}

	@Override
	public void onBackPressed() {
		if (tragetName != null && !"".equals(tragetName)) {
			Intent in = new Intent();
			in.setComponent(new ComponentName(this.getPackageName(),
					new String(tragetName)));

			startActivity(in);
			finish();
		} else {
			Intent intent = getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("listEntity", listEntity);
			// The opener receives "readok" and the entity, which is marked read once any page has
			// finished loading.
			setResult(33, intent);
			finish();
		}
	}

}
