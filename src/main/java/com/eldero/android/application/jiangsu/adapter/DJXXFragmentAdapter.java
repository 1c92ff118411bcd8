/*
 * Supplies three pager pages, building a fresh fragment for each position the FragmentPagerAdapter
 * asks for.
 */
package com.eldero.android.application.jiangsu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.application.jiangsu.Fragment.MyInfoSWDJRYXXFragment;
import com.eldero.android.application.jiangsu.Fragment.MyInfoSWDJXXFragment;
import com.eldero.android.application.jiangsu.Fragment.MyInfoZGRDXXFragment;

public class DJXXFragmentAdapter extends FragmentPagerAdapter {

	public DJXXFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new MyInfoSWDJXXFragment();
		} else if (position == 1) {
			return new MyInfoSWDJRYXXFragment();
		} else {
			return new MyInfoZGRDXXFragment();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}

}
