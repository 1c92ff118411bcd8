/*
 * Shows the signed-in user's subscriptions in a pull-to-refresh list. On start it shows the copy
 * SubscribeService already holds, then requests fresh data whose reply arrives as a Handler
 * message. A long press stores the row in the entity field and opens a dialog. Pinning changes
 * topid locally through SubscribeDao. Cancelling sends a server request whose reply the Handler
 * uses to delete the row locally and re-request the list. The entity field is shared by the
 * long-press listener, the dialog buttons and the Handler, so each acts on the row last
 * long-pressed. Both subscribe buttons open SubscribeListActivity with the loginid.
 */
package com.eldero.android.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.subscribe.adapter.SubscribeMyListAdapter;
import com.eldero.android.base.subscribe.model.SubscribeDao;
import com.eldero.android.base.subscribe.model.SubscribeService;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.view.MyToast;

import java.util.ArrayList;

/**
 * 我的订阅
 */
public class SubscribeMyListActivity extends BaseActivity {
    /**
     * Static flag read in onResume: when true the list is re-read once and the flag is cleared.
     */
    public static boolean isNeedRefresh = false;
    public Button back;
    public Button my_subscribeadd;
    public Button settingBtn;
    public TextView top_text;
    public String title = "";
    public SingleLayoutListView listview;// 展示数据的 listview
    private SubscribeMyListAdapter adapter;
    protected SubscribeService subscribeService;
    protected SubscribeDao subscribeDao;
    protected Handler handler;
    public Button top_subscribeBtn;// 跳转 到 订阅 页面
    /**
     * A new dialog is made on every long press; the cancel reply in the handler dismisses it, so
     * that reply relies on showDialog having run.
     */
    private AlertDialog dlg;//当每个item被长按后 显示出选择框
    
