/*
 * Fragment listing solicitations in a pull-to-refresh list, showing locally stored rows and
 * refreshing them from the server. IdeaLevyService handles both sides. getIdeaLevyList reads a
 * page from local storage, and requestIdeaLevyList asks the server and later posts to the handler.
 * The handler ends the pull animation and, for IDEALEVY_LIST, rereads the current page. The
 * refresh and more flags, together with nowpage, decide whether that page replaces the list or is
 * appended to it. Tapping a row opens IdeaLevyContent, and the top buttons open the host's menus.
 */
package com.eldero.android.base.ideaLevy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.eldero.android.base.ideaLevy.adapter.IdeaLevyListAdapter;
import com.eldero.android.base.ideaLevy.model.IdeaLevyListEntity;
import com.eldero.android.base.ideaLevy.model.IdeaLevyService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.PullRefeshAndLoadMore;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class IdeaLevyListFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,PullRefeshAndLoadMore.OnRefreshListener{
	private View root,headView;//根视图，顶部控件所在headview
	private Button back_btn;
	public Button settingBtn;
	private TextView titleTxt;
	private Handler handler;
	private SharedPreferences infokeysPreferences;
	private PullRefeshAndLoadMore ideaLevyListView;//意见征集列表
	private IdeaLevyListAdapter adapter;//意见征集列表适配器
	private ArrayList<IdeaLevyListEntity> arrayList = new ArrayList<IdeaLevyListEntity>();//意见征集列表
	private ArrayList<IdeaLevyListEntity> refreshArrayList = new ArrayList<IdeaLevyListEntity>();//意见征集刷新列表
	private IdeaLevyService ideaLevyService;//读取本地数据并请求服务器的类
	/**
	 * After any pull exactly one of refresh and more is true. refresh starts true, so the first
	 * server request is a full refresh.
	 */
	private boolean refresh = true,more = false;//是否刷新，是否加载更多
	private int orderType = 1;//按默认排序
	private String topId = "",orderId = "",time = "";//末条数据的topId，末条数据的orderId，末条数据的添加时间
	private String flag = "";//关键字设置
	private int type = 1,nowpage = 1,count = 10;//访问方式，当前页数,每页条数
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.idealevy_list, container,false);
		findViewById();
		initView();
		return root;
	}

	private void findViewById() {
		ideaLevyListView = (PullRefeshAndLoadMore) root.findViewById(R.id.idealevy_listview);
		back_btn = (Button) root.findViewById(R.id.top_back_btn);
		settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
		titleTxt = (TextView) root.findViewById(R.id.top_title_txt);
		
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.idealevy_list_headview, null);
		ideaLevyListView.addHeaderView(headView);
		
		titleTxt.setText("意见征集");
		
		ideaLevyListView.setonRefreshListener(this);
		ideaLevyListView.setOnItemClickListener(this);
		back_btn.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
	}

	private void initView() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Every reply ends the pull animation, including one whose what is not
				// IDEALEVY_LIST, which leaves the list unchanged.
				ideaLevyListView.onRefreshComplete();
				if(msg.what == IdeaLevyService.IDEALEVY_LIST){
					showView();
				}
			}
		};
		infokeysPreferences = getActivity().getSharedPreferences("flags", Context.MODE_PRIVATE);
		ideaLevyService = new IdeaLevyService(getActivity(), handler);
		showFirstView();
	}
	/**
	 * 用来展现首页数据，先显示库里已存数据，再请求服务器
	 */
	private void showFirstView(){
		nowpage = 1;//首页请求，页码为1
		arrayList = ideaLevyService.getIdeaLevyList(orderType, nowpage, count);
		adapter =new IdeaLevyListAdapter(getActivity(),arrayList); 
		ideaLevyListView.setAdapter(adapter);
		// refresh is still true at this point, so this first request is a type 1 refresh, and its
		// reply clears the list and reloads page 1.
		requestData();
	}
	/**
	 * 请求服务器数据
	 */
	private void requestData(){
		// Keyword flag from the "flags" preferences (where IdeaLevyParserJson stores it), defaulting to "0".
		flag = infokeysPreferences.getString("ideakey", "0");
		// The cursors are reset on every call, so a refresh sends them empty and a load-more fills
		// only the ones that match the current orderType.
		topId = "";
		orderId = "";
		time = "";
		if(refresh){//刷新
			type = 1;
		}else if(more){//加载更多
			// The load-more cursor comes from the last loaded item: topid and orderid for
			// orderType 1, time for orderType 2. With no loaded items the cursors stay
			// empty.
			if(!arrayList.isEmpty() && orderType == 1){//按默认排序
				topId = arrayList.get(arrayList.size()-1).getTopid();//末条数据的topId
				orderId = arrayList.get(arrayList.size()-1).getOrderid();//是末条数据的orderId
			}
			if(!arrayList.isEmpty() && orderType == 2){//按时间排序
				time = arrayList.get(arrayList.size()-1).getTime();//末条数据的添加时间
			}
			type = 2;//加载更多
		}
		// type is 1 for a refresh and 2 for a load-more, and count (10) rows are requested either
		// way.
		ideaLevyService.requestIdeaLevyList(orderType, topId, orderId, time, flag, type,count);//访问服务器
	}
	/**
	 * 按顺序每次加载十条
	 */
	private void showView(){
		if(refresh){//刷新时把原数据清空
			arrayList.clear();
		}
		// nowpage picks the local page. After two pull-ups it is 3, so page 3 is read and appended
		// after the rows already shown, while a refresh rereads page 1 into the emptied list.
		refreshArrayList = ideaLevyService.getIdeaLevyList(orderType, nowpage, count);//读取本地数据库内容
		arrayList.addAll(refreshArrayList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPullDownRefresh() {//下拉刷新
		refresh = true;more = false;
		nowpage = 1;
		requestData();
	}
	
	@Override
	public void onPullUpRefresh() {//加载更多
		more = true;refresh = false;
		nowpage += 1;//每次request就页码加1
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//列表顶部有两条非数据条目，因此position需减二才是数据下标
		if(position!=1){
			// Position 1 is skipped as a non-data row. For a data row, for example position 2,
			// index 0 of arrayList is passed on.
			Intent intent = new Intent(getActivity(),IdeaLevyContent.class);
			// The whole list is passed as a Serializable extra, so IdeaLevyContent can swipe
			// between the items.
			intent.putExtra("ideaLevyList", arrayList);
			intent.putExtra("position", position-2);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_in, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The cast assumes this fragment is hosted by HomeSlideActivity. In any other host a click
		// throws ClassCastException.
		HomeSlideActivity mainHomeActivity = (HomeSlideActivity) getActivity();
		switch (v.getId()) {
			case R.id.top_back_btn:
				mainHomeActivity.showMenu();
				break;
			case R.id.top_setting_btn:
				mainHomeActivity.showSecondaryMenu();
				break;
				
			default:
				break;
		}
	}
}
