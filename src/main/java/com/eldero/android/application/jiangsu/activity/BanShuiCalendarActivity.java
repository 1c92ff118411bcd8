/*
 * Shows a list of BanshuiCanlendarEntity items fetched once when the screen is created. initView
 * builds the Handler and an adapter over listall, shows a LoadingDialog and starts
 * BanshuiCanlendarBlf. The handler dismisses the dialog, then either appends the received list or
 * shows a toast for the network, server or no-data codes.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.android.application.jiangsu.adapter.BanshuiCalendarAdapter;
import com.eldero.android.application.model.blf.BanshuiCanlendarBlf;
import com.eldero.android.application.model.entity.BanshuiCanlendarEntity;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 办税日历
 * 
 */
public class BanShuiCalendarActivity extends BaseFragmentActivity {

	private Button top_back_btn;
	private ListView listview;
	private Handler handler;
	/**
	 * Shared by reference with the adapter, so changing this list and notifying the adapter
	 * updates the ListView.
	 */
	private List<BanshuiCanlendarEntity> listall;
	private BanshuiCalendarAdapter adapter;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banshuicalendar_activity);
		findView();
		initView();
	}

	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs for every message, so the dialog shown in initView closes whatever the
				// outcome.
				mLoadingDialog.dismiss();
				switch (msg.what) {
				case 888:
					// Appends rather than replaces; the list is only filled here, once per screen
					// since the request starts only in initView.
					listall.addAll((List<BanshuiCanlendarEntity>) msg.obj);
					adapter.notifyDataSetChanged();
					break;
				case 404:
					MyToast.getInstance().showToast(
							getResources().getString(R.string.bad_net),
							BanShuiCalendarActivity.this);
					break;
				case 500:
					MyToast.getInstance().showToast(
							getResources().getString(R.string.server_error),
							BanShuiCalendarActivity.this);
					break;
				case 0:
					MyToast.getInstance().showToast(
							getResources().getString(R.string.nodata),
							BanShuiCalendarActivity.this);
					break;
				default:
					break;
				}
			}
		};
		// The list and adapter must exist before the request starts, since an 888 reply adds to
		// listall.
		listall = new ArrayList<BanshuiCanlendarEntity>();
		adapter = new BanshuiCalendarAdapter(this, listall);
		listview.setAdapter(adapter);
        mLoadingDialog = new LoadingDialog();
        mLoadingDialog.show(getSupportFragmentManager(),"LoadingDialog");
        new BanshuiCanlendarBlf(this, handler).volleyBanshuiCanlendar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending messages so a late reply cannot touch the list or dialog after destroy.
		handler.removeCallbacksAndMessages(null);
	}

	private void findView() {
		this.top_back_btn = (Button) findViewById(R.id.top_back_btn);
		this.listview = (ListView) findViewById(R.id.listview);
		top_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
	}
}
