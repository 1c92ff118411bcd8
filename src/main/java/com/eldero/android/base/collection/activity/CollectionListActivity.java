/*
 * Shows the user's saved items as a paged list with pull-to-refresh and automatic load-more.
 * onCreate binds the views, builds the handler, adapter and CollectionService, then requests page
 * 1. CollectionService answers from a background thread by posting a message, and the handler
 * passes the page to showView, which either replaces or appends the rows. The refresh, more and
 * nowpage fields are shared by the listeners and the handler, so each request sets them before
 * calling getInfoList. Tapping a row stores its index in poi so onActivityResult can update or
 * drop that row when the detail screen returns.
 */
package com.eldero.android.base.collection.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.application.control.activity.method.ListIntentMethod;
import com.eldero.android.base.collection.model.CollectionService;
import com.eldero.android.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

/**
 * 我的收藏列表页面
 */
@SuppressLint("NewApi")
public class CollectionListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter is built on this same instance, and it is only cleared and refilled, never
     * reassigned, so the adapter always sees the current rows.
     */
    protected ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
    /**
     * Holds the page delivered by the latest handler message; it is replaced on every message and
     * then copied into arrayList.
     */
    protected ArrayList<InfoListEntity> moreList = new ArrayList<InfoListEntity>();
    private LinearLayout nodata_layout;
    public SingleLayoutListView list;
    protected InfoListAdapter adapter;
    protected CollectionService infoListService;
    public Handler handler;
    protected boolean refresh = true;//是否是数据的刷新，为false即是加载更多
    protected boolean more = false;//是否是加载更多
    /**
     * One-based page number passed to getInfoList; CollectionData turns it into a row offset of
     * LIST_COUNT * (nowpage - 1).
     */
    protected int nowpage = 1;
    protected int poi;//点击跳转详情后用来记录Item的位置信息

    //顶部控件
    public Button back, settingBtn;
    public RelativeLayout top_rl;
    public TextView top_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infolist);
        // The order matters: initView uses the views bound here, and showfirstView needs
        // infoListService, which initView creates.
        findViewById();
        initView();
        showfirstView();
    }

    /***
     * 初始化控件，获取id
     */
    private void findViewById() {
        back = (Button) findViewById(R.id.top_back_btn);
        settingBtn = (Button) findViewById(R.id.top_setting_btn);
        top_rl = (RelativeLayout) findViewById(R.id.top_rl);
        top_text = (TextView) findViewById(R.id.top_title_txt);
        list = (SingleLayoutListView) findViewById(R.id.list);
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);

        // Load-more starts enabled; showView turns it off once a page comes back shorter than
        // LIST_COUNT.
        list.setCanLoadMore(true);
        list.setAutoLoadMore(true);
        list.setCanRefresh(true);
        list.setMoveToFirstItemAfterRefresh(false);
        list.setDoRefreshOnUIChanged(false);

        back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
        settingBtn.setVisibility(View.GONE);
    }

    /**
     * 初始化列表、数据加载及监听
     */
    @SuppressLint("HandlerLeak")
    public void initView() {
        handler = new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // Both indicators are stopped on every reply, so whichever one the request started
                // is cleared.
                list.onRefreshComplete();
                list.onLoadMoreComplete();
                // 123 is the code CollectionService puts on each page it posts; any other code
                // marks the list as failed.
                if (msg.what == 123) {
                    list.setLoadFailed(false);
                    moreList = (ArrayList<InfoListEntity>) msg.obj;
                    showView();
                } else {
                    list.setLoadFailed(true);
                    // Undoes the nowpage++ from onLoadMore, so the next load-more asks for the
                    // same page again rather than skipping it.
                    if (more) {
                        nowpage--;
                    }
                }
                super.handleMessage(msg);
            }
        };
        // The adapter reads arrayList directly, so edits to that list show up only after
        // notifyDataSetChanged.
        adapter = new InfoListAdapter(arrayList, this);
        list.setAdapter(adapter);
        // The service posts its results to this handler; because the handler is created here in
        // initView, handleMessage runs on this activity's thread.
        infoListService = new CollectionService(this, handler);
        top_text.setText("我的收藏");
        list.setOnItemClickListener(infolistitemcClickListener);//列表的点击跳转详情事件的绑定
        //list控件的刷新加载更多的实现，使用了一个自定义控件
        list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新则重置more、分页参数，更新界面
                refresh = true;
                more = false;
                nowpage = 1;
                infoListService.getInfoList(nowpage);
            }
        });
        list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {//加载更多，则递增分页参数，更新界面
                more = true;
                refresh = false;
                nowpage++;
                infoListService.getInfoList(nowpage);
            }
        });
        back.setOnClickListener(this);
    }

    /**
     * 首次加载第一页数据
     */
    public void showfirstView() {
        // Uses the same state as a pull-to-refresh, so the first page replaces the empty list
        // rather than being appended to it.
        refresh = true;
        more = false;
        nowpage = 1;
        infoListService.getInfoList(nowpage);
    }

    /**
     * 列表显示
     */
    protected void showView() {
        // A refresh or first load drops the old rows; a load-more keeps them and appends the new
        // page after them.
        if (refresh) {//是否更新界面为刷新界面
            arrayList.clear();
        }
        arrayList.addAll(moreList);
        // Only a full page suggests more rows remain. For example, with LIST_COUNT at 10, a page
        // of 4 rows turns load-more off.
        if (moreList != null && moreList.size() >= BaseConfig.LIST_COUNT) {//判断是否可以加载更多
            list.setCanLoadMore(true);
            list.setAutoLoadMore(true);
        } else {
            list.setCanLoadMore(false);
            list.setAutoLoadMore(false);
        }
        // The empty-state layout is shown only when no rows remain after the merge.
        if (arrayList.size() > 0) {
            nodata_layout.setVisibility(View.GONE);
        } else {
            nodata_layout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only on result codes 33 or 44 with non-null data and a "result" extra of "readok"; the
     * request code is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //调用详情页时，从点击Item的位置更新
        if ((resultCode == 33 || resultCode == 44) && data != null) {
            if ("readok".equals(data.getStringExtra("result"))) {
                InfoListEntity infolistentity = (InfoListEntity) data.getSerializableExtra("listEntity");
                // The returned entity replaces the row at poi; if it is no longer collected, the
                // row stays removed, which shifts later rows up by one.
                arrayList.remove(poi);
                if (infolistentity.isCollection()) {
                    infolistentity.setRead(false);
                    arrayList.add(poi, infolistentity);
                }
                if (arrayList.size() > 0) {
                    nodata_layout.setVisibility(View.GONE);
                } else {
                    nodata_layout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 列表中item的点击跳转事件
     */
    protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list's positions are one ahead of arrayList indexes; the range check drops
            // clicks that map outside the data, such as position 0.
            poi = position - 1;//在Item的基础上减1做位置标识
            if (poi < 0 || poi >= arrayList.size()) {
                return;
            }
            Intent intent = ListIntentMethod.intentActivity(CollectionListActivity.this, arrayList.get(poi), poi, "", "");
            if (intent != null) {
                // Request code 3 is passed, but onActivityResult filters only on the result code.
                startActivityForResult(intent, 3);
                overridePendingTransition(R.anim.activity_in, 0);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the screen with the exit animation.
            case R.id.top_back_btn:
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                break;
            default:
                break;
        }
    }
}
