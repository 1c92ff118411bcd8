/*
 * Shows a full-screen pager of five bundled guide images and leaves once the user drags past the
 * last one. onPageScrolled records in max whether a drag produced any pixel offset, and
 * onPageScrollStateChanged reads that flag when the pager goes idle and then resets it. An idle
 * state on the last page with no offset seen means the user pushed against the end. The "from"
 * extra then decides between opening the home tab screen and simply finishing.
 */
package com.eldero.android.application.control.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.eldero.android.application.control.adapter.HelpGuidAdapter;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

/**
 * 新功能指导界面
 */
public class HelpGuidActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	/**
	 * Stays 0 while a drag has produced no pixel offset; the first nonzero offset is kept until
	 * the next idle state resets it.
	 */
	private int max = 0;
	private String from;
	private String[] imgUrls = { "assets://feature_guide_0.png",
			"assets://feature_guide_1.png", "assets://feature_guide_2.png",
			"assets://feature_guide_3.png", "assets://feature_guide_4.png" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.product_help_guid);
		findViewById();
		initView();
	}

	private void findViewById() {
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		from = getIntent().getStringExtra("from");
	}

	private void initView() {
		viewPager.setAdapter(new HelpGuidAdapter(this, imgUrls));
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == 0) {
			// On the last page a drag toward the end moves nothing, so max stays 0 and this branch
			// fires. A normal swipe onto the last page has a nonzero offset and is ignored. Any
			// "from" value other than the two below leaves the user on the guide.
			if (max == 0 && viewPager.getCurrentItem() == imgUrls.length - 1) {
				// 跳转到主界面activity
				if ("splash".equals(from)) {// 从启动Activity跳转过来
					startActivity(new Intent(this, HomeTabActivity.class));
					finish();
				} else if ("setting".equals(from)) {// 从设置界面跳转过来
					finish();
				}
			}

			// Resetting on every idle state makes each drag start with a fresh flag.
			max = 0;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (max == 0) {
			max = Math.max(max, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {

	}

}
