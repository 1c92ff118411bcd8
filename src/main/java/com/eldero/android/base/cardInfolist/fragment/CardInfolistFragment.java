/*
 * Shows a pull-to-refresh, load-more list of card entries for one resource, with an optional top
 * bar whose back button either opens the side menu or closes the activity. Arguments are read
 * once, when the views are bound. The fragment then asks CardInfoService for stored card data by
 * page and for fresh data from the server, and the service answers through the shared Handler. The
 * fields type (1 refresh, 2 load more) and nowpage hold the current mode and page, and every
 * request and reply reads them, so they must be set before requestData runs.
 */
package com.eldero.android.base.cardInfolist.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.application.control.activity.method.ListIntentMethod;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.cardInfolist.adapter.CardListAdapter;
import com.eldero.android.base.cardInfolist.model.CardEntity;
import com.eldero.android.base.cardInfolist.model.CardInfoService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

/**
 * 卡片列表
 */
public class CardInfolistFragment extends Fragment{

	private View root; // 根布局
	/** 资源id */
	protected String resourceid = "";
	protected String title;//标题
	// 布局组件
	private CardInfoService cardInfoService;
	private SingleLayoutListView card_listView;
	private CardListAdapter adapter;
	private ArrayList<CardEntity> list=new ArrayList<CardEntity>();
	// 工具类
	private Handler handler;
	protected String orderId = "";
	/**
	 * Mode of the current request. requestData, showView and the failure branch of the handler all
	 * branch on this value.
	 */
	protected int type = 1;
	protected  int nowpage = 1;
	
	/**
	 * Index in list of the last tapped item, after the header offset has been removed.
	 */
	private int poi = 0;
	protected boolean isShowTop=true;//是否显示顶栏
	protected int backType=1;//1打开菜单，2关掉界面
	
