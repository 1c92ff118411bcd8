/*
 * Shows, in a pull-to-refresh list, the opinions submitted for one solicitation, fetched page by
 * page through IdeaLevyService. onCreate binds the title bar, and initView then reads the
 * solicitationId extra, builds the reply Handler and sends the first request. Each pull sets the
 * refresh and more flags and calls requestData. For load-more, requestData adds paging cursors
 * taken from the last loaded item. Replies arrive as IDEA_LIST messages, and showView either
 * replaces or extends arrayList, the list the adapter shares.
 */
package com.eldero.android.base.ideaLevy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.ideaLevy.adapter.IdeaListAdapter;
import com.eldero.android.base.ideaLevy.model.IdeaLevyListEntity;
import com.eldero.android.base.ideaLevy.model.IdeaLevyService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.PullRefeshAndLoadMore;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class IdeaListActivity extends BaseActivity implements View.OnClickListener,
		PullRefeshAndLoadMore.OnRefreshListener{

	private PullRefeshAndLoadMore listView;
	private IdeaListAdapter adapter;
	private Button back_btn;
	public Button settingBtn;
	private TextView titleTxt;
	/**
	 * Holds only the latest reply's batch; showView copies it into arrayList instead of giving it
	 * to the adapter.
	 */
	private ArrayList<IdeaLevyListEntity> refreshArrayList = new ArrayList<IdeaLevyListEntity>();
	/**
	 * The adapter reads this same list object, so it is changed in place and never reassigned; its
	 * last entry supplies the load-more cursor.
	 */
	private ArrayList<IdeaLevyListEntity> arrayList = new ArrayList<IdeaLevyListEntity>();
	private IdeaLevyService ideaLevyService;
	private Handler handler;
	//刷新与更多的标记
	private boolean refresh = true,more = false;
	/**
	 * With orderType 1, load-more sends topId and orderId; time is filled only when orderType is
	 * 2.
	 */
	private int orderType = 1;//默认为1，按意见ID排序
	private String topId = "";//意见ID排列的topID
	private String orderId = "";//意见ID排列的orderID
	private String time = "";//时间排列更多时需要
	private String solicitationId;//征集活动ID
	/**
	 * Stays empty here and is passed unchanged with every request.
	 */
	private String flag = "";
	private int type = 1;//刷新为1,加载更多为2
	private int count = 10;//一次加载10条记录
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idealevy_list);
		// Must run before initView, because the Handler and the first request use listView, which
		// is only assigned there.
		findViewById();
		initView();
	}
	private void findViewById() {
		listView = (PullRefeshAndLoadMore)findViewById(R.id.idealevy_listview);
		back_btn = (Button)findViewById(R.id.top_back_btn);
		settingBtn = (Button)findViewById(R.id.top_setting_btn);
		titleTxt = (TextView)findViewById(R.id.top_title_txt);
		
		back_btn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		settingBtn.setVisibility(View.GONE);
		titleTxt.setText("意见列表");
		
		listView.setonRefreshListener(this);
		back_btn.setOnClickListener(this);
		
	}
	private void initView() {
		solicitationId = this.getIntent().getStringExtra("solicitationId");
		// Every message stops the pull animation first, even messages of other types.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				listView.onRefreshComplete();
				switch (msg.what) {
				case IdeaLevyService.IDEA_LIST:
					// showView replaces or extends the list depending on the refresh flag, which
					// still holds the value set by the pull that sent this request.
					refreshArrayList = (ArrayList<IdeaLevyListEntity>)msg.obj;
					showView();
					break;
				}
			}
		};
		
		adapter = new IdeaListAdapter(this, arrayList);
		listView.setAdapter(adapter);
		ideaLevyService = new IdeaLevyService(this, handler);
		requestData();
	}
	
	/**
	 * Cursors are reset first so that a refresh does not send values left over from an earlier
	 * load-more.
	 */
	private void requestData() {
		topId = "";
		orderId = "";
		time = "";
		if(refresh){//下拉刷新
			type = 1;
		}else if(more){//上拉加更多
			// Example: after a refresh returns ten items, a pull-up sends the tenth item's topid
			// and orderid with type 2 and count 10. On an empty list the cursors stay empty.
			if(orderType == 1 && !arrayList.isEmpty()){
				topId = arrayList.get(arrayList.size()-1).getTopid();
				orderId = arrayList.get(arrayList.size()-1).getOrderid();
			}
			if(orderType == 2 && !arrayList.isEmpty()){
				time = arrayList.get(arrayList.size()-1).getTime();
			}
			type = 2;
		}
		ideaLevyService.requestIdeaList(solicitationId,orderType,topId,orderId,time,flag,type,count);
	}
	private void showView() {
		if(refresh){
			arrayList.clear();
		}
		arrayList.addAll(refreshArrayList);
		
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			finish();
			overridePendingTransition(0, R.anim.activity_out);
			break;
		}
	}
	@Override
	public void onPullUpRefresh() {
		more = true;
		refresh = false;
		requestData();
	}
	@Override
	public void onPullDownRefresh() {
		refresh = true;
		more = false;
		requestData();
	}

}
