/*
 * Shows a channel's categories as a grid inside a pull-to-refresh scroll view, and opens
 * WrapFragmentActivity for a tapped category. Setup in onActivityCreated runs in a fixed order:
 * arguments first, because title and backType shape the header, then views, then the handler,
 * adapter and ClassifyService. The first load calls getAllcolInfo and then requestAllcolUrl, and a
 * pull only calls requestAllcolUrl. The grid changes only when the handler gets a message with
 * what 123, whose obj is the new entity list.
 */
package com.eldero.android.base.classifyList.fragment;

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
import android.widget.TextView;

import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.classifyList.adapter.ClassifyLevelAdapter;
import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.base.classifyList.model.ClassifyService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.MyGridView;
import com.eldero.android.thirdgit.pullToRefresh.PushRefreshScrollView;

import java.util.ArrayList;

public class ClassifyLevelFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PushRefreshScrollView.OnRefreshListener {

	private View root;

	private Button backBtn, settingBtn;

	private TextView titleTxt;

	private String channelId;
	
	private int backType;

	private String title;

	private MyGridView classifyGridView;

	private ClassifyLevelAdapter adapter;

	private ArrayList<ClassifyEntity> classifyList = new ArrayList<ClassifyEntity>();

	private ArrayList<ClassifyEntity> refreshList = new ArrayList<ClassifyEntity>();

	private Handler handler;

	private ClassifyService classifyService;

	private PushRefreshScrollView refreshScrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.classify_level_fragment, container,
				false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareParams();
		findviewById();
		initView();
	}

	private void findviewById() {
		backBtn = (Button) root.findViewById(R.id.top_back_btn);
		settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
		titleTxt = (TextView) root.findViewById(R.id.top_title_txt);
		refreshScrollView = (PushRefreshScrollView) root
				.findViewById(R.id.classify_level_scroll);
		// The grid is inflated with no parent and handed to the scroll view through addChild, so
		// it is not a child found in root.
		classifyGridView = (MyGridView) LayoutInflater.from(getActivity())
				.inflate(R.layout.classify_level_grid, null);
		refreshScrollView.addChild(classifyGridView);
		titleTxt.setText(title);
		// backType 2 pairs with onClick finishing the activity on back: the button gets the arrow
		// look, and the settings button is hidden.
		if(backType==2){
			backBtn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			settingBtn.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private void initView() {

		// Every message ends the refresh animation, whichever branch it takes. RESOURCE_INFO makes
		// the handler call getAllcolInfo again for the same channel.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				refreshScrollView.onRefreshComplete();
				if (msg.what == ClassifyService.RESOURCE_INFO) {
					classifyService.getAllcolInfo(channelId);
				} else if (msg.what == 123) {
					refreshList = (ArrayList<ClassifyEntity>) msg.obj;
					showView();
				}
			}
		};


		// The adapter is given classifyList itself, and showView refills that same object in
		// place, so the adapter is never replaced.
		adapter = new ClassifyLevelAdapter(getActivity(), classifyList);
		classifyGridView.setAdapter(adapter);

		// The service is built with the handler, so the handler must already exist, and
		// showFirstView can only run after this line.
		classifyService = new ClassifyService(getActivity(),handler);

		showFirstView();

		refreshScrollView.setonRefreshListener(this);
		classifyGridView.setOnItemClickListener(this);
		backBtn.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
	}

	/**
	 * getArguments must be non-null. A missing backType reads as 0, which leaves the back button
	 * with no action.
	 */
	public void prepareParams() {
		Bundle bundle = getArguments();
		channelId = bundle.getString("channelId");
		title = bundle.getString("title");
		backType= bundle.getInt("backType");
	}

	private void showFirstView() {
		classifyService.getAllcolInfo(channelId);
		classifyService.requestAllcolUrl(channelId);
	}

	private void showView() {
		classifyList.clear();
		classifyList.addAll(refreshList);
		adapter.notifyDataSetChanged();
	}

	/*
	 * 进入多级频道
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClassifyEntity classifyentity = classifyList.get(position);
		Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
		intent.putExtra("from", "classify");
		intent.putExtra("classifyEntity", classifyentity);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_back_btn:
			// backType 1 needs the host to be a SlideMenuActivity and opens its menu; 2 finishes
			// the host; any other value does nothing.
			if (backType == 1) {
				((SlideMenuActivity) getActivity()).showMenu();
			} else if (backType == 2) {
				getActivity().finish();
			}
			break;
		case R.id.top_setting_btn:
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).showSecondaryMenu();
			}
			break;

		}

	}

	@Override
	public void onRefresh() {
		// Only the network request is made here. The refresh indicator is cleared when the next
		// handler message arrives.
		classifyService.requestAllcolUrl(channelId);
	}

}