	public Button back, settingBtn;//左返回，右设置
	public RelativeLayout top_rl;
	public TextView top_text;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.card_infolist, container, false);
		return root;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters. findViewById reads the arguments and binds the list. initHandle
		// creates the Handler. initView passes that Handler to CardInfoService and starts the
		// first load, so it needs both of the earlier steps done.
		findViewById();
		initHandle(); 
		initView();
	}
	
	@SuppressLint("NewApi")
	public void prepareParams() {
		Bundle bundle = getArguments();

		if (bundle != null) {
			resourceid = bundle.getString("resourceid", "");
			title = bundle.getString("title", "");
			isShowTop =  bundle.getBoolean("isShowTop", true);
			backType = bundle.getInt("backType", 1);
		}
	}
	
	private void findViewById() {
		prepareParams(); //处理参数
		
		back = (Button) root.findViewById(R.id.top_back_btn);
		settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
		top_rl =  (RelativeLayout) root.findViewById(R.id.top_rl);
		top_text =  (TextView) root.findViewById(R.id.top_title_txt);
		card_listView = (SingleLayoutListView) root.findViewById(R.id.card_list);
		
		
		top_text.setText(title);
		if (isShowTop) {
			top_rl.setVisibility(View.VISIBLE);
		} else {
			top_rl.setVisibility(View.GONE);
		} 
		
		if (backType == 1) { //打开菜单
			back.setBackgroundResource(R.drawable.top_backbtn_selector);
		}else if (backType == 2) { //关掉页面
			back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			// In close mode the settings button is hidden, so the secondary menu cannot be opened
			// from this screen.
			settingBtn.setVisibility(View.GONE);
		} 
		
		card_listView.setCanLoadMore(true);
		card_listView.setAutoLoadMore(true);
		card_listView.setCanRefresh(true);
		card_listView.setMoveToFirstItemAfterRefresh(false);
		card_listView.setDoRefreshOnUIChanged(false);
	}
	
	
	// 初始化Handler
	@SuppressLint("HandlerLeak")
	public void initHandle() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Both indicators are stopped on every reply, because this one handler serves both
				// refresh and load-more.
				card_listView.onRefreshComplete();
				card_listView.onLoadMoreComplete();

				// A CARD_INFO message makes the fragment read the stored cards again for the
				// current page. A message with what 123 carries the card list to show in obj. Any
				// other what counts as a failure.
				if (msg.what == CardInfoService.CARD_INFO) {
					card_listView.setLoadFailed(false);
					queryData();
				} else if (msg.what == 123) {
					@SuppressWarnings("unchecked")
					ArrayList<CardEntity> list = (ArrayList<CardEntity>) msg.obj;
					showView(list);
				} else {
					card_listView.setLoadFailed(true);
					if (type == 2) {
						// Undoes the increment made by onLoadMore, so the next load-more asks for
						// the same page again. For example, page 2 becomes 3 when the request is
						// sent and goes back to 2 on failure.
						nowpage--;
					}
				}

				super.handleMessage(msg);
			}
		};
	}

	private void initView() {
		cardInfoService = new CardInfoService(getActivity(), handler);
		adapter = new CardListAdapter(getActivity(), list);
		card_listView.setAdapter(adapter);

		// Reads the stored cards first, then asks for fresh data. Since the list is still empty
		// here, requestData sends an empty orderId.
		queryData();
		requestData();

		card_listView.setOnRefreshListener(onRefreshListener);
		card_listView.setOnLoadListener(onLoadMoreListener);
		card_listView.setOnItemClickListener(onItemClickListener);
		
		back.setOnClickListener(backClickListener);
		settingBtn.setOnClickListener(settingClickListener);
	}

	public void queryData() {
		cardInfoService.getCardTag(resourceid, nowpage);
	}

	public void requestData() {
		// The orderId anchors the request. On refresh it is the first card's tag orderid, on
		// load-more it is the last card's, and it stays empty when no card is shown yet.
		orderId = "";
		if (type == 1) {
			if (list.size() > 0) {// 有本地数据的时候，下拉刷新才可以拿到最新数据
				orderId = list.get(0).getCardTagEntity().getOrderid();
			}
		} else if (type == 2) {
			if (list.size() > 0) {
				orderId = list.get(list.size() - 1).getCardTagEntity().getOrderid();
			}
		}
		cardInfoService.requestCard(resourceid, orderId, type);
	}

	public void showView(ArrayList<CardEntity> list) {
		// Refresh replaces the shown list with the batch, while load-more appends the batch to it.
		if (type == 1) {
			this.list = list;
		} else if (type == 2) {
			this.list.addAll(list);
		}

		// A batch of fewer than two cards is treated as the end and switches load-more off. Two or
		// more switch it back on, so a later refresh can re-enable paging.
		if (list == null || list.size() < 2) {
			card_listView.setCanLoadMore(false);
			card_listView.setAutoLoadMore(false);
		} else {
			card_listView.setCanLoadMore(true);
			card_listView.setAutoLoadMore(true);
		}

		adapter.notifyChanged(this.list);
	}

	public SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Refresh always restarts from page 1 before requesting.
			type = 1;
			nowpage = 1;
			requestData();
		}
	};

	public SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			type = 2;
			nowpage++;
			requestData();
		}
	};

	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the list header, so a tap at position 3 opens the card at index 2.
			poi = position - 1;// 减去列表头部
			if (list.get(poi).getInfotype() != 1) {// infotype 为 1 的条目不跳转
				Intent intent = ListIntentMethod.intentActivity(getActivity(),list.get(poi).getCardInfoEntity(), poi, "", "");
				// Nothing opens when ListIntentMethod returns no intent for this card.
				if (intent != null) {
					// When this fragment is nested, the parent fragment starts the activity, so
					// the result with request code 3 goes to the parent's onActivityResult.
					if (CardInfolistFragment.this.getParentFragment()!= null) {
						CardInfolistFragment.this.getParentFragment().startActivityForResult(intent, 3);
					}else {
						CardInfolistFragment.this.startActivityForResult(intent, 3);
					}
					getActivity().overridePendingTransition(R.anim.activity_in, 0);
				}
			}
		}
	}; 
	
	public View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (backType == 1) {//打开菜单
				((SlideMenuActivity) getActivity()).showMenu();
			}else if(backType == 2) {//关掉界面
				getActivity().finish();
			}
		}
	};
	
	public View.OnClickListener settingClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only a SlideMenuActivity host opens the secondary menu. On any other host the tap
			// does nothing.
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).showSecondaryMenu();
			}
		}
	};
	
	
}
