/*
 * A home screen whose ViewPager shows TaxAdapter pages, with four radio buttons acting as tabs.
 * Tapping a radio button moves the pager, swiping fires onPageSelected, and both paths restyle the
 * buttons the same way: the selected one gets radiobtton_bg and text color #376CCC, the rest
 * radiobtton_bg1 and #999999. The top button's background shows login state from
 * CustomUtil.isLogined; it is refreshed in onResume, after a successful login returns request code
 * 33, and after logout. When logged in, a tap on it offers logout, which clears SPUtils storage;
 * otherwise it opens GsLoginActivity. The back key shows an exit dialog from ShowDialog instead of
 * closing.
 */
package com.eldero.android.application.jiangsu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.eldero.android.application.jiangsu.activity.method.ShowDialog;
import com.eldero.android.application.jiangsu.adapter.TaxAdapter;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

public class TaxActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Its background image is the only login indicator on this screen.
	 */
	private Button top_login_btn; // 头部Btn
	private ViewPager viewPager;
	// 单选按钮
	private RadioButton radioButton01;
	private RadioButton radioButton02;
	private RadioButton radioButton03;
	private RadioButton radioButton04;
	private TaxAdapter taxAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_home);
		findViewById();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the icon reflects any login or logout done on other screens.
		if (CustomUtil.isLogined(TaxActivity.this)) {
			top_login_btn.setBackgroundResource(R.drawable.top_logined);
		} else {
			top_login_btn.setBackgroundResource(R.drawable.top_notlogin);
		}
	}

	private void findViewById() {
		radioButton01 = (RadioButton) findViewById(R.id.radio01);
		radioButton02 = (RadioButton) findViewById(R.id.radio02);
		radioButton03 = (RadioButton) findViewById(R.id.radio03);
		radioButton04 = (RadioButton) findViewById(R.id.radio04);
		top_login_btn = (Button) findViewById(R.id.top_login_btn);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		radioButton01.setOnClickListener(this);
		radioButton02.setOnClickListener(this);
		radioButton03.setOnClickListener(this);
		radioButton04.setOnClickListener(this);
		top_login_btn.setOnClickListener(this);
	}

	private void initView() {
		taxAdapter = new TaxAdapter(getSupportFragmentManager());
		viewPager.setAdapter(taxAdapter);
		// The listener is a field initializer, so it already exists when onCreate reaches this
		// call.
		viewPager.setOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * 返回键弹出退出对话框
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog is built on the parent activity, so this screen expects to be hosted
			// inside one.
			ShowDialog show = new ShowDialog(this.getParent());
			show.getExitDialog();
			// Returning true consumes Back so the activity is not finished here; other keys return
			// false without calling super.
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_login_btn:
			// Ignores a rapid second tap so two logout dialogs or two login screens cannot open.
			if (CustomUtil.isFastDoubleClick()) {
				return;
			}
			if (CustomUtil.isLogined(this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("注销用户");
				builder.setMessage("是否注销当前用户？");
				builder.setNegativeButton("取消", null).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clears what SPUtils stores and switches the icon right away
								// instead of waiting for the next onResume.
								SPUtils.clear(TaxActivity.this);
								MyToast.getInstance().showToast("注销用户成功", TaxActivity.this);
								top_login_btn.setBackgroundResource(R.drawable.top_notlogin);
							}
						}).create().show();
			} else {
				Intent intent_login = new Intent(TaxActivity.this,
						GsLoginActivity.class);
				// Request code 33 is the value onActivityResult checks to mark the user as logged
				// in.
				startActivityForResult(intent_login, 33);
			}
			break;
		case R.id.radio01:
			// When the page actually changes, onPageSelected applies this same styling again, so
			// the two blocks must be kept in step.
			viewPager.setCurrentItem(0);
			radioButton01.setBackgroundResource(R.drawable.radiobtton_bg);
			radioButton02.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton03.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton04.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton01.setTextColor(Color.parseColor("#376CCC"));
			radioButton02.setTextColor(Color.parseColor("#999999"));
			radioButton03.setTextColor(Color.parseColor("#999999"));
			radioButton04.setTextColor(Color.parseColor("#999999"));
			break;
		case R.id.radio02:
			viewPager.setCurrentItem(1);
			radioButton02.setChecked(true);
			radioButton02.setBackgroundResource(R.drawable.radiobtton_bg);
			radioButton01.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton03.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton04.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton02.setTextColor(Color.parseColor("#376CCC"));
			radioButton01.setTextColor(Color.parseColor("#999999"));
			radioButton03.setTextColor(Color.parseColor("#999999"));
			radioButton04.setTextColor(Color.parseColor("#999999"));
			break;
		case R.id.radio03:
			viewPager.setCurrentItem(2);
			radioButton03.setChecked(true);
			radioButton03.setBackgroundResource(R.drawable.radiobtton_bg);
			radioButton02.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton01.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton04.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton03.setTextColor(Color.parseColor("#376CCC"));
			radioButton02.setTextColor(Color.parseColor("#999999"));
			radioButton01.setTextColor(Color.parseColor("#999999"));
			radioButton04.setTextColor(Color.parseColor("#999999"));
			break;
		case R.id.radio04:
			viewPager.setCurrentItem(3);
			radioButton04.setChecked(true);
			radioButton04.setBackgroundResource(R.drawable.radiobtton_bg);
			radioButton02.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton03.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton01.setBackgroundResource(R.drawable.radiobtton_bg1);
			radioButton04.setTextColor(Color.parseColor("#376CCC"));
			radioButton02.setTextColor(Color.parseColor("#999999"));
			radioButton03.setTextColor(Color.parseColor("#999999"));
			radioButton01.setTextColor(Color.parseColor("#999999"));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the login screen sets the logged-in icon; a cancelled
		// login leaves it as it was until onResume checks again.
		if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
			top_login_btn.setBackgroundResource(R.drawable.top_logined);
		}
	}

	/**
	 * Keeps the radio buttons in step when the user swipes instead of tapping.
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// arg0 is the new page index; 0 to 3 map to radio buttons 01 to 04 in order, and any
			// other index changes nothing.
			switch (arg0) {
			case 0:
				radioButton01.setChecked(true);
				radioButton01.setBackgroundResource(R.drawable.radiobtton_bg);
				radioButton02.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton03.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton04.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton01.setTextColor(Color.parseColor("#376CCC"));
				radioButton02.setTextColor(Color.parseColor("#999999"));
				radioButton03.setTextColor(Color.parseColor("#999999"));
				radioButton04.setTextColor(Color.parseColor("#999999"));
				break;
			case 1:
				radioButton02.setChecked(true);
				radioButton02.setBackgroundResource(R.drawable.radiobtton_bg);
				radioButton01.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton03.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton04.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton02.setTextColor(Color.parseColor("#376CCC"));
				radioButton01.setTextColor(Color.parseColor("#999999"));
				radioButton03.setTextColor(Color.parseColor("#999999"));
				radioButton04.setTextColor(Color.parseColor("#999999"));
				break;
			case 2:
				radioButton03.setChecked(true);
				radioButton03.setBackgroundResource(R.drawable.radiobtton_bg);
				radioButton02.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton01.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton04.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton03.setTextColor(Color.parseColor("#376CCC"));
				radioButton02.setTextColor(Color.parseColor("#999999"));
				radioButton01.setTextColor(Color.parseColor("#999999"));
				radioButton04.setTextColor(Color.parseColor("#999999"));
				break;
			case 3:
				radioButton04.setChecked(true);
				radioButton04.setBackgroundResource(R.drawable.radiobtton_bg);
				radioButton02.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton03.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton01.setBackgroundResource(R.drawable.radiobtton_bg1);
				radioButton04.setTextColor(Color.parseColor("#376CCC"));
				radioButton02.setTextColor(Color.parseColor("#999999"));
				radioButton03.setTextColor(Color.parseColor("#999999"));
				radioButton01.setTextColor(Color.parseColor("#999999"));
				break;

			default:
				break;
			}
		}
	};
}
