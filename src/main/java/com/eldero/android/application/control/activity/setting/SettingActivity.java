/*
 * Settings screen for login and logout, font size, cache size and clearing, with links to the
 * push, message, favourites, about, share and guide screens. Cache size is measured on a worker
 * thread that stores the result in cacheLook and df and posts message 1. The handler then formats
 * it on the UI thread. Message 789 closes the clearing dialog and measures again. The font choice
 * is saved as font_pos in the "weimenhu" preferences and copied into MyContentAdapter.font_size.
 * onResume reapplies the font, cache size and login label each time the screen is shown.
 */
package com.eldero.android.application.control.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.activity.GsLoginActivity;
import com.eldero.android.application.jiangsu.activity.ShareCode2FriendActivity;
import com.eldero.android.application.jiangsu.activity.method.ShowDialog;
import com.eldero.android.application.model.blf.SettingBlf;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.collection.activity.CollectionListActivity;
import com.eldero.android.base.content.adapter.MyContentAdapter;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置界面
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	private Button back;
	private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3,
			relativeLayout4, relativeLayout5, relativeLayout6,
			relativeLayout7, relativeLayout8;
	private TextView xiao, zhong, da, cache_size, user_name1;
	private SettingBlf settingService;
	/**
	 * Size returned by FileUtil.getDirSize; the handler reads it as megabytes.
	 */
	private double cacheLook;
	private ProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Saved font position: 0 large (19px), 1 medium (17px), 2 small (15px).
	 */
	private int selectPos;
	private SharedPreferences settingPreferences;
	private String result;
	private DecimalFormat df;
	private ImageView image2;
	private UserService userService;
	private UserInfoEntity userInfoEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_setting);
		findViewById();
		initUserInfo();
		initView();
	}

	@Override
	public void onResume() {
		// Reapplied on every return to the screen so a login or cache change made elsewhere shows
		// up.
		super.onResume();
		settingFontSize();
		initCacheSize();
		initUserInfo();
	}

	private void findViewById() {
		image2 = (ImageView) findViewById(R.id.image2);
		user_name1 = (TextView) findViewById(R.id.home_right_user_name1);
		back = (Button) findViewById(R.id.back);
		/** 字体设置 */
		xiao = (TextView) findViewById(R.id.xiao);
		zhong = (TextView) findViewById(R.id.zhong);
		da = (TextView) findViewById(R.id.da);
		cache_size = (TextView) findViewById(R.id.cache_size);
		/** 推送设置 */
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout_02);
		/** 消息中心 */
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout_03);

		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout_04);
		relativeLayout5 = (RelativeLayout) findViewById(R.id.relativeLayout_05);
		relativeLayout6 = (RelativeLayout) findViewById(R.id.relativeLayout_06);
		relativeLayout7 = (RelativeLayout) findViewById(R.id.relativeLayout_07);
		relativeLayout8 = (RelativeLayout) findViewById(R.id.relativeLayout_08);

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout_01);
		userService = new UserService(this, null);
		userInfoEntity = userService.getUserInfo();
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 789 marks the end of a cache clear: the dialog opened in onClick is closed and
				// the size is measured again.
				if (msg.what == 789) {
					progressDialog.dismiss();
					initCacheSize();
				} else if (msg.what == 1) {
					// Example: 1234.5 shows "1,234.50MB", and 0.5 is multiplied by 1024 and shows
					// "512.00KB".
					if (cacheLook >= 1) {
						result = df.format(cacheLook);
						cache_size.setText(result + "MB");
					} else if (cacheLook != 0) {
						result = df.format((cacheLook * 1024));
						cache_size.setText(result + "KB");
					} else {
						// An empty label is what the clear-cache click reads as "already empty".
						cache_size.setText("");
					}

				}

			}
		};
		settingService = new SettingBlf(handler);
		settingPreferences = getSharedPreferences("weimenhu",
				Context.MODE_PRIVATE);
		back.setOnClickListener(this);
		xiao.setOnClickListener(this);
		zhong.setOnClickListener(this);
		da.setOnClickListener(this);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
		relativeLayout4.setOnClickListener(this);
		relativeLayout5.setOnClickListener(this);
		relativeLayout6.setOnClickListener(this);
		relativeLayout7.setOnClickListener(this);
		relativeLayout8.setOnClickListener(this);
	}

	public void initUserInfo() {
		// When logged in, the label shows the decrypted nsrsbh value from SPUtils. If decryption
		// throws, the exception is swallowed and the label keeps its previous text.
		if (CustomUtil.isLogined(this)) {
	         try {
	        	 user_name1.setText(AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(this, "nsrsbh", "").toString()));
	         } catch (Exception e) {
	         }
		}else{
			user_name1.setText("登录");
		}
	}

	/** 设置字体大小 */
	private void settingFontSize() {
		// Defaults to 1 (medium) when nothing is saved; values other than 0, 1 and 2 change
		// nothing.
		selectPos = settingPreferences.getInt("font_pos", 1);
		if (selectPos == 1) {
			MyContentAdapter.font_size = "17px";
			xiao.setBackgroundResource(R.drawable.product_center_btn_bg);
			xiao.setTextColor(Color.parseColor(getString(R.color.top_bg_color)));
			da.setBackgroundResource(R.drawable.product_center_btn_bg);
			da.setTextColor(Color.parseColor(getString(R.color.top_bg_color)));
			zhong.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			zhong.setTextColor(Color.parseColor(getString(R.color.white)));
		} else if (selectPos == 2) {
			MyContentAdapter.font_size = "15px";
			zhong.setBackgroundResource(R.drawable.product_center_btn_bg);
			zhong.setTextColor(Color.parseColor(getString(R.color.top_bg_color)));
			da.setBackgroundResource(R.drawable.product_center_btn_bg);
			da.setTextColor(Color.parseColor(getString(R.color.top_bg_color)));
			xiao.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			xiao.setTextColor(Color.parseColor(getString(R.color.white)));
		} else if (selectPos == 0) {
			MyContentAdapter.font_size = "19px";
			xiao.setBackgroundResource(R.drawable.product_center_btn_bg);
			zhong.setBackgroundResource(R.drawable.product_center_btn_bg);
			xiao.setTextColor(Color.parseColor(getString(R.color.top_bg_color)));
			zhong.setTextColor(Color.parseColor(getString(R.color.top_bg_color)));
			da.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			da.setTextColor(Color.parseColor(getString(R.color.white)));
		}
	}

	/** 清除缓存 */
	private void clearCache() {
		// ClearCache is an inner class of SettingBlf, so it is created through settingService,
		// which was built with this screen's handler.
		settingService.new ClearCache().execute();
	}

	public void initCacheSize() {
		// A new thread is started on each call, which happens on every resume and after each
		// clear. df is assigned before the message is posted, so the handler sees it set.
		new Thread() {
			@Override
			public void run() {
				df = new DecimalFormat("#,##0.00");
				File file = new File(Constant.SYSTEM_SDCARDPATH);
				// The cache directory is created if missing, so an absent directory is measured
				// rather than failing.
				if (!file.exists()) {
					file.mkdirs();
				}
				double dirSize = FileUtil.getDirSize(file);
				cacheLook = dirSize;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The editor is created for every click but is committed only by the three font cases.
		SharedPreferences.Editor editor = settingPreferences.edit();
		switch (v.getId()) {
		// 注销用户
		case R.id.relativeLayout_01:
			// Ignores rapid repeat taps. A logged-in user gets a confirmation dialog; otherwise
			// the login screen opens.
			if (!CustomUtil.isFastDoubleClick()) {
				if (CustomUtil.isLogined(this)) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("注销用户");
					dialog.setMessage("是否注销当前用户？");
					dialog.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							// Logout clears everything stored through SPUtils, including the value
							// shown as the user name, then resets the label.
							SPUtils.clear(SettingActivity.this);
							user_name1.setText("登录");
						}
					}).create().show();
				}else{
					intent.setClass(this, GsLoginActivity.class);
					// Request code 33 is matched in onActivityResult to refresh the label after a
					// successful login.
					startActivityForResult(intent, 33);
				}
			}
			break;
		/** 信息推送*/
		case R.id.relativeLayout_02:
			intent.setClass(this, WrapFragmentActivity.class);
			// Passes type 8 and a nested bundle with backType 2; the message centre case differs
			// only in type 7.
			intent.putExtra("type", 8);
			Bundle infobundle = new Bundle();
			infobundle.putInt("backType", 2);
			intent.putExtra("bundle", infobundle);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		/** 消息中心*/
		case R.id.relativeLayout_03:
			intent.setClass(this, WrapFragmentActivity.class);
			Bundle messagebundle = new Bundle();
			messagebundle.putInt("backType", 2);
			intent.putExtra("bundle", messagebundle);
			intent.putExtra("type", 7);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		/** 我的收藏*/
		case R.id.relativeLayout_04:
			intent.setClass(this, CollectionListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		/** 关于我们*/
		case R.id.relativeLayout_06:
			intent.setClass(this, AboutUs.class);
			startActivity(intent);
			break;

		/** 清除缓存*/
		case R.id.relativeLayout_05:
			// The label is empty when the measured size was 0, so no clear is started; otherwise a
			// progress dialog waits for message 789.
			if (TextUtils.isEmpty(String.valueOf(cache_size.getText()))) {
				Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("清空缓存中...");
				progressDialog.show();
				clearCache();
			}
			break;
		/** 分享推荐*/
		case R.id.relativeLayout_08:
			intent.setClass(this, ShareCode2FriendActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_up, R.anim.activity_down);
			break;

		/** 字体设置：小*/
		case R.id.xiao:
			// The small button stores 2, matching the mapping in settingFontSize. commit writes
			// the value before settingFontSize reads it back to repaint the buttons.
			editor.putInt("font_pos", 2);
			editor.commit();
			settingFontSize();
			break;
		/** 字体设置：中*/
		case R.id.zhong:
			editor.putInt("font_pos", 1);
			editor.commit();
			settingFontSize();
			break;
		/** 字体设置：大*/
		case R.id.da:
			editor.putInt("font_pos", 0);
			editor.commit();
			settingFontSize();
			break;
		/** 使用指导*/
		case R.id.relativeLayout_07:
			intent.setClass(this, HelpGuidActivity.class);
			// "setting" makes the guide simply finish after its last page instead of opening the
			// home screen.
			intent.putExtra("from", "setting");
			startActivity(intent);
			break;
			/** 返回*/
		case R.id.back:
			finish();
			overridePendingTransition(0, R.anim.activity_out);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login request refreshes the label.
		if(requestCode == 33 && resultCode == Activity.RESULT_OK){
			initUserInfo();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit dialog and is consumed here; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ShowDialog(this).getExitDialog();
			return true;
		}
		return false;
	}

}
