/*
 * Runs a keyword search over one resource column and shows the results as a paged list with
 * load-more. A search click resets the paging state, creates a new SearchService and calls
 * requestData; a load-more scroll bumps nowpage and calls requestData again. Replies come back as
 * Messages to the handler built in initView, which checks refresh and more to tell a first page
 * from an appended page and then calls showView to merge moreList into arrayList. A generation
 * counter drops replies from a search that has since been replaced.
 */
package com.eldero.android.base.search.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.application.control.activity.method.ListIntentMethod;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.messageCenter.model.MessageCenterService;
import com.eldero.android.base.search.model.SearchService;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.view.MyToast;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SearchInfoFragment extends Fragment implements View.OnClickListener {
	protected View root;// 最外层容器
	public Button back;
	public Button settingBtn;
	public RelativeLayout top_rl;
	public TextView top_text;
	public Handler handler;

	public SingleLayoutListView list;

	protected EditText keywordEdit;
	protected TextView search;

	protected SearchService searchService;
	protected ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();

	protected InfoListAdapter listsAdapter;
	protected ArrayList<InfoListEntity> moreList = new ArrayList<InfoListEntity>();
	
	/**
	 * refresh and more are opposite modes: refresh means the next reply replaces the list, more
	 * means it is appended; the search click sets refresh and onLoadMore sets more.
	 */
	protected boolean refresh = true;
	protected boolean more = false;
	/**
	 * nowpage is 1-based and is sent as the page number; poi keeps the list index of the last
	 * clicked row.
	 */
	protected int poi, nowpage = 1;
	protected int backType = 1;

	private String resourceid = "";//检索资源的栏目ID	
	private String keyword = "";//检索关键词
	/**
	 * Set by the search listener and compared in its wrapper handler, so only the newest search's
	 * replies reach the shared handler.
	 */
	private int searchGeneration;//current search, replies of earlier searches are dropped
	private LinearLayout proRelLayout;//进度条
	private LinearLayout nodataLayout;//没数据
	
	/**
	 * 检索按钮监听
	 */
	public View.OnClickListener searchListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
			
			// Resetting to page 1 in refresh mode means the next reply replaces the list rather
			// than appending to it.
			refresh = true;
			more = false;
			nowpage = 1;
			arrayList.clear();
			listsAdapter.notifyDataSetChanged();
			// Each search gets its own service, and replies still arriving for an earlier search
			// are not passed on.
			final int generation = ++searchGeneration;
			final Handler replyHandler = handler;
			searchService = new SearchService(getActivity(), new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Example: search A takes generation 1, search B takes 2; a late reply for A
					// sees 1 != 2 and is ignored.
					if (generation == searchGeneration) {
						replyHandler.handleMessage(msg);
					}
				}
			});
			
			keyword = keywordEdit.getText().toString().trim();
			//如果没有输入关键字，则提醒输入
			if (TextUtils.isEmpty(keyword)) {
				MyToast.getInstance().showToast("请输关入键字", getActivity());
			}else{
				nodataLayout.setVisibility(View.GONE);
				proRelLayout.setVisibility(View.VISIBLE);
				requestData();
			}
		}
	};
	
	/**
	 * 列表监听
	 */
	protected AdapterView.OnItemClickListener infolistitemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int postion, long id) {
			// The click position is shifted down by one before indexing arrayList, so position 1
			// opens arrayList.get(0).
			poi = postion - 1;
			Intent intent = ListIntentMethod.intentActivity(getActivity(),
					arrayList.get(poi), poi, "", "");
			// ListIntentMethod may give no intent for an entry, and then the click does nothing.
			if (null != intent) {
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_in, 0);
			}
		}
	};
	
	/**
	 * 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.search_infolist, container, false);
		return root;
	}

	/**
	 * activity创建完成后初始化控件
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be looked up first because initView uses list, search, back and top_text.
		findViewById();
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void findViewById() {
		back = (Button) root.findViewById(R.id.top_back_btn);
		settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
		top_rl = (RelativeLayout) root.findViewById(R.id.top_rl);
		top_text = (TextView) root.findViewById(R.id.top_title_txt);

		list = (SingleLayoutListView) root.findViewById(R.id.list);
		
		keywordEdit = (EditText) root.findViewById(R.id.search_keyword_edittext);
		search = (TextView) root.findViewById(R.id.search_txt);
		proRelLayout = (LinearLayout) root.findViewById(R.id.proRelLayout);
		
		nodataLayout = (LinearLayout) root.findViewById(R.id.nodata_layout);

		// Only load-more is enabled; pull-to-refresh is off because a new search is started from
		// the search button.
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(false);
		list.setMoveToFirstItemAfterRefresh(true);
		list.setDoRefreshOnUIChanged(false);

		back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);

		settingBtn.setVisibility(View.GONE);
	}

	/**
	 * 初始化
	 */
	@SuppressLint("HandlerLeak")
	public void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any other message type counts as a failure, including the REQUEST_FAIL message
				// SearchService sends from onFail.
				if (msg.what == MessageCenterService.INFO_LIST) {
					list.setLoadFailed(false);
					moreList = (ArrayList<InfoListEntity>) msg.obj;
					if (refresh) {
						list.onRefreshComplete();
						proRelLayout.setVisibility(View.GONE);
						// An empty first page shows the no-data layout and a toast; an empty
						// appended page just adds nothing.
						if(moreList.size() <= 0){
							nodataLayout.setVisibility(View.VISIBLE);
							MyToast.getInstance().showToast("未能检索到任何信息", getActivity());
						}else{
							nodataLayout.setVisibility(View.GONE);
						}
					} else if (more){
						list.onLoadMoreComplete();
					}
					showView();
				} else {
					list.setLoadFailed(true);
					if (refresh) {
						proRelLayout.setVisibility(View.GONE);
						nodataLayout.setVisibility(View.VISIBLE);
						list.onRefreshComplete();
					} else if (more) {
						// Undoes the increment made in onLoadMore, so the next load-more asks for
						// the same page again: page 2 fails, nowpage goes back to 1, the next
						// scroll requests 2.
						nowpage--;
						list.onLoadMoreComplete();
					}
				}
				super.handleMessage(msg);
			}

		};
		
		listsAdapter = new InfoListAdapter(arrayList,getActivity());
		list.setAdapter(listsAdapter);
		
		// This first service sends straight to handler; the search button replaces it with a
		// generation-filtered one.
		searchService = new SearchService(getActivity(), handler);
		prepareParams();
		top_text.setText("检索");
		list.setOnItemClickListener(infolistitemClickListener);
		
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			// Sets append mode and asks for the next page with the current keyword and resourceid.
			public void onLoadMore() {
				more = true;
				refresh = false;
				nowpage++;
				requestData();
			}
		});
		search.setOnClickListener(searchListener);
		back.setOnClickListener(this);
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
			// Reads keyword, resourceid and nowpage at call time, so callers set them before
			// calling.
			searchService.requestInfoList(keyword,resourceid,nowpage);
	}
	
	/**
	 * 列表更新
	 */
	protected void showView() {
		if (refresh) {
			arrayList.clear();
		}
		arrayList.addAll(moreList);
		// A page shorter than BaseConfig.LIST_COUNT is taken as the last one and turns load-more
		// off; a full page keeps it on.
		if ((null != moreList) && (moreList.size() >= BaseConfig.LIST_COUNT)) {
			list.setCanLoadMore(true);
			list.setAutoLoadMore(true);
		} else {
			list.setCanLoadMore(false);
			list.setAutoLoadMore(false);
		}
		listsAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取activity传递的参数
	 */
	@SuppressLint("ResourceAsColor")
	public void prepareParams(){
		Bundle bundle = getArguments();
		// getArguments must be set, because the bundle is read without a null check; missing keys
		// fall back to backType 1 and an empty resourceid.
		backType = bundle.getInt("backType", 1);
		resourceid = bundle.getString("resourceid", "");
	}
	
	/**
	 * 点击按钮事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			// backType 1 needs the host to be a SlideMenuActivity and opens its menu; 2 closes the
			// activity with the exit animation; any other value does nothing.
			if (backType == 1) {
				((SlideMenuActivity) getActivity()).showMenu();
			} else if (backType == 2) {
				getActivity().finish();
				getActivity().overridePendingTransition(0, R.anim.activity_out);
			}
			break;
		default:
			break;
		}
	}

}
