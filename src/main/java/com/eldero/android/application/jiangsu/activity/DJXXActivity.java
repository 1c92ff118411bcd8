/*
 * Shows pages from DJXXFragmentAdapter in a ViewPager with a circle indicator, and a back button
 * that closes the screen with the activity_out animation.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.eldero.android.application.jiangsu.adapter.DJXXFragmentAdapter;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.viewpagerindicator.CirclePageIndicator;
import com.eldero.android.thirdgit.viewpagerindicator.PageIndicator;

public class DJXXActivity extends BaseFragmentActivity {

	private DJXXFragmentAdapter mAdapter;
	private ViewPager mPager;
	private PageIndicator mIndicator;
	private Button top_back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djxx_themed_circles);
		// Uses the support fragment manager so the adapter can manage the page fragments.
		mAdapter = new DJXXFragmentAdapter(getSupportFragmentManager());
		top_back_btn = (Button) findViewById(R.id.top_back_btn);
		top_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		// Bound after the pager has its adapter, so the indicator can read the page count when
		// setViewPager is called.
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}
}
