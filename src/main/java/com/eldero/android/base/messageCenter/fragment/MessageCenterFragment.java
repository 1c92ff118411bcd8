/*
 * Shows the message center as a pull-to-refresh list fed by MessageCenterService, loading newer
 * items on refresh and older ones on load-more. The list listeners, requestData, the handler and
 * showView share arrayList along with the refresh, more and nowpage flags. requestData picks a
 * time cursor from arrayList, the service answers through handler, and showView merges the
 * returned page in. onActivityResult puts the entry that the opened activity returns as read back
 * at the position saved in poi. findViewById, initView and showfirstView run in that order after
 * onCreateView, because each one uses what the previous one set up.
 */
package com.eldero.android.base.messageCenter.fragment;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.application.control.activity.method.ListIntentMethod;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.messageCenter.model.MessageCenterService;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MessageCenterFragment extends Fragment implements View.OnClickListener{

	public Button back,settingBtn;
	public RelativeLayout top_rl;
	public TextView top_text;
	public LinearLayout nodata_layout;
	public SingleLayoutListView list;
	
	public Handler handler;

	protected MessageCenterService infoListService;
	
	/**
	 * The adapter is built on this list, so it is cleared and refilled in place; assigning a new
	 * list would leave the adapter showing the old one.
	 */
	protected ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
	/**
	 * Holds the page most recently delivered by the handler, before showView merges it into
	 * arrayList.
	 */
	protected ArrayList<InfoListEntity> moreList = new ArrayList<InfoListEntity>();
	protected boolean refresh = true;
	protected boolean more = false;
	protected String time = "";
	/**
	 * 1 goes with a refresh and the first item's time, 2 with load-more and the last item's time.
	 */
	protected int type = 1;
	protected int nowpage = 1;
	protected View root;
	protected InfoListAdapter listsAdapter;
	/**
	 * Read from the arguments: 1 opens the slide menu on back, 2 finishes the activity, and any
	 * other value makes back do nothing.
	 */
	protected int backType = 1;
	/**
	 * Index in arrayList of the last clicked item; onActivityResult relies on it still being valid
	 * when the result arrives.
	 */
	protected int poi;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root=inflater.inflate(R.layout.infolist, container,false);
		return root;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
		showfirstView();
	}
	private void findViewById() {
		back = (Button) root.findViewById(R.id.top_back_btn);
		settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
		top_rl = (RelativeLayout) root.findViewById(R.id.top_rl);	
		top_text = (TextView) root.findViewById(R.id.top_title_txt);
		nodata_layout = (LinearLayout) root.findViewById(R.id.message_nodata_layout);
		list = (SingleLayoutListView) root.findViewById(R.id.list);
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(false);
		list.setDoRefreshOnUIChanged(false);
		
		back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		settingBtn.setVisibility(View.GONE);
	}
	@SuppressLint("HandlerLeak")
	public void initView() {
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// Both the refresh and load-more indicators are stopped whatever message arrives.
				list.onRefreshComplete();
				list.onLoadMoreComplete();
				// On INFO_LIST the handler asks the service again for the current page.
				if (msg.what == MessageCenterService.INFO_LIST) {
					list.setLoadFailed(false);	
					infoListService.getInfoList(nowpage);	
				} else if (msg.what == 123) {
					// Message 123 carries the fetched page as a list in msg.obj.
					moreList = (ArrayList<InfoListEntity>) msg.obj;
					showView();
				} else {
					// Every other message counts as a failure; a failed load-more moves nowpage
					// back so the next attempt asks for the same page again.
					list.setLoadFailed(true);
					if (more) {
						nowpage--;
					}
				}
				super.handleMessage(msg);
			}

		};
		listsAdapter = new InfoListAdapter(arrayList, getActivity());			
		list.setAdapter(listsAdapter);
		// The service reports back only through this handler, so it has to exist before the
		// service is created.
		infoListService = new MessageCenterService(getActivity(), handler);
		prepareParams();
		top_text.setText("消息中心");	
		list.setOnItemClickListener(infolistitemcClickListener);
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh = true;
				more = false;
				nowpage = 1;
				requestData();
			}
		});

		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				nowpage++;
				requestData();
			}
		});
		back.setOnClickListener(this);
	}

	public void showfirstView() {
		refresh = true;
		more = false;
		nowpage = 1;
		// The first load calls both the service's page request and requestData with refresh set.
		infoListService.getInfoList(nowpage);
		requestData();
	}

	public void requestData() {
		time = "";
		// Example: if arrayList runs from time A at the top to time Z at the bottom, a refresh
		// sends (A, 1) and a load-more sends (Z, 2); with an empty list the time is "". If neither
		// flag is set, time is "" and type keeps its last value.
		if (refresh) {
			if (arrayList.size() > 0) {
				time = arrayList.get(0).getTime();
			}
			type = 1;
		} else if (more) {
			if (arrayList.size() > 0) {
				time = arrayList.get(arrayList.size() - 1).getTime();
			}
			type = 2;
		}
		infoListService.requestInfoList(time, type);
	}

	protected void showView() {
		// A refresh replaces the content, while load-more appends to it.
		if (refresh) {
			arrayList.clear();
		}
		arrayList.addAll(moreList);
		
		if(arrayList.size()>0){
			nodata_layout.setVisibility(View.GONE);
		}else{
			nodata_layout.setVisibility(View.VISIBLE);
		}
		
		// A page at least LIST_COUNT long keeps load-more enabled; if LIST_COUNT were 10, a page
		// of 10 would keep it on and a page of 7 would turn it off.
		if (moreList != null && moreList.size() >= BaseConfig.LIST_COUNT) {
			list.setCanLoadMore(true);
			list.setAutoLoadMore(true);
		} else {
			list.setCanLoadMore(false);
			list.setAutoLoadMore(false);
		}
		listsAdapter.notifyDataSetChanged();

	}

	@SuppressLint("ResourceAsColor")
	public void prepareParams() {
		// Falls back to 1 when the argument is missing.
		backType = getArguments().getInt("backType",1);
	}
	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,long l) {
			// The click position is one ahead of the arrayList index, so a click at position 3
			// opens arrayList.get(2).
			poi=i-1;
			Intent intent = ListIntentMethod.intentActivity(getActivity(),arrayList.get(poi), poi, "", "");
			if(intent!=null){
				// When nested, the parent fragment launches the activity with request code 3, so
				// the result is delivered there rather than here.
				if(getParentFragment()!=null){
					getParentFragment().startActivityForResult(intent, 3);
				}else{
					startActivityForResult(intent, 3);
				}
				getActivity().overridePendingTransition(R.anim.activity_in, 0);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 33 with "readok" is what the street view activity returns; the returned entity's id
		// is passed to the service's isRead, and the entity replaces the one at poi so the adapter
		// shows its updated state.
		if ((resultCode==33||resultCode==44)&& data!=null) {
			if("readok".equals(data.getStringExtra("result"))) {
				InfoListEntity listEntity  = (InfoListEntity)data.getSerializableExtra("listEntity");
				infoListService.isRead(listEntity.getInfoId());
				arrayList.remove(poi);
				arrayList.add(poi, listEntity);
				listsAdapter.notifyDataSetChanged();
			}		
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			if (backType == 1) {
				((SlideMenuActivity) getActivity()).showMenu();
			} else if (backType == 2) {
				getActivity().finish();	
				getActivity().overridePendingTransition(0, R.anim.activity_out);
			}	
			break;
		}
		
	}
}
