/*
 * Shows everyone's reports in a pull-to-refresh list and offers entry points to file a new report
 * or see one's own. At startup it picks its header style from where it is hosted, builds a Handler
 * for FactService, asks for the category list and then the first page of reports. The refresh and
 * more flags steer each Handler reply into replace or append. The static isneedrefesh lets other
 * screens ask for a reload on the next resume. The two report buttons require a stored user id and
 * open the login screen otherwise.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.fact.adapter.FactPublicListAdapter;
import com.eldero.android.base.fact.model.FactEntity;
import com.eldero.android.base.fact.model.FactService;
import com.eldero.android.base.fact.model.FactSortsEntity;
import com.eldero.android.base.user.activity.UserPlatformLogin;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

/**
 * 大家的报料列表页面
 */
public class FactPublicInfolist extends Fragment {

	// 标记要刷的状态
	private boolean refresh, more;
	// 记录ID
	public static int max_id = 0;
	// 是否需要刷新
	public static boolean openWhichList = false, isneedrefesh = false;
	private UserInfoEntity uesrentity;
	private UserDao userDao;
	private View root;
	private SingleLayoutListView revelationlistview;
	private FactPublicListAdapter adapter;
	private ArrayList<FactEntity> revelationList = new ArrayList<FactEntity>();
	private ArrayList<FactEntity> revelationMoreList = new ArrayList<FactEntity>();
	/**
	 * Filled by the reply with what 123 to GetSOrtList; until that reply arrives, the report
	 * button passes this empty initial list to Fact_Revelation.
	 */
	private ArrayList<FactSortsEntity> sortList = new ArrayList<FactSortsEntity>();
	private FactService revelationService;
	private Handler handler;
	private Button back_btn, setting_btn;
	private TextView mesg, top_title;
	private RelativeLayout wantask, oldask, top_rel;
	private String lgname;
	/**
	 * Both flags are set in onActivityCreated before findViewById reads them to style the header.
	 */
	private boolean isShowMenu = true;
	private boolean isShowTop = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fact_public_list, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When nested inside another fragment the parent supplies the header, so this screen's top
		// bar is hidden.
		if (getParentFragment() != null) {
			isShowTop = false;
		} else {
			isShowTop = true;
		}
		if (getActivity() instanceof SlideMenuActivity) {
			isShowMenu = true;
		} else {
			isShowMenu = false;
		}
		findViewById();
		initView();
	}

	@Override
	public void onResume() {
		// onResume always follows onActivityCreated, so revelationService exists here; the flag is
		// cleared before the request so one request is sent per raised flag.
		if (isneedrefesh == true) {
			max_id = 0;
			isneedrefesh = false;
			refresh = true;
			revelationService.GetPublicFactList("10", max_id, "");
		}
		// The user is re-read on every resume so a login finished in UserPlatformLogin counts on
		// return. With no stored user, lgname is cleared.
		userDao = new UserDao(getActivity());
		uesrentity = new UserInfoEntity();
		uesrentity = userDao.queryUserInfo();
		if (uesrentity != null) {
			lgname = uesrentity.getUserId();
		} else {
			lgname = null;
		}
		super.onResume();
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

		top_rel = (RelativeLayout) root.findViewById(R.id.revelation_top_rl);
		back_btn = (Button) top_rel.findViewById(R.id.top_back_btn);
		setting_btn = (Button) top_rel.findViewById(R.id.top_setting_btn);
		top_title = (TextView) top_rel.findViewById(R.id.top_title_txt);
		wantask = (RelativeLayout) root.findViewById(R.id.wantask);
		oldask = (RelativeLayout) root.findViewById(R.id.oldask);
		mesg.setVisibility(View.GONE);
		if (isShowMenu) {
			back_btn.setBackgroundResource(R.drawable.top_backbtn_selector);
			// Inside the slide menu, the secondary-menu button shows unless BaseConfig.SLIDE_MODE
			// is 1.
			if (BaseConfig.SLIDE_MODE == 1) {
				setting_btn.setVisibility(View.GONE);
			} else {
				setting_btn.setVisibility(View.VISIBLE);
			}
		} else {
			back_btn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			setting_btn.setVisibility(View.GONE);
		}

		if (isShowTop) {
			top_rel.setVisibility(View.VISIBLE);
		} else {
			top_rel.setVisibility(View.GONE);
		}
		// The arguments must be set and carry a "title", since getString is called on them without
		// a null check.
		Bundle bundle = this.getArguments();
		top_title.setText(bundle.getString("title"));
		userDao = new UserDao(getActivity());
		uesrentity = new UserInfoEntity();
		uesrentity = userDao.queryUserInfo();
		// Here lgname is only set when a user exists; onResume then re-reads it and clears it when
		// none is stored.
		if (uesrentity != null) {
			lgname = uesrentity.getUserId();
		}
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Replies with what 456 carry report lists; what 123 carries the category list;
				// any other what is handled as a failed list load.
				if (msg.what == 456) {
					revelationlistview.setLoadFailed(false);
					if (refresh) {
						revelationlistview.onRefreshComplete();
						revelationList = (ArrayList<FactEntity>) msg.obj;
						if (getActivity() != null) {
							showView();
						}
						refresh = false;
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
				} else if (msg.what == 123) {
					// Category replies only store the list; they never touch the list view or the
					// refresh and more flags.
					sortList = (ArrayList<FactSortsEntity>) msg.obj;
				} else {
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
		// The category request goes out before the first page, and each reply is told apart in the
		// Handler by its what, not by order.
		revelationService.GetSOrtList();
		showFirstView();

		// 列表条目被点击执行的代码块
		revelationlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("revelationList", revelationList);
				// As in the personal list, the row position is one ahead of the data, so arg2 = 1
				// opens the first report.
				intent.putExtra("position", arg2 - 1);
				intent.putExtra("titles", "大家的报料");
				BaseConfig.videourl = revelationList.get(arg2 - 1).getVideopath();
				BaseConfig.autiourl = revelationList.get(arg2 - 1).getAudiopath();
				intent.setClass(getActivity(), Fact_Content.class);
				getActivity().startActivity(intent);
			}
		});

		// 列表的下拉刷新
		revelationlistview.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				max_id = 0;
				refresh = true;
				// A refresh only hits the server when the first row is visible; otherwise it is
				// ended straight away.
				if (revelationlistview.getFirstVisiblePosition() == 0) {
					revelationService.GetPublicFactList("10", max_id, "");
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
					// Paging continues from the last loaded item's id, e.g. last id "120" makes
					// the next request use max_id 120; the third argument stays empty for the
					// public list.
					max_id = Integer.parseInt(revelationList.get(revelationList.size() - 1).getId());
					revelationService.GetPublicFactList("10", max_id, "");
				}
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both header buttons only act when the host is SlideMenuActivity; elsewhere a tap
				// does nothing.
				if (getActivity() instanceof SlideMenuActivity) {
					((SlideMenuActivity) getActivity()).showMenu();
				}
			}
		});
		setting_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (getActivity() instanceof SlideMenuActivity) {
					((SlideMenuActivity) getActivity()).showSecondaryMenu();
				}
			}
		});
		wantask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null or empty user id sends the user to UserPlatformLogin instead of the
				// report form.
				if ("".equals(lgname) || lgname == null) {
					startActivity(new Intent(getActivity(), UserPlatformLogin.class));
				} else {
					Intent intent = new Intent(getActivity(), Fact_Revelation.class);
					intent.putExtra("sortList", sortList);
					startActivity(intent);
				}
			}
		});
		oldask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("".equals(lgname) || lgname == null) {
					startActivity(new Intent(getActivity(), UserPlatformLogin.class));
				} else {
					Intent intent = new Intent(getActivity(), FactMySelfWrapActivity.class);
					startActivity(intent);
					// The entering activity uses the activity_in animation while the leaving one
					// keeps no animation.
					getActivity().overridePendingTransition(R.anim.activity_in, 0);
				}
			}
		});
	}

	public void showhomemenu() {
	}

	private void showFirstView() {
		max_id = 0;
		revelationService.GetPublicFactList("10", max_id, "");
		refresh = true;
	}

	// 加载刷新第一次生成列表
	private void showView() {
		// Each full load gets a new adapter over the current list.
		adapter = new FactPublicListAdapter(getActivity(), revelationList);
		revelationlistview.setAdapter(adapter);
	}

	// 加载更多后使用
	private void showMoreView() {
		// Appends only non-empty pages and lets the current adapter redraw.
		if (revelationMoreList.size() > 0) {
			revelationList.addAll(revelationMoreList);
			adapter.notifyDataSetChanged();
		} else if (revelationMoreList.size() == 0) {
		}
	}

}
