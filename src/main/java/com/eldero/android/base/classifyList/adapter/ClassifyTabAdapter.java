/*
 * Turns a list of category entities into ViewPager pages: each page's fragment is built by
 * FragmentFactory from the entity at that position, and its tab is titled with the entity's
 * resource name. The adapter keeps the caller's list object rather than a copy, so the owner can
 * refill that list and call notifyDataSetChanged to change the tabs.
 */
package com.eldero.android.base.classifyList.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.base.baseframe.sidemenu.FragmentFactory;
import com.eldero.android.base.classifyList.model.ClassifyEntity;

import java.util.ArrayList;

public class ClassifyTabAdapter extends FragmentPagerAdapter {

	private Fragment fragment = new Fragment();

	public static ArrayList<Fragment> list = new ArrayList<Fragment>();

	private ArrayList<ClassifyEntity> classifyList = new ArrayList<ClassifyEntity>();

	public ClassifyTabAdapter(FragmentManager fm, ArrayList<ClassifyEntity> list) {
		super(fm);

		classifyList = list;
	}

	@Override
	public Fragment getItem(int position) {


		fragment = FragmentFactory.getfromClassify(classifyList.get(position), false, 1, "");
		// Every page built is also appended to the static list, which all adapter instances share.
		list.add(fragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return classifyList.get(position).getResourceName();
	}

	@Override
	public int getCount() {
		return classifyList.size();
	}

}
