/*
 * Launch screen: sets the shared context and the image loader, then lets SingleFragmentActivity
 * show the splash fragment returned by createFragment.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.base.splash.fragment.SplashFragment;
import com.eldero.util.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 启动Activity: 设置全局context、初始化图片加载器, 然后装载闪屏
 */
public class SplashActivity extends SingleFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stores the application context rather than this activity, so the static field does not
		// hold the splash screen after it closes.
		Constant.context = getApplicationContext();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Fragment createFragment() {
		return new SplashFragment();
	}
}
