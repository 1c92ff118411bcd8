/*
 * Shows a paged, pull-to-refresh list of InfoListEntity items fetched through InfoListService,
 * with a configurable top bar. onActivityCreated calls prepareParams, findViewById, initView and
 * showfirstView in that order: the arguments fill fields the views read, the views must exist
 * before initView wires the handler, adapter and listeners, and the service must exist before the
 * first request. The refresh and load-more listeners set the refresh/more flags and nowpage, then
 * requestData builds a cursor from the first or last loaded item and asks the service. Results
 * return through the handler, where message 123 stores the page in moreList and showView merges it
 * into arrayList. An item click opens a detail screen with request code 3, and a "readok" result
 * replaces the clicked entry at poi.
 */
package com.eldero.android.base.infolist.fragment;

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
import com.eldero.android.application.jiangsu.activity.SearchInResListActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.infolist.model.InfoListService;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.LogUtil;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

/**
 * 信息列表，具体服务请见 InfoListService.java
 */
@SuppressLint("NewApi")
public class InfoListFragment extends Fragment implements View.OnClickListener {
    /**
     * Every lookup in findViewById goes through root, so findViewById only works after
     * onCreateView has run.
     */
    protected View root;
    /**
     * The adapter is built on this instance, and showView and getResultData change it in place and
     * then notify, so it must not be reassigned.
     */
    protected ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
    /**
     * Holds the last page delivered by message 123; showView appends it to arrayList.
     */
    protected ArrayList<InfoListEntity> moreList = new ArrayList<InfoListEntity>();
    //listadapter
    protected InfoListAdapter listsAdapter;
    //handler
    public Handler handler;
    //是否是刷新
    protected boolean refresh = true;
    //是否是加载更多
    protected boolean more = false;
    //列表
    public SingleLayoutListView list;
    public Button back, settingBtn, top_search_btn;
    public TextView top_text;
    /**
     * Value 1 builds the cursor from topId and orderId, value 2 from time; any other value sends
     * empty cursors.
     */
    protected int orderType = 1;    //排序方式
    // 加载第一页的时候top和order为""first 加载一下页 是上页最后一条的值
    protected String topId = "", orderId = "", time = "";
    /**
     * Passed to requestInfoList so the service can tell a head refresh from a tail load.
     */
    protected int type = 1; //刷新type =1  加载更多type = 2
    /**
     * Refresh resets it to 1 and load more adds one. A failure message during load more takes one
     * away again, so nowpage 3 falls back to 2 and the next load retries page 3.
     */
    protected int nowpage = 1;
    protected String resid = "";     //频道id
    protected String title;    //标题
    /**
     * 选择的那一项
     */
    protected int poi;
    //是否显示title
    protected boolean isShowTop = true;
    //返回按钮展示样式 1：主页面左侧 2：正常返回
    protected int backType = 2;
    //列表类型参数
    private String list_type = "";
    /**
     * Stays null when the fragment has no arguments; the search button check below handles that.
     */
    private String cateId;
    //顶部view
    public RelativeLayout top_rl;
    /**
     * Created in initView with the handler, so its results come back as handler messages.
     */
    protected InfoListService infoListService;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.infolist, container, false);
        return root;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //准备传递进来的参数
        prepareParams();
        findViewById();
        initView();
        // showfirstView uses list and infoListService, so it must follow findViewById and initView
        // or it meets null fields.
        showfirstView();
    }

    /**
     * @description findviewbyid
     */
    public void findViewById() {
        back = (Button) root.findViewById(R.id.top_back_btn);
        settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
        top_search_btn = (Button) root.findViewById(R.id.top_search_btn);
        top_rl = (RelativeLayout) root.findViewById(R.id.top_rl);
        top_text = (TextView) root.findViewById(R.id.top_title_txt);
        list = (SingleLayoutListView) root.findViewById(R.id.list);

        //是否显示都加载按钮
        list.setCanLoadMore(true);
        //是否自动加载更多，是：自动加载滚动加载！否：点击后加载。
        list.setAutoLoadMore(true);
        //下拉刷新
        list.setCanRefresh(true);
        //加载后是否移动到最顶
        list.setMoveToFirstItemAfterRefresh(false);
        //当调整屏幕时是否重新加载刷新重新布局****(比如屏幕从横屏-竖屏)
        list.setDoRefreshOnUIChanged(false);

        // When arguments exist but lack backType, prepareParams sets 1, even though the field
        // starts at 2; value 1 keeps the settings button visible.
        if (backType == 1) {
            back.setBackgroundResource(R.drawable.top_backbtn_selector);
        } else if (backType == 2) {
            back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
            settingBtn.setVisibility(View.GONE);
        }
        top_text.setText(title);
        if (isShowTop) {
            top_rl.setVisibility(View.VISIBLE);
        } else {
            top_rl.setVisibility(View.GONE);
        }
        // 指定栏目显示搜索按钮
        if ("1140".equals(cateId) || "1144".equals(cateId)) {
            top_search_btn.setVisibility(View.VISIBLE);
            top_search_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            SearchInResListActivity.class);
                    // The search screen receives the channel id under the key "resid".
                    intent.putExtra("resid", resid);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in,
                            R.anim.activity_out);
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    public void initView() {
        // The no-argument Handler binds to the looper of the calling thread; initView runs from
        // onActivityCreated on the main thread, so handleMessage can touch the list and adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == InfoListService.INFO_LIST) {
                    list.setLoadFailed(false);
                    list.onRefreshComplete();
                    list.onLoadMoreComplete();
                    // On INFO_LIST the failed state and both progress indicators are cleared
                    // before the service is asked for the current page.
                    infoListService.getInfoList(resid, orderType, nowpage);
                } else if (msg.what == 123) {
                    // The list arrives as msg.obj and is cast unchecked to the page type.
                    moreList = (ArrayList<InfoListEntity>) msg.obj;
                    showView();
                } else {
                    list.onRefreshComplete();
                    list.onLoadMoreComplete();
                    // Only a failed load-more rolls nowpage back; a failed refresh leaves it at 1.
                    if (more) {
                        nowpage = nowpage - 1;
                    }
                }
                super.handleMessage(msg);
            }
        };
        // The adapter shares arrayList, so notifyDataSetChanged is enough after any change to it.
        listsAdapter = new InfoListAdapter(arrayList, getActivity());
        list.setAdapter(listsAdapter);

        /**
         * 数据服务
         */
        infoListService = new InfoListService(getActivity(), handler);
        /**
         * 点击事件
         */
        list.setOnItemClickListener(infolistitemcClickListener);
        /**
         * 刷新监听
         */
        list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting refresh and clearing more makes requestData take the cursor from the
                // head of the list.
                refresh = true;
                more = false;
                nowpage = 1;
                requestData();
            }
        });
        /**
         * 下一页加载
         */
        list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Setting more and clearing refresh makes requestData take the cursor from the
                // tail of the list.
                more = true;
                refresh = false;
                nowpage++;
                requestData();
            }
        });
        back.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
    }

    /**
     * @description 刷新第一页
     */
    public void showfirstView() {
        refresh = true;
        more = false;
        nowpage = 1;
        // Shows the refreshing indicator, then calls both getInfoList and requestData for page 1.
        list.goRefresh();
        infoListService.getInfoList(resid, orderType, nowpage);
        requestData();
    }


    /**
     * @description 请求数据
     */
    public void requestData() {
        //清空数据
        topId = "";
        // The cursor is cleared on every call, so an empty list sends empty strings and asks for
        // the first page.
        orderId = "";
        time = "";
        if (refresh) { //如果刷新动作 则获取list第一条的topid  加载更多动作 则获取最后一条的topid
            // With orderType 1 and 20 loaded items, refresh sends item 0's topId and orderId while
            // load more sends item 19's; orderType 2 sends the same item's time instead.
            if (orderType == 1 && arrayList.size() > 0) {
                topId = arrayList.get(0).getTopId();
                orderId = arrayList.get(0).getOrderId();
            }
            if (orderType == 2 && arrayList.size() > 0) {
                time = arrayList.get(0).getTime();
            }
            type = 1;
        } else if (more) {
            if (orderType == 1 && arrayList.size() > 0) {
                topId = arrayList.get(arrayList.size() - 1).getTopId();
                orderId = arrayList.get(arrayList.size() - 1).getOrderId();
            }
            if (orderType == 2 && arrayList.size() > 0) {
                time = arrayList.get(arrayList.size() - 1).getTime();
            }
            type = 2;
        }
        // BaseConfig.LIST_COUNT is the page size the service is asked for.
        infoListService.requestInfoList(resid, orderType, topId, orderId, time, type, BaseConfig.LIST_COUNT);
    }


    /**
     * @description 显示
     */
    protected void showView() {
        // A refresh replaces the current items; a load-more appends to them.
        if (refresh) {
            arrayList.clear();
        }
        arrayList.addAll(moreList);
        // A full page keeps load-more on, and a shorter one means the end was reached. If
        // LIST_COUNT were 20, a page of 20 keeps it enabled and a page of 12 turns it off.
        if (moreList != null && moreList.size() >= BaseConfig.LIST_COUNT) {
            list.setCanLoadMore(true);
            list.setAutoLoadMore(true);
        } else {
            list.setCanLoadMore(false);
            list.setAutoLoadMore(false);
        }
        listsAdapter.notifyDataSetChanged();
    }

    /**
     * @description 准备参数
     */
    public void prepareParams() {
        // Without arguments every field keeps its initializer, and title and cateId stay null.
        Bundle b = getArguments();
        if (null != b) { //接收传递过来的参数
            // A missing value and an empty value both leave list_type as "".
            if (b.getString("list_type") != null && !"".equals(b.getString("list_type"))) {
                list_type = b.getString("list_type");
            } else {
                list_type = "";
            }
            // The argument key "resourceid" fills resid, which every request and the search screen
            // use.
            resid = b.getString("resourceid", "");
            title = b.getString("title", "");
            isShowTop = b.getBoolean("isShowTop", true);
            orderType = b.getInt("orderType", 1);
            backType = b.getInt("backType", 1);
            cateId = b.getString("cateId", "");
            LogUtil.idata("列表获得的cateid－》" + cateId);
        }
    }

    protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            // For "" or "1" one header row is skipped, so poi is position-1; for "0" two rows are
            // skipped, positions 0 and 1 are ignored, and position 3 gives poi 1. Any other
            // list_type leaves poi at its previous value.
            if (!"".equals(list_type) && !list_type.equals("1")) {
                if (list_type.equals("0")) {
                    poi = position - 2;
                    if (position == 0 || position == 1) {
                        return;
                    }
                }
            } else {
                poi = position - 1;
            }
            Intent intent = ListIntentMethod.intentActivity(getActivity(), arrayList.get(poi), poi, "", "");
            if (intent != null) {
                // Inside a parent fragment the result goes to that parent's onActivityResult;
                // request code 3 is used either way.
                if (getParentFragment() != null) {
                    getParentFragment().startActivityForResult(intent, 3);
                } else {
                    startActivityForResult(intent, 3);
                }
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
            }

        }
    };

    /**
     * 获得从详细访问到的结果
     */
    public void getResultData(Intent intent) {
        // Reads the updated entity from the "listEntity" extra, reports it read by infoId and puts
        // it back at the clicked position poi.
        InfoListEntity listEntity = (InfoListEntity) intent.getSerializableExtra("listEntity");
        infoListService.isRead(listEntity.getInfoId());
        arrayList.remove(poi);
        arrayList.add(poi, listEntity);
        listsAdapter.notifyDataSetChanged();
    }

    /**
     * 回来以后更新数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 33 or 44 that also carry result "readok" update the list; anything
        // else is ignored.
        if (resultCode == 33 || resultCode == 44) {
            if (data != null && "readok".equals(data.getStringExtra("result"))) {
                getResultData(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:
                // Value 1 opens the side menu, value 2 closes the host activity with the exit
                // animation.
                if (backType == 1) {
                    ((SlideMenuActivity) getActivity()).showMenu();
                } else if (backType == 2) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.activity_out);
                }
                break;
            case R.id.top_setting_btn:
                // The secondary menu opens only when the host is a SlideMenuActivity; otherwise
                // the click does nothing.
                if (getActivity() instanceof SlideMenuActivity) {
                    ((SlideMenuActivity) getActivity()).showSecondaryMenu();
                }
                break;
        }
    }

}
