/*
 * Shows the results of one survey as a list. initView takes the survey id from the Intent and asks
 * OnlineService for the results. The Handler keeps an ONLINE_RESULT list and then rebuilds the
 * adapter. This screen is opened after a successful submit on the form, or straight from the
 * survey list.
 */
package com.eldero.android.base.researchOnLine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.researchOnLine.adapter.ReSearchOnlineResultAdapter;
import com.eldero.android.base.researchOnLine.model.OnlineDetailEntity;
import com.eldero.android.base.researchOnLine.model.OnlineService;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ReSearchOnlineResult extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	public Button settingBtn;
	private TextView titleTxt;
	private ListView listView;
	private String surveyid;
	/**
	 * Starts empty, so the handler always has a list to show even before any result arrives.
	 */
	private ArrayList<OnlineDetailEntity> list = new ArrayList<OnlineDetailEntity>();
	private ReSearchOnlineResultAdapter resultAdapter;
	private Handler handler;
	private OnlineService onlineService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.research_online_result);
		findViewById();
		initView();
	}

	private void findViewById() {
		listView = (ListView) findViewById(R.id.online_result_listview);
		btn_back = (Button) findViewById(R.id.top_back_btn);
		settingBtn = (Button) findViewById(R.id.top_setting_btn);
		titleTxt = (TextView) findViewById(R.id.top_title_txt);
		btn_back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		settingBtn.setVisibility(View.GONE);
		titleTxt.setText("网上调查");
		btn_back.setOnClickListener(this);
	}

	private void initView() {
		Intent intent = getIntent();
		surveyid = intent.getStringExtra("surveyid");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == OnlineService.ONLINE_RESULT) {
					list = (ArrayList<OnlineDetailEntity>) msg.obj;
				}
				// Runs for every message, so a reply other than ONLINE_RESULT redraws the previous
				// list, which is the empty one at first.
				showView();
			}
		};
		onlineService = new OnlineService(this, handler);
		onlineService.requestOnlineResult(surveyid);
	}

	private void showView() {
		// A new adapter is built for each reply, so the view shows only the latest list.
		resultAdapter = new ReSearchOnlineResultAdapter(this, list);
		listView.setAdapter(resultAdapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back_btn:
			this.finish();
			// Uses the same exit animation as the form screen's back and successful-submit paths.
			overridePendingTransition(0, R.anim.activity_out);
			break;
		}
	}
}
