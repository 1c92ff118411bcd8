/*
 * Shows the details of one phone entry, whose id arrives in the "telephoneid" extra set by
 * PhoneNumList. onCreate binds the views, builds a main-thread Handler and a PhoneNumService that
 * reports to it, then asks the service for the details. Each pull-to-refresh repeats that request.
 * When a REQUEST_DETAILLIST message comes back, its entity goes into a new list adapter, and the
 * refresh indicator is cleared for any message.
 */
package com.eldero.android.base.phoneNum.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.eldero.android.base.phoneNum.adapter.PhoneDetailListViewAdapter;
import com.eldero.android.base.phoneNum.model.PhoneNumDetailListEntity;
import com.eldero.android.base.phoneNum.model.PhoneNumService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.PushRefreshListView;

/**
 * 类名:PhoneDetailListView 电话号码详情列表
 * 功能:电话号码详情列表
 */
@SuppressLint("HandlerLeak")
public class PhoneDetailListView extends BaseActivity implements View.OnClickListener,
		PushRefreshListView.OnRefreshListener {

	private Button detail_back;
	private PushRefreshListView pushRefreshListView;
	private Handler handler;
	private PhoneNumService numService;
	private PhoneNumDetailListEntity numDetailListEntity;
	private PhoneDetailListViewAdapter detailListViewAdapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.phonenum_detail_list);
		// Order matters: the views must exist before replies arrive, and initView must run before
		// requestData because it creates numService.
		findViewById();
		initView();
		requestData();
	}

	private void findViewById() {
		pushRefreshListView = (PushRefreshListView) findViewById(R.id.detail_listview);
		pushRefreshListView.setonRefreshListener(this);

		detail_back = (Button) findViewById(R.id.detail_back);
		detail_back.setOnClickListener(this);
	}

	private void initView() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Cleared for every reply, so the refresh indicator also stops on messages with
				// other codes.
				pushRefreshListView.onRefreshComplete();

				if (msg.what == PhoneNumService.REQUEST_DETAILLIST) {
					numDetailListEntity = (PhoneNumDetailListEntity) msg.obj;
					detailListViewAdapter = new PhoneDetailListViewAdapter(PhoneDetailListView.this,
							numDetailListEntity);
					pushRefreshListView.setAdapter(detailListViewAdapter);
				}

			}

		};
		numService = new PhoneNumService(handler);
	}

	private void requestData() {
		// getStringExtra gives null when the extra is absent; the value is passed to the service
		// as is.
		numService.requestDetailList(getIntent().getStringExtra("telephoneid"));
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			this.finish();
			this.overridePendingTransition(0, R.anim.activity_out);
			break;
		}
	}

}
