/*
 * Fragment that shows a login prompt as the second tab's page while no user is logged in. Tapping
 * login_go opens UserPlatformLogin.
 */
package com.eldero.android.base.fact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.base.user.activity.UserPlatformLogin;
import com.eldero.android.jsgs.activity.R;

public class FactLogin extends Fragment{
	private View root;
	private TextView login_go;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fact_login, null);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
	}

	// find并绑定控件 赋值
	private void findViewById() {
		login_go = (TextView) root.findViewById(R.id.login_go);
	}

	// 点击跳转登录页面
	private void initView() {
		// After a login there, FactHomeFragment.onResume sees the new user and replaces this page
		// with the user's own list.
		login_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserPlatformLogin.class);
				startActivity(intent);
			}
		});
	}
}
