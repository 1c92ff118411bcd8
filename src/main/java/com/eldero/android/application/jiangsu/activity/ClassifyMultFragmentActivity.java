/*
 * Hosts one list fragment chosen by the "title_text" intent extra and places it in R.id.main_fram.
 * Values "1", "4" and "5" open InfoListFragment with list_type "1", orderType 1 and backType 2,
 * differing only in resourceid and title. Value "2" opens ClassifyMultFragment with a cateId and
 * backType 1. Any other value leaves the container empty.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.base.classifyList.fragment.ClassifyMultFragment;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.jsgs.activity.R;

/**
 * fragment容器,放多个栏目
 */
public class ClassifyMultFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_frame_center);
		// The intent must carry this extra, because equals is called on it directly below.
		String title_text = getIntent().getStringExtra("title_text");
		Fragment mfragment = null;
		Bundle bundle = null;

		// One bundle serves all branches; the values compared are distinct, so at most one branch
		// fills it and its keys never mix.
		bundle = new Bundle();
		if (title_text.equals("1")) {
			mfragment = new InfoListFragment();
			bundle.putString("list_type", "1");
			bundle.putString("resourceid", "488");
			bundle.putString("title", "公开制度");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("orderType", 1);
			bundle.putInt("backType", 2);
			mfragment.setArguments(bundle);
			// replace rather than add, so the container holds only this fragment.
			getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, mfragment).commit();
		}
		if (title_text.equals("2")) {
			mfragment = new ClassifyMultFragment();
			bundle.putString("cateId", "403");
			bundle.putString("title", "公开目录");
			bundle.putInt("backType", 1);
			bundle.putBoolean("isShowTop", true);
			mfragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, mfragment).commit();
		}
		if (title_text.equals("4")) {
			mfragment = new InfoListFragment();
			bundle.putString("list_type", "1");
			bundle.putString("resourceid", "489");
			bundle.putString("title", "公开指南");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("orderType", 1);
			bundle.putInt("backType", 2);
			mfragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, mfragment).commit();
		}
		if (title_text.equals("5")) {
			mfragment = new InfoListFragment();
			bundle.putString("list_type", "1");
			bundle.putString("resourceid", "490");
			bundle.putString("title", "公开年报");
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("orderType", 1);
			bundle.putInt("backType", 2);
			mfragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, mfragment).commit();
		}
		
		
	}

}
