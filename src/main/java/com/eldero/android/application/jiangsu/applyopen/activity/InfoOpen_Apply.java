/*
 * Hosts a two-page ViewPager whose tabs are two radio buttons. Swiping and tapping both keep the
 * checked radio, the highlighted background and the current page in step, and each switch closes
 * the soft keyboard. The back button finishes with an exit animation.
 */
package com.eldero.android.application.jiangsu.applyopen.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.eldero.android.application.jiangsu.applyopen.adapter.ShenQingViewPageAdapter;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.OtherUtil;

public class InfoOpen_Apply extends FragmentActivity implements View.OnClickListener{
	
	private Button back;
	private ViewPager viewPager;
	private RadioButton shengqingRadio;
	private RadioButton chuliRadio;
	private ShenQingViewPageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_infoopen_apply);
		findViewById();
		initView();
	}
	
	//初始化控件
	private void findViewById() {
		back=(Button) findViewById(R.id.top_back_btn);
		viewPager=(ViewPager) findViewById(R.id.viewpager11);
		shengqingRadio=(RadioButton) findViewById(R.id.shengqing);
		chuliRadio=(RadioButton) findViewById(R.id.chuli);
	}
	
	//初始化
	private void initView() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
				// Closes the keyboard that an input field on one of the pages may have left open.
				OtherUtil.closeSoftInput(InfoOpen_Apply.this);
			}
		});
		adapter=new ShenQingViewPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		shengqingRadio.setOnClickListener(this);
		chuliRadio.setOnClickListener(this);


	}

	/**
	 * As a field initializer this listener is created when the object is built, before onCreate
	 * hands it to the pager in initView.
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				// A swipe does not check a radio by itself, so it is checked here; the background
				// of the other radio is reset to white.
				shengqingRadio.setChecked(true);
				shengqingRadio.setBackgroundResource(R.drawable.radiobtton_bg);
				chuliRadio.setBackgroundResource(R.color.white);
				OtherUtil.closeSoftInput(InfoOpen_Apply.this);
				break;
			case 1:
				chuliRadio.setChecked(true);
				chuliRadio.setBackgroundResource(R.drawable.radiobtton_bg);
				shengqingRadio.setBackgroundResource(R.color.white);
				OtherUtil.closeSoftInput(InfoOpen_Apply.this);
				break;

			default:
				break;
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shengqing:
			// If the page really changes, setCurrentItem also fires onPageSelected, which sets the
			// same backgrounds again; the lines below cover a tap on the tab that is already
			// showing.
			viewPager.setCurrentItem(0);
			shengqingRadio.setBackgroundResource(R.drawable.radiobtton_bg);
			chuliRadio.setBackgroundResource(R.color.white);
			OtherUtil.closeSoftInput(InfoOpen_Apply.this);
			break;
		case R.id.chuli:
			viewPager.setCurrentItem(1);
			chuliRadio.setBackgroundResource(R.drawable.radiobtton_bg);
			shengqingRadio.setBackgroundResource(R.color.white);
			OtherUtil.closeSoftInput(InfoOpen_Apply.this);
			break;
		}
		
	}
}
