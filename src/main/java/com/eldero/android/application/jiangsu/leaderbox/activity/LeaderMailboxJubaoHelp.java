/*
 * Help screen for reports: fills the shared jsgs_leadermailbox_help layout with the jubao title
 * and text strings, and closes from the title-bar back button.
 */
package com.eldero.android.application.jiangsu.leaderbox.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

/**
 * 举报的帮助说明：标题栏带返回，下面是可滚动的说明文字
 */
public class LeaderMailboxJubaoHelp extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_leadermailbox_help);
		((TextView) findViewById(R.id.top_text)).setText(R.string.leadermailbox_jubao_help_title);
		((TextView) findViewById(R.id.help_text)).setText(R.string.leadermailbox_jubao_help);
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so Android applies it: no enter animation beneath, and
				// activity_out for this screen. The system back key does not go through this
				// listener.
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
	}
}
