/*
 * Shows a pull-to-refresh list of info items with a swipeable banner above it, and fills both
 * through InfoListService. Setup runs from onActivityCreated in a fixed order. First the arguments
 * are read, then the views are found and the banner header is attached. Next the handler, service
 * and listeners are built, and a first load starts. The service answers through the shared
 * handler, which sends item pages to showView and banner pages to showBannerView. The refresh and
 * more flags and nowpage are shared by the listeners, requestData and the handler; they decide
 * whether a page replaces or extends arrayList and which item anchors the next request.
 */
package com.eldero.android.base.infolist.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.application.control.activity.method.ListIntentMethod;
import com.eldero.android.application.jiangsu.activity.BanShuiCalendarActivity;
import com.eldero.android.application.jiangsu.activity.FaGuiCxActivity;
import com.eldero.android.application.jiangsu.activity.FaPiaoCyActivity;
import com.eldero.android.application.jiangsu.activity.NszxFragmentActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.base.infolist.adapter.InfolistBannerAdapter;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.infolist.model.InfoListService;
import com.eldero.android.base.infolist.view.CustomViewPager;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class InfoListBannerFragment extends Fragment implements View.OnClickListener {

    public SingleLayoutListView list;
    public Button back, settingBtn;
    public TextView top_text;
    public RelativeLayout top_rl;
    protected View root;
    protected ArrayList<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
    protected ArrayList<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();
    protected InfoListAdapter listsAdapter;
    protected InfolistBannerAdapter bannerAdapter;
    protected CustomViewPager bannerViewpager;
    protected InfoListService infoListService;
    protected String title;
    protected View headView;
    protected TextView bannerTitle;
    protected LinearLayout dianLinear;
    protected RelativeLayout bannerRl;
    public Handler handler;
    /**
     * refresh and more are always set together: a pull or the first load sets refresh true and
     * more false, and a load-more sets the reverse. requestData and showView read them to pick the
     * anchor and to replace or append.
     */
    protected boolean refresh = true;
    protected boolean more = false;
    /**
     * 1 orders by top and order ids, 2 orders by time; requestData and requestBannerData pick
     * their anchor fields from it.
     */
    protected int orderType = 1;
    protected String topId = "";
    protected String orderId = "";
    protected String time = "";
    protected int type = 1;
    /**
     * Starts at 1 and is reset to 1 on refresh. It is raised on load-more, and lowered again when
     * the handler gets a message code it does not handle while a load-more is running.
     */
    protected int nowpage = 1;
    /**
     * Index of the banner page on screen; the dot row and the banner title follow it.
     */
    protected int viewpagerPoi = 0;
    /**
     * Row index of the last tapped item, kept so getResultData can replace that row when the
     * opened activity returns.
     */
    protected int poi;
    protected String resid = "";
    protected boolean isShowTop = true;
    /**
     * 1 shows the menu-style back button that opens the slide menu; 2 shows an arrow that finishes
     * the activity and hides the setting button.
     */
    protected int backType = 1;
    protected String bannerid = "";
    double density;
    int windowWidth, windowHeight;

    private LinearLayout li;
    private RelativeLayout rl_fpcy, rl_flcx, rl_nszx, rl_fprz, rl_xgmyilsb, rl_bsrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.infolist, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The steps below must keep this order: findViewById reads backType, resid and bannerid,
        // which prepareParams sets, and initView needs the list and buttons that findViewById
        // finds.
        super.onCreate(savedInstanceState);
        prepareParams();// 获取参数
        findViewById();// 初始化控件
        initView();
        showfirstView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending messages so that no list or banner result reaches the views while the
        // fragment is paused.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 控件初始化
     */
    private void findViewById() {
        // Measures the screen first because prepareHeadView sizes the banner from windowWidth.
        computeViewSize();
        back = (Button) root.findViewById(R.id.top_back_btn);
        settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
        top_rl = (RelativeLayout) root.findViewById(R.id.top_rl);
        top_text = (TextView) root.findViewById(R.id.top_title_txt);
        list = (SingleLayoutListView) root.findViewById(R.id.list);
        // Loading more and refreshing start enabled; showView later turns load-more off when a
        // page comes back short.
        list.setCanLoadMore(true);
        list.setAutoLoadMore(true);
        list.setCanRefresh(true);
        list.setMoveToFirstItemAfterRefresh(false);
        list.setDoRefreshOnUIChanged(false);
        prepareHeadView();
        if (backType == 1) { // 代表样式1，二级菜单
            back.setBackgroundResource(R.drawable.top_backbtn_selector);
        } else if (backType == 2) {
            back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
            settingBtn.setVisibility(View.GONE);
        }
    }

    private void computeViewSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scale relative to 160 dpi, e.g. a 480 dpi screen gives 3.0.
        density = dm.densityDpi / 160.0;
        windowHeight = dm.heightPixels;
        windowWidth = dm.widthPixels;
    }

    private void prepareHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager, null);
        bannerViewpager = (CustomViewPager) headView.findViewById(R.id.infolist_banner_viewpager);
        bannerTitle = (TextView) headView.findViewById(R.id.infolist_banner_text);
        bannerRl = (RelativeLayout) headView.findViewById(R.id.infolist_banner_rl);
        dianLinear = (LinearLayout) headView.findViewById(R.id.dian);
        // Keeps the banner at a 16:7 ratio of the screen width, e.g. a 1080 px wide screen gives
        // 1080*7/16 = 472 px after integer division.
        int bannerHeight = windowWidth * 7 / 16;
        RelativeLayout.LayoutParams pager = new RelativeLayout.LayoutParams(windowWidth, (bannerHeight));
        bannerRl.setLayoutParams(pager);
        bannerViewpager
                .setOnPageChangeListener(viewpagerChangeListener);

        // Only this resource and banner pair gets a panel of six shortcut tiles below the banner.
        // Both go into one white vertical layout, so the list gets a single header.
        if ("408".equals(resid) && "413".equals(bannerid)) {
            li = new LinearLayout(getActivity());
            li.setBackgroundColor(Color.WHITE);
            li.setOrientation(LinearLayout.VERTICAL);
            View spaView = LayoutInflater.from(getActivity()).inflate(R.layout.shouye_dingzhi_span, null);
            rl_fpcy = (RelativeLayout) spaView.findViewById(R.id.rl_fpcy);
            rl_flcx = (RelativeLayout) spaView.findViewById(R.id.rl_flcx);
            rl_nszx = (RelativeLayout) spaView.findViewById(R.id.rl_nszx);
            rl_fprz = (RelativeLayout) spaView.findViewById(R.id.rl_fprz);
            rl_xgmyilsb = (RelativeLayout) spaView.findViewById(R.id.rl_xgmyilsb);
            rl_bsrl = (RelativeLayout) spaView.findViewById(R.id.rl_bsrl);

            rl_fpcy.setOnClickListener(this);
            rl_flcx.setOnClickListener(this);
            rl_nszx.setOnClickListener(this);
            rl_fprz.setOnClickListener(this);
            rl_xgmyilsb.setOnClickListener(this);
            rl_bsrl.setOnClickListener(this);

            li.addView(headView);
            li.addView(spaView);

            list.addHeaderView(li);
        } else {
            list.addHeaderView(headView);
        }
    }

    @SuppressLint("HandlerLeak")
    public void initView() {

        // Runs on the thread that created it, so results posted by the service can touch the list
        // and banner views directly.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Ends the refresh and load-more indicators. It then asks the service for the
                // banner list (only while refreshing) and for the item list of the current page.
                if (msg.what == InfoListService.INFO_LIST) {
                    list.setLoadFailed(false);
                    list.onRefreshComplete();
                    list.onLoadMoreComplete();
                    if (refresh) {
                        infoListService
                                .getBannerInfoList(bannerid, orderType, nowpage);
                    }
                    infoListService.getInfoList(resid, orderType, nowpage);

                } else if (msg.what == 123) {
                    // A message whose what is 123 carries an item page; showView decides whether
                    // it replaces or extends arrayList.
                    ArrayList<InfoListEntity> list = (ArrayList<InfoListEntity>) msg.obj;
                    showView(list);
                } else if (msg.what == 456) {
                    ArrayList<InfoListEntity> bannerList = (ArrayList<InfoListEntity>) msg.obj;
                    // A null or empty banner page leaves the current banner as it is.
                    if (bannerList != null && bannerList.size() > 0) {
                        showBannerView(bannerList);
                    }
                } else {
                    // Any other code also clears both indicators. During a load-more it undoes the
                    // page increment, so the next attempt asks for the same page, e.g. page 3
                    // drops back to 2.
                    list.onRefreshComplete();
                    list.onLoadMoreComplete();
                    if (more) {
                        nowpage--;
                    }
                }
                super.handleMessage(msg);
            }

        };

        // The service posts its results to this handler, so the handler must exist before the
        // service is built.
        infoListService = new InfoListService(getActivity(), handler);
        listsAdapter = new InfoListAdapter(arrayList, getActivity());
        list.setAdapter(listsAdapter);
        top_text.setText(title);

        if (isShowTop) {
            top_rl.setVisibility(View.VISIBLE);
        } else {
            top_rl.setVisibility(View.GONE);
        }

        list.setOnItemClickListener(infolistitemcClickListener);

        list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull starts over from page 1 and reloads both the banner and the list, each
                // anchored on its current first item.
                refresh = true;
                more = false;
                nowpage = 1;
                requestBannerData();
                requestData();
            }
        });
        list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more requests only the item list; the banner is left as it is.
                more = true;
                refresh = false;
                nowpage++;
                requestData();
            }
        });

        back.setOnClickListener(this);
        settingBtn.setOnClickListener(this);

    }

    public void showfirstView() {
        // Puts the flags into refresh mode, so requestData anchors on the first item and the
        // results replace the list.
        refresh = true;
        more = false;
        nowpage = 1;
        list.goRefresh();
        infoListService.getBannerInfoList(bannerid, orderType, nowpage);
        infoListService.getInfoList(resid, orderType, nowpage);
        requestBannerData();
        requestData();
    }

    public void requestData() {
        // The anchors are cleared first, so an empty list sends empty strings.
        topId = "";
        orderId = "";
        time = "";
        // A refresh anchors on the first item and sends type 1; a load-more anchors on the last
        // item and sends type 2. E.g. with orderType 2 and ten items, a load-more sends the time
        // of the tenth item.
        if (refresh) {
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

        // The page size sent is BaseConfig.LIST_COUNT, the same value showView compares against to
        // decide whether more pages can follow.
        infoListService.requestInfoList(resid, orderType, topId, orderId,
                time, type, BaseConfig.LIST_COUNT);

    }


    /**
     * Anchors on the first banner item and always sends type 1, as the banner is only requested on
     * a refresh.
     */
    public void requestBannerData() {
        topId = "";
        orderId = "";
        time = "";
        // As in requestData's refresh path, only the fields that match orderType are filled; the
        // others stay empty.
        if (orderType == 1 && bannerList.size() > 0) {
            topId = bannerList.get(0).getTopId();
            orderId = bannerList.get(0).getOrderId();
        }
        if (orderType == 2 && bannerList.size() > 0) {
            time = bannerList.get(0).getTime();
        }

        infoListService.requestInfoList(bannerid, orderType, topId, orderId,
                time, 1, BaseConfig.BANNER_LIST_COUNT);

    }

    protected void showView(ArrayList<InfoListEntity> list) {
        if (refresh) {
            // On refresh, the received list object itself becomes arrayList; on load-more, its
            // items are appended.
            arrayList = list;
        } else if (more) {
            arrayList.addAll(list);
        }
        // A page shorter than LIST_COUNT is taken as the last one, so both automatic and manual
        // loading of more are turned off, and a full page turns them back on. E.g. with a count of
        // 20, a page of 15 items stops further loading.
        if (list == null || list.size() < BaseConfig.LIST_COUNT) {
            this.list.setCanLoadMore(false);
            this.list.setAutoLoadMore(false);
        } else {
            this.list.setCanLoadMore(true);
            this.list.setAutoLoadMore(true);
        }
        listsAdapter.notifyChanged(arrayList);
    }

    protected void showBannerView(ArrayList<InfoListEntity> list) {
        // Each banner page builds a new adapter and resets to the first page, so the title and
        // dots start at index 0.
        bannerList = list;
        bannerAdapter = new InfolistBannerAdapter(getActivity(), bannerList);
        bannerViewpager.setAdapter(bannerAdapter);
        viewpagerPoi = 0;
        bannerTitle.setText(bannerList.get(viewpagerPoi).getInfotitle());
        pagerselectdian();
    }

    protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracts two so that positions 0 and 1 open nothing and position 2 maps to
            // arrayList index 0.
            poi = position - 2;
            if (poi >= 0) {
                Intent intent = ListIntentMethod.intentActivity(getActivity(),
                        arrayList.get(poi), poi, "", "");
                if (intent != null) {
                    // When this fragment is nested, the parent fragment starts the activity with
                    // request code 3; otherwise this fragment starts it.
                    if (getParentFragment() != null) {
                        getParentFragment().startActivityForResult(intent, 3);
                    } else {
                        startActivityForResult(intent, 3);
                    }
                    getActivity().overridePendingTransition(R.anim.activity_in, 0);
                }

            }

        }

    };

    public ViewPager.OnPageChangeListener viewpagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The title is read from bannerList, which showBannerView replaces together with the
            // adapter, so the index and the list stay in step.
            viewpagerPoi = position;
            pagerselectdian();
            bannerTitle.setText(bannerList.get(viewpagerPoi).getInfotitle());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void pagerselectdian() {
        // Rebuilds every dot on each call. Each banner item gets one 10 by 10 pixel view with a 10
        // pixel right gap, and the one at viewpagerPoi uses the selected drawable.
        dianLinear.removeAllViews();
        TextView[] dian = new TextView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            if (getActivity() != null) {
                TextView t = new TextView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
                layoutParams.setMargins(0, 0, 10, 0);
                t.setLayoutParams(layoutParams);
                dian[i] = t;
                if (i == viewpagerPoi) {
                    dian[i].setBackgroundResource(R.drawable.jsgs_infolist_banner_select);
                } else {
                    dian[i].setBackgroundResource(R.drawable.jsgs_infolist_banner_normal);
                }
                dianLinear.addView(dian[i]);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    public void prepareParams() {
        // Without arguments the fields keep their defaults: empty ids and title, top bar shown,
        // orderType 1 and backType 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            resid = bundle.getString("resourceid", "");
            title = bundle.getString("title", "");
            isShowTop = bundle.getBoolean("isShowTop", true);
            orderType = bundle.getInt("orderType", 1);
            backType = bundle.getInt("backType", 1);
            bannerid = bundle.getString("bannerid", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 33 or 44 whose "result" extra is "readok" update the tapped row.
        if ((resultCode == 33 || resultCode == 44) && data != null) {
            String str = data.getStringExtra("result");
            if ("readok".equals(str)) {
                getResultData(data);
            }
        }
    }

    public void getResultData(Intent data) {
        // The returned entity is marked read through the service and replaces the row at poi, so
        // the list shows its new state without a reload.
        InfoListEntity entity = (InfoListEntity) data.getSerializableExtra("listEntity");
        infoListService.isRead(entity.getInfoId());
        if (poi >= 0) {
            arrayList.remove(poi);
            arrayList.add(poi, entity);
            listsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With backType 1 the host is cast to SlideMenuActivity to open its menu; with
            // backType 2 the host activity is closed.
            case R.id.top_back_btn:
                if (backType == 1) {// 展示菜单
                    ((SlideMenuActivity) getActivity()).showMenu();
                } else if (backType == 2) {
                    getActivity().finish();
                }
                break;
            case R.id.top_setting_btn:
                // The setting button opens the secondary menu only when the host is a
                // SlideMenuActivity.
                if (getActivity() instanceof SlideMenuActivity) {
                    ((SlideMenuActivity) getActivity()).showSecondaryMenu();
                }
                break;
            case R.id.rl_fpcy:
                startActivity(new Intent(getActivity(), FaPiaoCyActivity.class));
                break;
            case R.id.rl_flcx:
                startActivity(new Intent(getActivity(), FaGuiCxActivity.class));
                break;
            case R.id.rl_nszx:
                // NszxFragmentActivity receives whichAddress as the string "1", not as an int.
                int whichAddress = 1;
                Intent NszxFragmentActivityIntent = new Intent(getActivity(), NszxFragmentActivity.class);
                NszxFragmentActivityIntent.putExtra("whichAddress", String.valueOf(whichAddress));
                startActivity(NszxFragmentActivityIntent);
                break;
            case R.id.rl_fprz:
                CustomUtil.launchMbiintauthclient(getActivity(), "com.aisino.mbiintauthclient",
                        "一键安装江苏国税掌上认证工具", 1);
                break;
            case R.id.rl_bsrl:
                startActivity(new Intent(getActivity(), BanShuiCalendarActivity.class));
                break;
            default:
                break;
        }
    }
}
