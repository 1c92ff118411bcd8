/*
 * Lists online surveys in a list that reloads on pull-down and pages further on pull-up. Setup
 * first shows whatever OnlineService.getOnlineList returns for page 1, then requests fresh data.
 * Both pull callbacks set the refresh/more flags and nowpage before the same requestData call.
 * Replies arrive on the Handler, which ends the pull animation and, for ONLINE_LIST, rebuilds or
 * extends arrayList, the list the adapter shares. Tapping a survey opens either its form or its
 * results, depending on its state and on whether it was already taken.
 */
package com.eldero.android.base.researchOnLine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.eldero.android.application.control.activity.HomeSlideActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.researchOnLine.adapter.ReSearchOnlineAdapter;
import com.eldero.android.base.researchOnLine.model.OnlineListEntity;
import com.eldero.android.base.researchOnLine.model.OnlineService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.PullRefeshAndLoadMore;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ReSearchOnlineFragment extends Fragment implements View.OnClickListener,
						AdapterView.OnItemClickListener,PullRefeshAndLoadMore.OnRefreshListener{
	private Button btn_back,btn_set;
	private TextView titleTxt;
	private PullRefeshAndLoadMore onLineListView;
	private ArrayList<OnlineListEntity> arrayList = new  ArrayList<OnlineListEntity>();
	private ArrayList<OnlineListEntity> refreshArrayList = new  ArrayList<OnlineListEntity>();
	private ReSearchOnlineAdapter onlienAdapter;
	/**
	 * The pull callbacks always set refresh and more as a pair; refresh starts true, so the first
	 * request is a full reload.
	 */
	private boolean refresh = true;
	private boolean more = false;
	/**
	 * 1 pages by topid/orderid and 2 by time; this class only ever assigns 1.
	 */
	private int orderType = 1;
	private String topId = "";
	private String orderId = "";
	private String time = "";
	private String flag = "";
	private OnlineService onlineService;
	private int type = 1;
	private int nowpage = 1;
	private int count = 10; //每页个数
	private Handler handler;
	private SharedPreferences infokeysPreferences;

	private View headView;
	private boolean showMenu = true;
	private View root;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root=inflater.inflate(R.layout.research_online_list, null);
		// When the host is the slide-menu screen, back opens the menu; anywhere else it closes the
		// activity and the settings button is hidden.
		if(getActivity() instanceof SlideMenuActivity){
			showMenu = true;
		}else{
			showMenu = false;
		}
		findViewById();
		initView();
		return root;
	}
	
	private void findViewById(){
		onLineListView=(PullRefeshAndLoadMore)root.findViewById(R.id.online_listview);
		btn_back=(Button) root.findViewById(R.id.top_back_btn);
		btn_set=(Button) root.findViewById(R.id.top_setting_btn);
		titleTxt=(TextView) root.findViewById(R.id.top_title_txt);
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.research_online_list_headview, null);
		onLineListView.addHeaderView(headView);
		if(showMenu){
			btn_back.setBackgroundResource(R.drawable.top_backbtn_selector);
		}else{
			btn_back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			btn_set.setVisibility(View.GONE);
		}
		titleTxt.setText("网上调查");
		btn_back.setOnClickListener(this);
		btn_set.setOnClickListener(this);
		onLineListView.setonRefreshListener(this);
		onLineListView.setOnItemClickListener(this);
	}
	
	private void initView(){
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Stops the pull animation on any reply, not only on list replies.
				onLineListView.onRefreshComplete();
				if(msg.what==OnlineService.ONLINE_LIST){
					refreshArrayList = (ArrayList<OnlineListEntity>) msg.obj;
					showView();
				}
			}
		};
		infokeysPreferences=getActivity().getSharedPreferences("flags", 0);
		onlineService= new OnlineService(getActivity(), handler);
		showFirstView();
	}
	
	private void showFirstView(){
		nowpage = 1;
		arrayList = onlineService.getOnlineList(orderType,nowpage,count);
		onlienAdapter = new ReSearchOnlineAdapter(getActivity(), arrayList);
		onLineListView.setAdapter(onlienAdapter);
		requestData();
	}
	
	private void requestData(){
		// Read from the "flags" preferences on every request, defaulting to "0".
		flag = infokeysPreferences.getString("researchkey","0");
		topId = "";
		orderId = "";
		time = "";
		if (refresh) {
			type = 1;
		} else if (more) {
			// The paging cursor comes from the last loaded item: its topid and orderid for
			// orderType 1, or its time for orderType 2. With an empty list the cursors stay empty.
			if(!arrayList.isEmpty() && orderType == 1){
				topId = arrayList.get(arrayList.size()-1).getTopid();
				orderId = arrayList.get(arrayList.size()-1).getOrderid();
			}
			if(!arrayList.isEmpty() && orderType == 2){
				time = arrayList.get(arrayList.size()-1).getTime();
			}
			// type separates the two requests: 1 for a pull-down reload, 2 for a pull-up page.
			type = 2;
		}
		onlineService.requestOnlineList(orderType, topId, orderId, time, flag, type,count);
	}
	
	private void showView(){
		if (refresh) {
			arrayList.clear();
		}
		// The rows are read back from getOnlineList for nowpage, replacing the list carried in the
		// message. For example, after two pull-ups nowpage is 3, and that page of count 10 entries
		// is appended.
		refreshArrayList = onlineService.getOnlineList(orderType,nowpage,count);
		// arrayList is the same object handed to the adapter in showFirstView. Clearing and
		// appending it here is therefore what the list shows after notifyDataSetChanged.
		arrayList.addAll(refreshArrayList);
		onlienAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are offset by two, so position 2 maps to arrayList index 0; position 1 is ignored.
		if(position!=1){
			OnlineListEntity entity=arrayList.get(position-2);
			Intent intent=new Intent();
			// State "1" opens the form, or the results if this survey was already submitted on
			// this device. State "2" always opens the results.
			if("1".equals(entity.getSurveyState())){
				//判断参与过与否
				if(onlineService.isSurveyed(entity.getSurveyID())){
					intent=new Intent(getActivity(),ReSearchOnlineResult.class);
					intent.putExtra("surveyid", entity.getSurveyID());
				}else{
					intent=new Intent(getActivity(),ReSearchOnlineDetail.class);
					intent.putExtra("surveyid", entity.getSurveyID());
				}
			}else if("2".equals(entity.getSurveyState())){

				intent=new Intent(getActivity(),ReSearchOnlineResult.class);
				intent.putExtra("surveyid", entity.getSurveyID());
			}
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_in, 0);
		}
	}

	@Override
	public void onPullUpRefresh() {
		more = true;
		refresh = false; 
		// nowpage only grows on pull-up and resets to 1 on pull-down, so showView reads the page
		// that was just requested.
		nowpage = nowpage+1;
		requestData();
	}

	@Override
	public void onPullDownRefresh() {
		refresh = true;
		more = false;
		nowpage = 1;
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back_btn:
			if(showMenu){
				((SlideMenuActivity) getActivity()).showMenu();
			}else{
				getActivity().finish();
			}
			break;
		case R.id.top_setting_btn:
				((HomeSlideActivity)getActivity()).showSecondaryMenu();
			break;
		}
	}
}
