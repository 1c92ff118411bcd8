/*
 * Shows one online survey as HTML in a WebView and sends the user's answers back. onCreate wires
 * the views, then initView reads the survey id from the Intent and asks OnlineService for the
 * page. Replies come back through the Handler, which either loads the HTML or handles the submit
 * outcome. The submit button runs getinputvalues() in the page, and the answers return through
 * WebViewJSInterface.submitResult, which adds the survey id and posts them through the same
 * OnlineService.
 */
package com.eldero.android.base.researchOnLine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.researchOnLine.model.OnlineService;
import com.eldero.android.jsgs.activity.R;

@SuppressLint("HandlerLeak")
public class ReSearchOnlineDetail extends BaseActivity implements View.OnClickListener{
	private Button btn_back;
	private Button okBtn;
	public  Button settingBtn;
	private TextView titleTxt;
	private WebView webView;
	private String surveyid;
	private String content;
	private Handler handler;
	private OnlineService onlineService;
	/**
	 * Registered below under the name "method", so page script reaches submitResult as
	 * method.submitResult(...).
	 */
	private WebViewJSInterface webViewJSInterface = new WebViewJSInterface();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.research_online_detail);
		// The views must exist before initView, because the reply handler's showView loads into
		// webView.
		findViewById();
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void findViewById(){
		btn_back=(Button) findViewById(R.id.top_back_btn);
		okBtn=(Button) findViewById(R.id.top_submit_btn);
		settingBtn=(Button) findViewById(R.id.top_setting_btn);
		titleTxt=(TextView) findViewById(R.id.top_title_txt);
		webView=(WebView) findViewById(R.id.online_detail_webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		//设置使用够执行JS脚本
		webSettings.setBlockNetworkImage(false);
		//禁止或允许WebView从网络上加载图片
		webView.addJavascriptInterface(webViewJSInterface, "method");
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setLongClickable(true);

		webView.setWebChromeClient(new WebChromeClient(){});
		btn_back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		settingBtn.setVisibility(View.GONE);
		titleTxt.setText("网上调查");
		okBtn.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}
	
	private void initView(){
		Intent intent=getIntent();
		surveyid=intent.getStringExtra("surveyid");
		// ONLINE_DETAIL carries the page HTML as a String, and ONLINE_SUBMIT carries a Bundle.
		// When that Bundle's "result" is "success" the result screen opens; otherwise its
		// "message" is shown.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==OnlineService.ONLINE_DETAIL){
					content=(String) msg.obj;
					showView();
				}else if(msg.what==OnlineService.ONLINE_SUBMIT){
					Bundle obj=(Bundle) msg.obj;
					if("success".equals(obj.getString("result"))){
						// Records this survey as taken. The list screen checks this with
						// isSurveyed and then opens the results instead of the form.
						onlineService.insertSurveyRelation(surveyid);
						Intent intent=new Intent(ReSearchOnlineDetail.this,ReSearchOnlineResult.class);
						intent.putExtra("surveyid", surveyid);
						startActivity(intent);
						overridePendingTransition(0, R.anim.activity_out);
						finish();
					}else{
						Toast.makeText(ReSearchOnlineDetail.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				}
			}		
		};	
		// Created after the handler so replies have somewhere to go; submitResult also posts
		// through this instance.
		onlineService=new OnlineService(this,handler);
		onlineService.requestOnlineDetail(surveyid);
	}
	
	private void showView(){
		webView.clearView();
		// With the asset base URL, relative links in the survey HTML resolve against the app's
		// assets folder.
		webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", "");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back_btn:
			this.finish();
			overridePendingTransition(0, R.anim.activity_out);
			break;
		case R.id.top_submit_btn:
			// This only asks the page to collect its inputs; the request is sent when the page
			// calls back submitResult.
			webView.loadUrl("javascript:getinputvalues()");
			break;
		}
		
	}
	class WebViewJSInterface {
		public WebViewJSInterface() {

		}
		@JavascriptInterface
		public void submitResult(String resut){
			// A null or empty string means nothing was chosen, so the user is prompted and nothing
			// is sent.
			if(resut ==null||"".equals(resut)){
				Toast.makeText(ReSearchOnlineDetail.this, "请选择", Toast.LENGTH_SHORT).show();
			} else {
				// Wraps the page's JSON members in one object led by the survey id, e.g. surveyid
				// 7 and "q1":"a" give {"surveyID": "7","q1":"a"}.
				resut="{\"surveyID\": \""+surveyid+"\"," +resut+"}";
				onlineService.requestOnlineSubmit(resut);
			}


		}
	}
}
