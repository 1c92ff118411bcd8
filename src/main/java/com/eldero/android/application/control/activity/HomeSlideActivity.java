/*
 * Sets up the slide-menu home screen: onCreate readies the shared Constant context and the image
 * loader before SlideMenuActivity's own creation runs. The three init methods hand that base class
 * its left, right and center fragments, with the left one chosen by BaseConfig.SLIDE_MODE.
 */
package com.eldero.android.application.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.application.control.fragment.demo.DemoLeftFragment;
import com.eldero.android.application.control.fragment.product1.ProductLeftFragment;
import com.eldero.android.application.control.fragment.product1.ProductRightFragment;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMainFragment;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.util.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 侧滑菜单主界面：左边频道菜单，右边个人菜单，中间是选中的栏目
 */
public class HomeSlideActivity extends SlideMenuActivity {

	/**
	 * 第二个桌面图标直接打开这里，不经过闪屏：同样设置全局context、初始化图片加载器
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both setup steps come before super.onCreate, so they are in place before
		// SlideMenuActivity.onCreate runs.
		Constant.initBasePlatform(null, this);
		// ImageLoader is a process-wide singleton that SplashActivity also initializes, so this
		// check lets whichever screen opens first do it once.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * 只有左菜单时（SLIDE_MODE 1）是演示菜单，左右菜单都有时（SLIDE_MODE 3）是频道菜单
	 */
	@Override
	public Fragment initLeftFragment() {
		// Only the value 1 picks the demo menu; every other SLIDE_MODE, not just 3, gets
		// ProductLeftFragment.
		if (BaseConfig.SLIDE_MODE == 1) {
			return new DemoLeftFragment();
		}
		return new ProductLeftFragment();
	}

	@Override
	public Fragment initRightFragment() {
		return new ProductRightFragment();
	}

	@Override
	public Fragment initCenterFragment() {
		return new SlideMainFragment();
	}
}
