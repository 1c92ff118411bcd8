/*
 * Hosts a single fragment in main_fram, chosen from the launch extras. A non-empty "from" extra
 * builds a channel fragment through FragmentFactory from a serialized entity. Otherwise a non-zero
 * "type" picks one of nine fragment classes, which receives the "bundle" extra as its arguments.
 * When an attached fragment implements OnBackLinstener it becomes the back-press handler, so
 * onBackPressed either hands the press to it or finishes the activity.
 */
package com.eldero.android.base.baseframe.sidemenu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.base.baseframe.model.BaseFrameEntity;
import com.eldero.android.base.baseframe.sidemenu.FragmentFactory;
import com.eldero.android.base.classifyList.fragment.ClassifyLevelFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyMultFragment;
import com.eldero.android.base.classifyList.fragment.ClassifyTabFragment;
import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.base.content.activity.ContentLinkWebView;
import com.eldero.android.base.content.activity.ContentSingleFragment;
import com.eldero.android.base.infolist.fragment.InfoListFragment;
import com.eldero.android.base.messageCenter.fragment.MessageCenterFragment;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.search.fragment.SearchInfoFragment;
import com.eldero.android.base.weather.activity.WeatherHome;
import com.eldero.android.jsgs.activity.R;

/**
 * 这个类用于加载一些只有Fragment的组件，比如天气，搜索之类的，也可以按来源（首页或分类）加载对应的频道
 */
public class WrapFragmentActivity extends FragmentActivity {
    /**
     * Last attached fragment that implements OnBackLinstener; while it is null, back simply closes
     * the activity.
     */
    private OnBackLinstener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidemenu_frame_center);
        BaseActivity.context = this;
        String from = getIntent().getStringExtra("from");
        int type = getIntent().getIntExtra("type", 0);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String cateId = getIntent().getStringExtra("cateId");
        // "from" takes priority, and when it is set, type and bundle are ignored. When both are
        // missing (type defaults to 0), no fragment is added.
        if (null != from && !"".equals(from)) {
            addFragmentByFrom(from, cateId);
        } else if (0 != type) {
            addFragmentByType(type, bundle);
        }
    }

    private void addFragmentByFrom(String from, String cateId) {
        Fragment fragment = null;
        // The home path reads its entity from the "baseFrameEntity" extra; the classify path reads
        // "classifyEntity" and also passes cateId to the factory.
        if ("home".equals(from)) {
            BaseFrameEntity entity = (BaseFrameEntity) getIntent().getSerializableExtra("baseFrameEntity");
            fragment = FragmentFactory.getfromBaseFrame(entity, 2);
        } else if ("classify".equals(from)) {
            ClassifyEntity entity = (ClassifyEntity) getIntent().getSerializableExtra("classifyEntity");
            fragment = FragmentFactory.getfromClassify(entity, true, 2, cateId);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
    }

    private void addFragmentByType(int type, Bundle bundle) {
        Fragment fragment = null;
        // Types 1 to 9 map to fixed fragment classes; for example, type 6 shows WeatherHome.
        switch (type) {
            case 1:
                fragment = new ClassifyTabFragment();
                break;
            case 2:
                fragment = new ClassifyMultFragment();
                break;
            case 3:
                fragment = new ClassifyLevelFragment();
                break;
            case 4:
                fragment = new InfoListFragment();
                break;
            case 5:
                fragment = new ContentSingleFragment();
                break;
            case 6:
                fragment = new WeatherHome();
                break;
            case 7:
                fragment = new MessageCenterFragment();
                break;
            case 8:
                fragment = new SearchInfoFragment();
                break;
            case 9:
                fragment = new ContentLinkWebView();
                break;
        }
        // Any other type, such as 10, falls back to SlideMainFragment instead of leaving the frame
        // empty.
        if (null == fragment) {
            fragment = new SlideMainFragment();
        }
        // The bundle is passed on unchanged and is null when the intent had no "bundle" extra.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
    }

    /**
     * 定义自己的回调监听接口
     */
    public interface OnBackLinstener {
        /**
         * The implementing fragment takes over the back action, including whether and when the
         * activity finishes.
         */
        public void onBackPress();
    }

    /**
     * 当Fragment与Activity建立关联的时候调用
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A fragment that does not implement the interface causes a ClassCastException here. It is
        // swallowed, so mListener keeps whatever value it held before.
        try {
            mListener = (OnBackLinstener) fragment;
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // While a listener is present, the activity never finishes on its own when back is
        // pressed.
        if (null != mListener) {
            mListener.onBackPress();
        } else {
            finish();
        }
    }
}
