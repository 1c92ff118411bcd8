/*
 * Shows the slidemenu_main_fragment layout and nothing else; it holds no state and no logic.
 */
package com.eldero.android.base.baseframe.sidemenu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.jsgs.activity.R;

/**
 * 侧滑框架默认的主界面，在菜单选出栏目之前显示
 */
public class SlideMainFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.slidemenu_main_fragment, container, false);
	}
}
