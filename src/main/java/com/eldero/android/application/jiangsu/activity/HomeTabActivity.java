/*
 * Builds the app's main screen as a five-tab host in which each tab runs its own activity, started
 * from an intent. onCreate loads the layout, trims the host's bottom padding and hides the tab
 * strip. initView then adds the tabs in a fixed order, and initTabWidget colors the indicators and
 * installs a change listener. The listener finds indicators by child index 0 to 4 and swaps each
 * icon between its checked and plain drawable. Adding, removing or reordering tabs in initView
 * must therefore be matched in the listener.
 */
package com.eldero.android.application.jiangsu.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import com.eldero.android.application.control.activity.setting.SettingActivity;
import com.eldero.android.jsgs.activity.R;

public class HomeTabActivity extends TabActivity {
	private TabHost mTabHost;
	private TabWidget mTabWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTabHost = getTabHost();
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.jsgs_hometabhost);
		// After setContentView, this call returns the host from the inflated layout, and every tab
		// is added to that host, so it replaces the value read above.
		mTabHost = getTabHost();
		// Takes 5 raw pixels, not dp, off the bottom padding and keeps the other three sides; for
		// example, a bottom padding of 20 becomes 15.
		mTabHost.setPadding(mTabHost.getPaddingLeft(), mTabHost.getPaddingTop(),
				mTabHost.getPaddingRight(), mTabHost.getPaddingBottom() - 5);
		mTabWidget = mTabHost.getTabWidget();
		// Removes the strip drawn under the tabs so only the colored indicator backgrounds show.
		mTabWidget.setStripEnabled(false);

		// Order matters: initTabWidget loops over the widget's children, which exist only after
		// initView has added the tabs; called earlier, the loop would color nothing.
		initView();
		initTabWidget();
	};

	protected void onPause() {
		super.onPause();
		// Applies these animations to the transition under way while this screen is leaving.
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}
	//主页面中的5个田主页面
	private void initView() {

		// Each tab pairs a tag, an indicator with an empty label and an icon, and an intent. The
		// tags are the ids the listener compares, and the add order fixes the child index it uses.
		// The first tab added becomes current, and the listener is installed only afterwards, so
		// home starts with its checked icon set directly here.
		Resources ress = getResources();
		Intent remintent = new Intent();
		remintent.setClass(HomeTabActivity.this, HomeActivity.class);
		TabSpec homespec = mTabHost.newTabSpec("home");
		homespec.setIndicator("", ress.getDrawable(R.drawable.jsgs_home_check));
		homespec.setContent(remintent);
		mTabHost.addTab(homespec);
		Intent userhomeintent = new Intent();
		userhomeintent.setClass(HomeTabActivity.this,
				InfoOpenActivity.class);
		// The home intent carries no "from" extra; the other four tabs each pass "from" =
		// "homeTab".
		userhomeintent.putExtra("from", "homeTab");
		TabSpec userhomespec = mTabHost.newTabSpec("userhome");

		userhomespec.setIndicator("", ress.getDrawable(R.drawable.userhome));
		userhomespec.setContent(userhomeintent);
		mTabHost.addTab(userhomespec);
		Intent squareintent = new Intent();
		squareintent.setClass(HomeTabActivity.this,
				TaxActivity.class);
		squareintent.putExtra("from", "homeTab");
		TabSpec squarespec = mTabHost.newTabSpec("square");
		squarespec.setIndicator("", ress.getDrawable(R.drawable.square));
		squarespec.setContent(squareintent);
		mTabHost.addTab(squarespec);
		Intent searchintent = new Intent();
		searchintent.setClass(HomeTabActivity.this, HuDongActivity.class);
		searchintent.putExtra("from", "homeTab");
		TabSpec searchspec = mTabHost.newTabSpec("search");
		searchspec.setIndicator("", ress.getDrawable(R.drawable.jsgs_hudong));
		searchspec.setContent(searchintent);
		mTabHost.addTab(searchspec);
		//more
		Intent moreintent = new Intent();
		moreintent.setClass(HomeTabActivity.this, SettingActivity.class);
		moreintent.putExtra("from", "homeTab");
		TabSpec morespec = mTabHost.newTabSpec("more");
		morespec.setIndicator("", ress.getDrawable(R.drawable.more));
		morespec.setContent(moreintent);
		mTabHost.addTab(morespec);
	}
//设置标签背景, 切换标签时更换选中图标
	private void initTabWidget() {
		// Each indicator's background comes from a color resource read as text and parsed;
		// Color.parseColor throws IllegalArgumentException if that text is not a #RRGGBB or
		// #AARRGGBB form.
		for (int i = 0; i < mTabWidget.getChildCount(); i++) {//修改背景颜色
			mTabWidget.getChildAt(i).setBackgroundColor(
					Color.parseColor(HomeTabActivity.this
							.getString(R.color.tab_color)));
		}
		// Every change resets all five icons: the selected tab gets its checked drawable and the
		// rest get their plain one. For example, switching to "square" sets child 2 to
		// square_check and children 0, 1, 3 and 4 to plain. A tag matching none of the five leaves
		// all icons plain.
		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if ("home".equals(tabId)) {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(0)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.jsgs_home_check));

				} else {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(0)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.jsgs_home));
				}
				if ("userhome".equals(tabId)) {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(1)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.userhome_check));

				} else {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(1)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.userhome));
				}
				if ("square".equals(tabId)) {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(2)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.square_check));

				} else {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(2)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.square));
				}
				if ("search".equals(tabId)) {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(3)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.jsgs_hudong_check));

				} else {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(3)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.jsgs_hudong));
				}
				if ("more".equals(tabId)) {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(4)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.more_check));

				} else {
					ImageView iconimageView = (ImageView) mTabHost
							.getTabWidget().getChildAt(4)
							.findViewById(android.R.id.icon);
					iconimageView.setImageDrawable(getResources().getDrawable(
							R.drawable.more));
				}

			}
		});

	}

}
