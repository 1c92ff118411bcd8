/*
 * Uses the same djxx_themed_circles layout as DJXXActivity but pages from FPXXFragmentAdapter. It
 * also replaces the layout's title text and hides the soft keyboard before closing on back.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.adapter.FPXXFragmentAdapter;
import com.eldero.android.config.base.KeyBoardUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.viewpagerindicator.CirclePageIndicator;
import com.eldero.android.thirdgit.viewpagerindicator.PageIndicator;

/**
 * 发票信息
 * 
 *
 */
public class FPXXActivity extends BaseFragmentActivity {

	private FPXXFragmentAdapter mAdapter;
	private ViewPager mPager;
	private PageIndicator mIndicator;
	private Button top_back_btn;
	private TextView top_title_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djxx_themed_circles);
		mAdapter = new FPXXFragmentAdapter(getSupportFragmentManager());
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		// Overrides whatever title the shared layout defines, since that layout is also used by
		// DJXXActivity.
		top_title_txt.setText("发票信息");
		top_back_btn = (Button) findViewById(R.id.top_back_btn);
		top_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard first, since the pages may hold input fields that had focus.
				KeyBoardUtils.closeKeybord(FPXXActivity.this);
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// Links the indicator to the pager only after the adapter is set, so the dots match the
		// page count.
		mIndicator.setViewPager(mPager);
	}
}
