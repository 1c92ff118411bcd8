/*
 * Shows a second grid of rows, looks them up after the Activity is created and routes taps through
 * one onClick. One row opens FaPiaoRzActivity directly, and another hands a package name, prompt
 * text and request number to CustomUtil.launchMbiintauthclient instead of starting an Activity.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldero.android.application.jiangsu.activity.FaPiaoRzActivity;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.jsgs.activity.R;

/**
 * Extends BaseFragment rather than the support Fragment, unlike TaxSearchFragment.
 */
public class TaxSecondFragment extends BaseFragment implements View.OnClickListener{
	private View root;
	
	private RelativeLayout li_fprz;
	private RelativeLayout li_yyfuwu;
	private RelativeLayout li_wgfpqs;
	private RelativeLayout li_xgmyjlsb;
	private RelativeLayout li_shoujikaipiao;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.taxsecond_fragment, container, false);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// Runs after onCreateView, so root is already set when the rows are looked up.
		findViewById();
		initView();
	}
	
	private void findViewById(){
		li_fprz = ((RelativeLayout) root.findViewById(R.id.li_fprz));
		li_yyfuwu = ((RelativeLayout) root.findViewById(R.id.li_yyfuwu));
		li_wgfpqs = ((RelativeLayout) root.findViewById(R.id.li_wgfpqs));
		li_xgmyjlsb = ((RelativeLayout) root.findViewById(R.id.li_xgmyjlsb));
		li_shoujikaipiao = ((RelativeLayout) root.findViewById(R.id.li_shoujikaipiao));
		
		//点击监听
		li_fprz.setOnClickListener(this);
		li_yyfuwu.setOnClickListener(this);
		li_wgfpqs.setOnClickListener(this);
		li_xgmyjlsb.setOnClickListener(this);
		li_shoujikaipiao.setOnClickListener(this);
	}
	
	private void initView(){
	}

	@Override
	public void onClick(View v) {
		// Unlike TaxSearchFragment, no isFastDoubleClick check runs here, so each tap acts at
		// once.
		switch (v.getId()) {
		case R.id.li_fprz:
			// 发票认证页面, whose 认证 button starts the authentication tool
			startActivity(new Intent(getActivity(), FaPiaoRzActivity.class));
			break;
		case R.id.li_shoujikaipiao:
			// Each call passes the package to launch, the prompt text and its own request number:
			// 1 for the authentication tool (FaPiaoRzActivity), 2 here.
			CustomUtil.launchMbiintauthclient(getActivity(), "com.js.sinogain", "一键安装江苏国税在线开票", 2);
			break;
		default:
			break;
		}
	}
}
