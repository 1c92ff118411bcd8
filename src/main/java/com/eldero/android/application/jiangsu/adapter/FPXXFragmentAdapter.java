/*
 * Supplies a two-page pager: position 0 gets FPXX_lyzgFragment and every other position gets
 * FPXX_lyjcFragment, matching getCount of 2.
 */
package com.eldero.android.application.jiangsu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.application.jiangsu.Fragment.FPXX_lyjcFragment;
import com.eldero.android.application.jiangsu.Fragment.FPXX_lyzgFragment;

public class FPXXFragmentAdapter extends FragmentPagerAdapter {

	public FPXXFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * FragmentPagerAdapter calls this only when the FragmentManager does not already hold a page's
	 * fragment, so each page is normally built once.
	 */
	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new FPXX_lyzgFragment();
		} else {
			return new FPXX_lyjcFragment();
		}
	}

	@Override
	public int getCount() {
		return 2;
	}

}
