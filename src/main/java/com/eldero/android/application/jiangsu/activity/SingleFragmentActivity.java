/*
 * Base activity that shows one fragment, supplied by a subclass through createFragment, inside the
 * main_fram container of a shared layout.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.eldero.android.jsgs.activity.R;

public abstract class SingleFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_frame_center);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.main_fram);
		// After recreation the manager restores the previous fragment, so a new one is made and
		// added only when none is there, avoiding duplicates.
		if (fragment == null) {
			fragment = createFragment();
			fm.beginTransaction().add(R.id.main_fram, fragment).commit();
		}
	}

	/**
	 * 子activity重写此方法以返回一个要装载到fragment容器里的具体fragment对象
	 */
	protected abstract Fragment createFragment();

}