    public String loginid = "";// 用户账户
    private ArrayList<ClassifyEntity> list = new ArrayList<ClassifyEntity>();// item数据
    /**
     * Holds the row last long-pressed; the pin and cancel actions and the cancel reply all use its
     * resource id.
     */
    private ClassifyEntity entity = new ClassifyEntity();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_my_infolist);//初始化框架 加载 布局
        //重新设置 标题 获得账号
        prepareParams();
        findViewById();
        initView();
        // Shows the list the service already holds, then fetches fresh data; the reply re-reads it
        // through the handler.
        queryData();//数据加载
        requestData();//请求数据 
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh) {//重新设置刷新
            queryData();
            isNeedRefresh = false;
        }
    }
    // 初始化控件
    private void findViewById() {
        back = (Button) findViewById(R.id.top_back_btn);//返回
        settingBtn = (Button) findViewById(R.id.top_setting_btn);//设置 去除
        top_subscribeBtn = (Button) findViewById(R.id.top_subscribe_btn);
        top_text = (TextView) findViewById(R.id.top_title_txt);//标题
        listview = (SingleLayoutListView) findViewById(R.id.my_subscribe_info_list);//加载 列表
        my_subscribeadd = (Button) findViewById(R.id.my_subscribe_add);
        back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
        settingBtn.setVisibility(View.GONE);
        // Only pull-down refresh is enabled; it calls requestData through onRefreshListener.
        listview.setCanLoadMore(false);//不允许上拉加载
        listview.setAutoLoadMore(false);
        listview.setCanRefresh(true);//允许拖动 然后 刷新
        listview.setMoveToFirstItemAfterRefresh(true);
        listview.setDoRefreshOnUIChanged(false);
        top_subscribeBtn.setVisibility(View.VISIBLE);
        top_text.setText(title);
        back.setOnClickListener(backOnClickListener);//返回
        top_subscribeBtn.setOnClickListener(subOnClickListener);//然后可以到订阅的页面
        my_subscribeadd.setOnClickListener(subOnClickListener);//同时订阅 点击
    }
    /**
     * 获得账号
     */
    // 重新设置 标题
    public void prepareParams() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if(title == null || "".equals(title))
            title = "我的订阅";
        UserService us = new UserService(this, null);
        UserInfoEntity userInfo = us.getUserInfo();//用户的信息ENTITY
        // With no user info, loginid stays "" and all queries use that value.
        if(userInfo != null)
            loginid = userInfo.getUserId();
    }
    
    /**
     * 初始化 handler 与 列表
     */
    @SuppressLint("HandlerLeak") public void initView() {
        handler = new Handler() {
            @Override
            // 在 数据 根据标签来显示
            public void handleMessage(Message msg) {
                // The list reply stops the refresh indicator, then re-reads the list from the
                // service.
                if(msg.what == SubscribeService.MYCATES_LIST) {
                    listview.onRefreshComplete();// 通知刷新 隐藏刷新结果等
                    queryData();//请求数据 订阅的数据
                } else if(msg.what == BaseConfig.REQUEST_FAIL) {
                    // 通知 刷新 隐藏 刷新结果等
                    listview.onRefreshComplete();
                } else if(msg.what == SubscribeService.MY_ADDORCANCLE_CATES) {
                    // Reply to the cancel request sent from the dialog; the dialog stays open
                    // until this point.
                    dlg.dismiss();//结束
                    Bundle bundle = (Bundle) msg.obj;//数据显示 进行提示
                    String result = bundle.getString("result");
                    // Only the exact string "success" counts; any other value, or a missing one,
                    // shows the failure toast.
                    if("success".equals(result)) {
                        // Deletes the row locally first, then re-requests the list; that reply
                        // comes back as MYCATES_LIST and refreshes the view.
                        subscribeDao.deleteMyCatesList(entity.getResourceId(), loginid);//取消订阅 从 订阅
                        MyToast.getInstance().showToast("取消订阅成功", context);
                        subscribeService.requestMyCateslist(loginid);
                    } else
                        MyToast.getInstance().showToast("取消订阅失败", context);
                }
            }
        };
        subscribeService = new SubscribeService(this, handler);
        subscribeDao = new SubscribeDao(context);
        adapter = new SubscribeMyListAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(onRefreshListener);
        listview.setOnItemClickListener(subItemClickListener);
        listview.setOnItemLongClickListener(subItemLongClickListener);
    }
    // 界面刷新
    public SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestData();
        }
    };
    
    public View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    // 点击 不同的图标
    public View.OnClickListener subOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//点击 订阅 跳转 到对应的 Activity
            Intent intent = new Intent(SubscribeMyListActivity.this, SubscribeListActivity.class);
            // SubscribeListActivity reads loginid from the Intent; no title is passed, so it uses
            // its default.
            intent.putExtra("loginid", loginid);
            startActivity(intent);
        }
    };
    // 跳转到订阅的内容
    public AdapterView.OnItemClickListener subItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is one ahead of the index into list, so position 1 maps to
            // list.get(0).
            ClassifyEntity entity = list.get(position - 1);
            Intent intent = new Intent(SubscribeMyListActivity.this, WrapFragmentActivity.class);
            intent.putExtra("from", "classify");//从分类进入时侧边栏使用
            intent.putExtra("classifyEntity", entity);//传递 分类 实体
            startActivity(intent);//跳转
        }
    };
    /**
     * 弹出对话框 每个item 删除 与置顶 和取消订阅
     */
    public AdapterView.OnItemLongClickListener subItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            //长按 事件 参数 第三个位置信息
            entity = list.get(position - 1);//长按后 显示弹出框 
            showDialog();//弹出
            // Returning true consumes the long press so the item click does not also fire.
            return true;
        }
    };
    
    public void queryData() {
        // Replaces the field and hands the same list to the adapter so the click offsets index the
        // shown rows.
        list = subscribeService.getMycateslist(loginid);//获得 订阅信息
        adapter.notifyChanged(list);//数据刷新
    }
    
    public void requestData() {//请求 数据 分类信息等
        // Three requests; this handler acts only on the MYCATES_LIST reply and ignores the other
        // two.
        subscribeService.requestSubClassify();
        subscribeService.requestBookcates();//订阅
        subscribeService.requestMyCateslist(loginid);//我的订阅
    }
    
    private void showDialog() {//弹出菜单  置顶等
        dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        // The custom layout and size are set on the window after show(), once the dialog has built
        // its own content.
        dlg.show();
        window.setContentView(R.layout.subscribe_dialog);
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px.
        p.width = (int) (metrics.widthPixels * 0.8);
        window.setAttributes(p);
        
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        TextView dialog_stick = (TextView) window.findViewById(R.id.dialog_stick);
        TextView dialog_cancle = (TextView) window.findViewById(R.id.dialog_cancle);
        dialog_title.setText(entity.getResourceName());
        // A non-zero topid marks a pinned row, so the button offers to unpin it.
        if(entity.getTopid() != 0)
            dialog_stick.setText("取消置顶");
        else
            dialog_stick.setText("置顶");
        dialog_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if(entity.getTopid() != 0)//取消置顶
                    subscribeDao.updataMyCatesList(entity.getResourceId(), 0, loginid);
                else {
                    // 置顶: 使用 最大 topid + 1
                    int topid = subscribeDao.queryMaxTopid();
                    subscribeDao.updataMyCatesList(entity.getResourceId(), topid + 1, loginid);
                }
                // The DAO only changes local data, so the list is re-read to show the new topid.
                queryData();
            }
        });
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the handler closes it when the
                // MY_ADDORCANCLE_CATES reply arrives.
                subscribeService.requestMyaddcates(entity.getResourceId(), loginid, 2);
                //请求 取消订阅
            }
        });
    }
    
}
