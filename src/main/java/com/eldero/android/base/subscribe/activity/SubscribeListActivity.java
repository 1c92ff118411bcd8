/*
 * Shows subscription categories in one list and the subscribed items of the selected category in a
 * second list. onCreate runs a fixed order. It finds the views, reads the title and loginid from
 * the Intent, then builds the Handler, SubscribeService and adapters. It then shows whatever data
 * the service already holds before asking it to fetch fresh data. Each fetch reply arrives as a
 * Handler message that makes the activity re-read that list from the service. Tapping a category
 * reloads the item list for its classid, and tapping an item opens WrapFragmentActivity with that
 * entity.
 */
package com.eldero.android.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.subscribe.adapter.SubscribeClassifyAdapter;
import com.eldero.android.base.subscribe.adapter.SubscribeListAdapter;
import com.eldero.android.base.subscribe.model.SubscribeClassifyEntity;
import com.eldero.android.base.subscribe.model.SubscribeService;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * 定义 订阅的 页面
 * 定义 订阅的 页面 的 整个过程
 */
public class SubscribeListActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this activity; it holds the index of the
     * selected category row and is reset to 0 each time the categories are re-read.
     */
    public static int selectitem_position = 0;
    public Button backBtn;// 返回按钮
    public Button settingBtn;
    public TextView top_text;// 标题显示
    public String loginid = "";// 个人登录id
    public String title = "";// 传递参数 标题
    /**
     * Empty until a category is loaded; it is the key passed to getSubInfo, and it keeps its old
     * value when a reload returns no categories.
     */
    private String classid = "";
    // 展示 分类内容的 listview
    private ListView classify_listview;
    // 展示 订阅内容的 listview
    private ListView info_listview;
    private SubscribeClassifyAdapter classifyAdapter;//订阅 分类 adapter
    // 分类 信息列表， 订阅内容 列表
    private ArrayList<SubscribeClassifyEntity> classifyList = new ArrayList<SubscribeClassifyEntity>();
    private ArrayList<ClassifyEntity> infoList = new ArrayList<ClassifyEntity>();
    private SubscribeListAdapter listAdapter;//订阅 adapter
    protected SubscribeService subscribeService;
    protected Handler handler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_infolist);// 初始化 订阅布局
        // 完成页面控件
        findViewById();
        // Must run after findViewById because it writes the title into top_text.
        prepareParams();
        initView();
        // Must run after initView, which creates subscribeService; replies come back through the
        // handler built there.
        requestData();
    }
    private void findViewById() {
        backBtn = (Button) findViewById(R.id.top_back_btn);
        settingBtn = (Button) findViewById(R.id.top_setting_btn);
        top_text = (TextView) findViewById(R.id.top_title_txt);//标题
        classify_listview = (ListView) findViewById(R.id.subscribe_classify_listview);//分类列表
        info_listview = (ListView) findViewById(R.id.subscribe_info_listview);//数据列表
        backBtn.setOnClickListener(backOnClickListener);//按钮 跳转 
        classify_listview.setOnItemClickListener(classifyItemClickListener);//点击该 订阅分类的时候
        info_listview.setOnItemClickListener(subItemClickListener);//订阅的 点击事件
        backBtn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
        settingBtn.setVisibility(View.GONE);
    }
    /**
     * 提供 订阅 点击 分类时候的 效果实现
     */
    public AdapterView.OnItemClickListener classifyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on the row already selected does nothing, e.g. after a reload resets the
            // selection to 0, tapping row 0 sends no new query.
            if(selectitem_position != position) {
                selectitem_position = position;// 设置点击了第几个条目
                // Redraws the category rows after the selection index changes.
                classifyAdapter.notifyDataSetChanged();
                classid = classifyList.get(position).getClassid();// 找到对应条目的 id值
                queryInfoData();//点击后刷新 订阅
            }
        }
    };
    // 利用 位置 来跳转到 具体的 条目的信息
    public AdapterView.OnItemClickListener subItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position is used directly as the index into infoList, which the adapter also
            // displays.
            ClassifyEntity entity = infoList.get(position);
            Intent intent = new Intent(SubscribeListActivity.this, WrapFragmentActivity.class);
            intent.putExtra("from", "classify");//从分类进入时侧边栏使用
            intent.putExtra("classifyEntity", entity);//跳转到 该条目表示的信息
            startActivity(intent);//跳转
        }
    };
    // 定义 跳转 记住从那跳转 就返回那
    public View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    
    public void prepareParams() {
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        // A missing or empty title falls back to the default text.
        if(title == null || "".equals(title)) //按钮 标题设置
            title = "订阅";
        loginid = intent.getStringExtra("loginid");//获得账号
        // A null extra becomes "" so getSubInfo and the list adapter get a string.
        if(loginid == null)
            loginid = "";
        top_text.setText(title);//设置标题
    }

    // 初始化 handler 与 列表 adapter
    @SuppressLint("HandlerLeak")
    public void initView() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // SUBCLASSIFY re-reads the categories and BOOKCATES re-reads the items; other
                // message codes are ignored.
                if(msg.what == SubscribeService.SUBCLASSIFY)
                    queryClassifyData();
                else if(msg.what == SubscribeService.BOOKCATES)
                    queryInfoData();
            }
        };
        subscribeService = new SubscribeService(this, handler);
        classifyAdapter = new SubscribeClassifyAdapter(this, classifyList);
        classify_listview.setAdapter(classifyAdapter);
        listAdapter = new SubscribeListAdapter(this, infoList, loginid);
        info_listview.setAdapter(listAdapter);
        // 查询 分类数据
        queryClassifyData();
        queryInfoData();// 刷新具体的 信息
    }
    
    private void queryClassifyData() {
        // The field is replaced and the same list is handed to the adapter, so click positions
        // index the rows on screen.
        classifyList = subscribeService.getSubClassify();
        selectitem_position = 0;//点击第一个条目
        classifyAdapter.notifyChanged(classifyList);
        // With an empty list, classid is left unchanged.
        if(classifyList.size() > 0)//默认 选中第一个分类
            classid = classifyList.get(0).getClassid();
    }
    
    private void queryInfoData() {
        infoList = subscribeService.getSubInfo(classid, loginid);
        listAdapter.notifyChanged(infoList);//更新数据
    }

    public void requestData() {
        subscribeService.requestSubClassify();//请求分类按钮
        subscribeService.requestBookcates();//请求订阅信息
    }
    
}
