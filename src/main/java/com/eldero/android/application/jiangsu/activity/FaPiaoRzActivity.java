/*
 * Invoice-authentication screen holding a back button and a search button. The taxpayer-id label
 * is marked with "*" through CustomUtil.SpanStr. Back closes the screen with the exit animation.
 * Search sends no request from here: it passes a package name, a label text and the value 1 to
 * CustomUtil.launchMbiintauthclient.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.jsgs.activity.R;

/**
 * 发票认证页面
 *
 */
public class FaPiaoRzActivity extends BaseFragmentActivity implements View.OnClickListener{
	

	private Button top_back_btn,search;
	private TextView tv_nsrsbh;
	private Handler handler;
	private LoadingDialog mLoadingDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fapiaorz_activity);
		
		findView();
		initView();
	}

	private void initView() {
	}

	private void findView() {
		top_back_btn = (Button) findViewById(R.id.top_back_btn);
		search = (Button) findViewById(R.id.search);
		tv_nsrsbh = (TextView) findViewById(R.id.tv_nsrsbh);
		
		tv_nsrsbh.setText(CustomUtil.SpanStr(tv_nsrsbh.getText().toString(), "*"));
		top_back_btn.setOnClickListener(this);
		search.setOnClickListener(this);	
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:

			finish();
			overridePendingTransition(0,R.anim.activity_out);
			break;
		case R.id.search:
			// How the package name, label and flag are used is decided inside
			// CustomUtil.launchMbiintauthclient.
			CustomUtil.launchMbiintauthclient(this, "com.aisino.mbiintauthclient", "一键安装江苏国税掌上认证工具", 1);
			break;
		default:
			break;
		}
	}
}
