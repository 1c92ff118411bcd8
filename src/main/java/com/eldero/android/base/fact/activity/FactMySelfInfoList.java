/*
 * Shows the signed-in user's own reports in a pull-to-refresh list and opens a tapped report in
 * Fact_Content. At startup, onActivityCreated looks up the user, builds a Handler and hands it to
 * FactService, then requests the first page; every result comes back through that Handler. The
 * refresh and more flags tell the Handler whether a reply replaces the list or extends it. The
 * static max_id holds the paging cursor and the static selectedPosition holds the last tapped row,
 * so every instance of this class shares both.
 */
package com.eldero.android.base.fact.activity;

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

import com.eldero.android.base.fact.adapter.FactPublicListAdapter;
import com.eldero.android.base.fact.model.FactEntity;
import com.eldero.android.base.fact.model.FactService;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

/**
 * 爆料的列表页面
 */
public class FactMySelfInfoList extends Fragment {

	// 记录选择的下标
	private static int selectedPosition = 0;
	public static String revelationName;
	// 标记要刷的状态
	private boolean refresh, more;
	// 记录ID
	public static int max_id = 0;

	private UserInfoEntity uesrentity;
	private UserDao userDao;
	private View root;
	private RelativeLayout top_rl;
	private TextView top_title;
	private SingleLayoutListView revelationlistview;
	private FactPublicListAdapter adapter;
	/**
	 * Replaced outright by each refresh result but extended in place by load-more, so the adapter
	 * built in showView keeps pointing at the list it was given until the next refresh builds a
	 * new adapter.
	 */
	private ArrayList<FactEntity> revelationList = new ArrayList<FactEntity>();
	private ArrayList<FactEntity> revelationMoreList = new ArrayList<FactEntity>();
	private LinearLayout linder;// 底部线条
	private FactService revelationService;
	private Handler handler;
	private Button back_btn, top_setting_btn;
	private TextView mesg;
	/**
	 * User id sent with every list request; when no user is stored it falls back to
	 * BaseConfig.UUID, so the request is never made with a null id.
	 */
	private String lgname;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fact_public_list, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
		// Runs after initView so a fresh screen starts at the top, while onResume later restores
		// the row saved by a tap.
		selectedPosition = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scrolls back to the row last opened in Fact_Content, so returning from a report keeps
		// the reader's place.
		revelationlistview.setSelection(selectedPosition);
	}

	private void findViewById() {
		mesg = (TextView) root.findViewById(R.id.mesg);
		revelationlistview = (SingleLayoutListView) root.findViewById(R.id.revelation_infolist);
		revelationlistview.setCanLoadMore(true);
		revelationlistview.setAutoLoadMore(true);
		revelationlistview.setCanRefresh(true);
		revelationlistview.setMoveToFirstItemAfterRefresh(true);
		revelationlistview.setDoRefreshOnUIChanged(false);
		revelationlistview.setCacheColorHint(0);
		linder = (LinearLayout) root.findViewById(R.id.bottom_lin);
		top_rl = (RelativeLayout) root.findViewById(R.id.revelation_top_rl);
		back_btn = (Button) top_rl.findViewById(R.id.top_back_btn);
		top_title = (TextView) top_rl.findViewById(R.id.top_title_txt);
		top_setting_btn = (Button) top_rl.findViewById(R.id.top_setting_btn);
		back_btn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		top_setting_btn.setVisibility(View.GONE);
		top_title.setText("我的报料");
		linder.setVisibility(View.GONE);
		userDao = new UserDao(getActivity());
		uesrentity = new UserInfoEntity();
		// queryUserInfo's result replaces the empty entity built just above, and the null check
		// below decides which id the requests use.
		uesrentity = userDao.queryUserInfo();
		if (uesrentity != null) {
			lgname = uesrentity.getUserId();
		} else {
			lgname = BaseConfig.UUID;
		}
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A what of 456 is handled as a successful list reply with the entities in
				// msg.obj; every other what is handled as a failure.
				if (msg.what == 456) {
					revelationlistview.setLoadFailed(false);
					if (refresh) {
						revelationlistview.onRefreshComplete();
						// On refresh the whole list is swapped, and the empty-state text is shown
						// when the reply is null or has no items.
						revelationList = (ArrayList<FactEntity>) msg.obj;
						if (revelationList != null && revelationList.size() > 0) {
							mesg.setVisibility(View.GONE);
						} else {
							mesg.setVisibility(View.VISIBLE);
						}
						// Results can arrive after the fragment has left its activity; rebuilding
						// the adapter is then skipped because getActivity() would be null.
						if (getActivity() != null) {
							showView();
						}
						refresh = false;
						more = false;
					} else if (more) {
						revelationlistview.onLoadMoreComplete();
						revelationMoreList = (ArrayList<FactEntity>) msg.obj;
						if (getActivity() != null) {
							showMoreView();
						}
						more = false;
					} else {
						revelationList = (ArrayList<FactEntity>) msg.obj;
						if (getActivity() != null) {
							showView();
						}
					}
				} else {
					// On failure the list view is flagged so its footer can show the failed state,
					// and a pending refresh is closed out.
					revelationlistview.setLoadFailed(true);
					if (refresh) {
						revelationlistview.onRefreshComplete();
						refresh = false;
					}
					if (more) {
						revelationlistview.onLoadMoreComplete();
					}
				}
				super.handleMessage(msg);
			}
		};
		revelationService = new FactService(getActivity(), handler);
		showFirstView();

		// 列表条目被点击执行的代码块
		revelationlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("revelationList", revelationList);
				// Positions from the list view are one ahead of the data, so tapping arg2 = 3
				// opens revelationList index 2; the same index feeds the shared media URLs read
				// later by the web page.
				intent.putExtra("position", arg2 - 1);
				selectedPosition = arg2 - 1;
				BaseConfig.videourl = revelationList.get(arg2 - 1).getVideopath();
				BaseConfig.autiourl = revelationList.get(arg2 - 1).getAudiopath();
				intent.putExtra("titles", "我的爆料");
				intent.setClass(getActivity(), Fact_Content.class);
				startActivity(intent);
			}
		});

		// 列表的下拉刷新
		revelationlistview.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				max_id = 0;
				refresh = true;
				// The server is only asked again when the list is scrolled to its first row;
				// otherwise the refresh is ended at once and the flag cleared.
				if (revelationlistview.getFirstVisiblePosition() == 0) {
					revelationService.GetMySelfFactList("10", max_id, lgname);
				} else {
					refresh = false;
					revelationlistview.onRefreshComplete();
				}
			}
		});
		// 上拉加载更多
		revelationlistview.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (revelationList.size() != 0) {
					more = true;
					// The cursor is the last loaded item's id parsed as an int, e.g. a last id of
					// "57" makes the next request use max_id 57.
					max_id = Integer.parseInt(revelationList.get(revelationList.size() - 1).getId());
					revelationService.GetMySelfFactList("10", max_id, lgname);
				}
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
	}

	private void showFirstView() {
		// Called once from initView; refresh is set so the first reply takes the replace branch
		// and clears the empty-state text as needed.
		max_id = 0;
		revelationService.GetMySelfFactList("10", max_id, lgname);
		refresh = true;
	}

	// 加载刷新第一次生成列表
	private void showView() {
		// A new adapter is built on every full load, so scroll state inside the list resets with
		// each refresh.
		adapter = new FactPublicListAdapter(getActivity(), revelationList);
		revelationlistview.setAdapter(adapter);
	}

	// 加载更多后使用
	private void showMoreView() {
		// Only a non-empty page is appended; an empty page leaves the list and adapter untouched.
		if (revelationMoreList.size() > 0) {
			revelationList.addAll(revelationMoreList);
			adapter.notifyDataSetChanged();
		} else if (revelationMoreList.size() == 0) {
		}
	}

}
