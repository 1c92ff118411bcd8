/*
 * Fragment for the phone number home page: a grid of categories inside a pull-to-refresh scroll
 * view. onCreateView inflates the layout and wires the buttons and grid. It then sets up a Handler
 * and a PhoneNumService that posts results to it, and requests the grid. A REQUEST_GRID reply
 * fills arrayList and builds a new adapter, and tapping a cell opens PhoneNumList with that cell's
 * id. The header buttons open the side menus of the hosting HomeSlideActivity.
 */
package com.eldero.android.base.phoneNum.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.base.phoneNum.adapter.PhoneMainGridAdapter;
import com.eldero.android.base.phoneNum.model.PhoneNumGridEntity;
import com.eldero.android.base.phoneNum.model.PhoneNumService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.MyGridView;
import com.eldero.android.thirdgit.pullToRefresh.PushRefreshScrollView;

import java.util.ArrayList;

/**
 * 类名:PhoneMainGrid 电话号码主页
 * 功能:电话号码主页
 */
@SuppressLint("HandlerLeak")
public class PhoneMainGrid extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		PushRefreshScrollView.OnRefreshListener {

	private View root;
	private MyGridView gridView;

	private Button backbtn;
	private Button setbtn;

	private PushRefreshScrollView refreshScrollView;

	private PhoneNumService numService;
	private Handler handler;
	private ArrayList<PhoneNumGridEntity> arrayList;
	private PhoneMainGridAdapter mainGridAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.phonenum_main, null);
		findViewById();
		initView();
		requestData();
		return root;
	}

	private void findViewById() {
		refreshScrollView = (PushRefreshScrollView) root.findViewById(R.id.scrollview1);
		// The grid is inflated from its own layout rather than found in root, and is placed in the
		// scroll view through addChild below.
		gridView = (MyGridView) LayoutInflater.from(getActivity()).inflate(R.layout.phonenum_main_grid, null);

		backbtn = (Button) root.findViewById(R.id.phone_backbtn);
		setbtn = (Button) root.findViewById(R.id.phone_setbtn);

		backbtn.setOnClickListener(this);
		setbtn.setOnClickListener(this);

		// A transparent selector hides the default pressed highlight on grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);

		refreshScrollView.addChild(gridView);
		refreshScrollView.setonRefreshListener(this);

		refreshScrollView.onRefreshComplete();
	}

	private void initView() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				refreshScrollView.onRefreshComplete();

				if (msg.what == PhoneNumService.REQUEST_GRID) {
					// arrayList stays null until this first reply; grid cells only exist once this
					// adapter is set, so taps cannot read it earlier.
					arrayList = (ArrayList<PhoneNumGridEntity>) msg.obj;
					mainGridAdapter = new PhoneMainGridAdapter(getActivity(), arrayList);
					gridView.setAdapter(mainGridAdapter);
				}
			}

		};
		numService = new PhoneNumService(handler);
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	private void requestData() {
		numService.requestNumGrid();
	}

	/**
	 * arg2 is used directly as the index into arrayList, so grid positions must match the list
	 * order.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list screen shows the numbers of the tapped category.
		startActivity(new Intent(getActivity(), PhoneNumList.class).putExtra("itemid", arrayList.get(arg2).getId()));
		// Called right after startActivity so the entering screen uses activity_in and the current
		// one gets no exit animation.
		getActivity().overridePendingTransition(R.anim.activity_in, 0);
	}

	@Override
	public void onClick(View v) {
		// The cast requires this fragment to be hosted by HomeSlideActivity; any other host throws
		// ClassCastException on a button tap.
		HomeSlideActivity activity = (HomeSlideActivity) getActivity();
		switch (v.getId()) {
		case R.id.phone_backbtn:
			activity.showMenu();
			break;

		case R.id.phone_setbtn:
			activity.showSecondaryMenu();
			break;
		}
	}

}
