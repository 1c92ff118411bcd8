/*
 * Lists the phone numbers of one category, whose id comes in the "itemid" extra set by
 * PhoneMainGrid. It builds a Handler, hands it to a PhoneNumService, and requests the list on
 * creation and on each pull-to-refresh. A REQUEST_LIST reply replaces numListEntities and the
 * adapter. Tapping a row opens PhoneDetailListView with that number's id in "telephoneid".
 */
package com.eldero.android.base.phoneNum.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.eldero.android.base.phoneNum.adapter.PhoneNumListAdapter;
import com.eldero.android.base.phoneNum.model.PhoneNumListEntity;
import com.eldero.android.base.phoneNum.model.PhoneNumService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.PushRefreshListView;

import java.util.ArrayList;

/**
 * 类名:PhoneNumList 电话号码列表
 * 功能:电话号码列表
 */
@SuppressLint("HandlerLeak")
public class PhoneNumList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PushRefreshListView.OnRefreshListener {

	private Button phonenum_back;
	private PushRefreshListView phoneNumListView;
	private PhoneNumService numService;
	private Handler handler;
	private PhoneNumListAdapter phoneNumListAdapter;
	private ArrayList<PhoneNumListEntity> numListEntities;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.phonenum_list);
		findViewById();
		initView();
		// initView must run first, since requestData uses the numService it creates.
		requestData();
	}

	private void findViewById() {
		phoneNumListView = (PushRefreshListView) findViewById(R.id.phonenum_listview);
		phoneNumListView.setonRefreshListener(this);
		phoneNumListView.setOnItemClickListener(this);

		phonenum_back = (Button) findViewById(R.id.phonenum_back);
		phonenum_back.setOnClickListener(this);

	}

	private void initView() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				phoneNumListView.onRefreshComplete();

				if (msg.what == PhoneNumService.REQUEST_LIST) {
					// Rows only appear after this assignment, so onItemClick never reads a null
					// list.
					numListEntities = (ArrayList<PhoneNumListEntity>) msg.obj;
					phoneNumListAdapter = new PhoneNumListAdapter(PhoneNumList.this, numListEntities);
					phoneNumListView.setAdapter(phoneNumListAdapter);
				}
			}

		};
		numService = new PhoneNumService(handler);
	}

	private void requestData() {
		// The extra is read from the launching intent on every refresh, so the same category is
		// reloaded each time.
		numService.requestNumList(getIntent().getStringExtra("itemid"));
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phonenum_back:
			// The back button closes this screen with activity_out as its exit animation and no
			// entering animation.
			this.finish();
			this.overridePendingTransition(0, R.anim.activity_out);
			break;
		}
	}

	/**
	 * Example: tapping the first number gives arg2 = 1, which reads numListEntities.get(0).
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Row 0 is the list's refresh header, so the tapped number is at arg2 - 1.
		startActivity(new Intent(PhoneNumList.this, PhoneDetailListView.class).putExtra("telephoneid", numListEntities.get(arg2 - 1).getId()));
		this.overridePendingTransition(R.anim.activity_in, 0);
	}

}
