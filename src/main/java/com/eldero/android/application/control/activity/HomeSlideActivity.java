package com.eldero.android.application.control.activity;

import android.support.v4.app.Fragment;

import com.eldero.android.application.control.fragment.demo.DemoLeftFragment;
import com.eldero.android.application.control.fragment.product1.ProductLeftFragment;
import com.eldero.android.application.control.fragment.product1.ProductRightFragment;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMainFragment;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.config.base.BaseConfig;

/**
 * 侧滑菜单主界面：左边频道菜单，右边个人菜单，中间是选中的栏目
 */
public class HomeSlideActivity extends SlideMenuActivity {

	/**
	 * 只有左菜单时（SLIDE_MODE 1）是演示菜单，左右菜单都有时（SLIDE_MODE 3）是频道菜单
	 */
	@Override
	public Fragment initLeftFragment() {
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
