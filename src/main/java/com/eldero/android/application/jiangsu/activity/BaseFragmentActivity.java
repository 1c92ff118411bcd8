/*
 * Base for these screens: on creation it logs the subclass name and warns when the network is
 * unavailable, and back closes the activity with the activity_out exit animation.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.config.base.LogUtil;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.MyToast;

/**
 * 继承FragmentActivity类，主要是判断网络是否可用
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.iclassname("当前fragmentactivity-->"+getClass().getSimpleName());
		// 判断网络是否可用
		if (!NetStateUtil.NetworkIsAvailable(this)) {
			MyToast.getInstance().showToast("您的网络不可用，请检查网络后重试", this);
		}
	}
	
    @Override
    public void onBackPressed() {//关闭动画
        finish();
        overridePendingTransition(0, R.anim.activity_out);
    }
}
