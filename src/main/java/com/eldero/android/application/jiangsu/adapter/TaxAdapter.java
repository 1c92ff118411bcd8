/*
 * Supplies the four pages of a tax ViewPager, creating a new fragment for each position from 0 to
 * 3.
 */
package com.eldero.android.application.jiangsu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.application.jiangsu.Fragment.TaxFourFragment;
import com.eldero.android.application.jiangsu.Fragment.TaxSearchFragment;
import com.eldero.android.application.jiangsu.Fragment.TaxSecondFragment;
import com.eldero.android.application.jiangsu.Fragment.TaxThreeFragment;

public class TaxAdapter extends FragmentPagerAdapter {

	public TaxAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new TaxSearchFragment();
		case 1:
			return new TaxSecondFragment();
		case 2:
			return new TaxThreeFragment();
		case 3:
			return new TaxFourFragment();
		// getCount returns 4, so the pager only asks for positions 0 to 3 and this branch is not
		// reached in normal use.
		default:
			return null;
		}

	}

	@Override
	public int getCount() {
		return 4;
	}

}
