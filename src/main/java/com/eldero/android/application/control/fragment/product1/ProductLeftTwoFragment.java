/*
 * Presents channel entries from BaseFrameService in a ListView and opens the selected entry in the
 * center area of a SlideMenuActivity host. initView creates a Handler and gives it to the service,
 * then sets up the adapter and requests channels. Channel lists returned through the Handler are
 * copied into list by refreshView, which clamps the static curPos and may open the center view.
 * Tapping a row stores its position in curPos and switches the center content.
 */
package com.eldero.android.application.control.fragment.product1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.android.application.control.activity.setting.SettingActivity;
import com.eldero.android.application.control.adapter.ProductLeftTwoAdapter;
import com.eldero.android.base.baseframe.model.BaseFrameEntity;
import com.eldero.android.base.baseframe.model.BaseFrameService;
import com.eldero.android.base.baseframe.sidemenu.FragmentFactory;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class ProductLeftTwoFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private View root;
	private ListView listView;
	private ProductLeftTwoAdapter productLeftTwoAdapter;
	private BaseFrameService baseFrameService;
	private ArrayList<BaseFrameEntity> list = new ArrayList<BaseFrameEntity>();
	private ArrayList<BaseFrameEntity> refreshList = new ArrayList<BaseFrameEntity>();
	private Handler handler;
	private Button settingBtn;
	/**
	 * Shared by every instance because it is static; reset to 0 whenever a refreshed list has no
	 * entry at that index.
	 */
	public static int curPos = 0; // 选中项
	/**
	 * Flipped by every refresh, so consecutive non-empty refreshes alternate between switching the
	 * center content and leaving it alone.
	 */
	public boolean isShowCenter = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.product_left_fragment_two, null);
		findViewById();
		initView();
		return root;
	}

	private void findViewById() {
		listView = (ListView) root.findViewById(R.id.listview);
		settingBtn = (Button) root.findViewById(R.id.btn_setting);
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		// Message 123 replaces refreshList with the ArrayList in obj and redraws the list.
		// BASE_CHANNElS leads to a further getChannelsList call, and other codes are ignored.
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (msg.what == 123) {
					refreshList = (ArrayList<BaseFrameEntity>) msg.obj;
					refreshView();
				} else if (msg.what == BaseFrameService.BASE_CHANNElS) {
					baseFrameService.getChannelsList();
				}
			}
		};
		baseFrameService = new BaseFrameService(getActivity(), handler);
		productLeftTwoAdapter = new ProductLeftTwoAdapter(list, getActivity());
		listView.setAdapter(productLeftTwoAdapter);
		// Runs after setAdapter, so productLeftTwoAdapter is assigned before any handler-driven
		// refresh uses it.
		showLeftView();

		settingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SettingActivity.class);
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(this);
	}

	private void showLeftView() {
		baseFrameService.getChannelsList();
		baseFrameService.requestChannels();
	}

	private void refreshView() {
		list.clear();
		// Refilled in place rather than reassigned, so the same list object handed to the adapter
		// is the one updated.
		list.addAll(refreshList);
		if (curPos >= list.size()) {
			curPos = 0;
		}
		productLeftTwoAdapter.notifyDataSetChanged();
		// If the list is empty, showCenterView is skipped, so get is never called on an empty
		// list. The first non-empty refresh switches and sets the flag false.
		if (list != null && list.size() > 0 && isShowCenter) {
			showCenterView();
			isShowCenter = false;
		} else {
			isShowCenter = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Updates the static selection first, because showCenterView reads the entry at curPos.
		curPos = position;
		productLeftTwoAdapter.notifyDataSetChanged();
		showCenterView();
	}

	private void showCenterView() {
		// Without a SlideMenuActivity host, the built fragment is discarded and nothing is
		// switched.
		Fragment newContent = FragmentFactory.getfromBaseFrame(list.get(curPos), 1);
		if (getActivity() != null && getActivity() instanceof SlideMenuActivity) {
			SlideMenuActivity ra = (SlideMenuActivity) getActivity();
			ra.switchContent(newContent);
		}
	}



}
