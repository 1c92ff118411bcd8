/*
 * Supplies the two pages of the apply-open pager, creating a fresh fragment each time getItem is
 * asked.
 */
package com.eldero.android.application.jiangsu.applyopen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.application.jiangsu.applyopen.Fragment.GongkaiShenQingFragment;
import com.eldero.android.application.jiangsu.applyopen.Fragment.ShenqingChuLiFragment;

/**
 * 依申请公开的两页：0 申请，1 处理状态查询
 */
public class ShenQingViewPageAdapter extends FragmentPagerAdapter {

	public ShenQingViewPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// getCount limits positions to 0 and 1; any position other than 0 yields the
		// processing-query page.
		if (position == 0) {
			return new GongkaiShenQingFragment();
		}
		return new ShenqingChuLiFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
