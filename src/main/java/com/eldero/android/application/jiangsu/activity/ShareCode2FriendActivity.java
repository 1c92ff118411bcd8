/*
 * Shows recommendation text built from a string resource with the app name filled in. The share
 * button opens the OnekeyShare panel with that same text and the app name as title. Both the
 * title-bar back button and the system back key leave through onBackPressed with a slide-down
 * exit.
 */
package com.eldero.android.application.jiangsu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.jsgs.activity.R;

/**
 * 分享推荐：显示应用的下载二维码和推荐语，可以分享给好友
 */
public class ShareCode2FriendActivity extends Activity implements View.OnClickListener {
	private Button back;
	private Button shareBtn;
	private TextView shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android refuses the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jsgs_share_code);
		back = (Button) findViewById(R.id.share_back);
		shareBtn = (Button) findViewById(R.id.share_btn);
		shareText = (TextView) findViewById(R.id.share_text);
		shareText.setText(getString(R.string.share_code_text, getString(R.string.app_name)));
		back.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_back:
			onBackPressed();
			break;
		case R.id.share_btn:
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
			oks.setTitle(getString(R.string.app_name));
			// The text is read from the TextView at tap time, so the share carries what the screen
			// shows.
			oks.setText(shareText.getText().toString());
			oks.setSilent(false);
			oks.show(this);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called right after finish, where Android applies it: no enter animation for the screen
		// beneath, and activity_down for this one.
		overridePendingTransition(0, R.anim.activity_down);
	}
}
