/*
 * Builds a sliding-menu screen: onCreate hides the title bar, puts this activity into the static
 * BaseActivity.context, then initView sets the center and behind layouts, configures the
 * SlidingMenu and fills the menu and main frames with fragments. BaseConfig.SLIDE_MODE picks a
 * left menu, a right menu or both. Subclasses supply the fragments by overriding the three init
 * hooks. switchContent later swaps the main fragment and closes the menu.
 */
package com.eldero.android.base.baseframe.sidemenu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.slideMenu.SlidingMenu;
import com.eldero.android.thirdgit.slideMenu.app.SlidingFragmentActivity;

/**
 * 侧滑菜单界面
 */
@SuppressWarnings("deprecation")
public class SlideMenuActivity extends SlidingFragmentActivity {

    /**
     * Obtained from getSlidingMenu in initView, so it is null until onCreate has run.
     */
    private SlidingMenu slidingMenu;
    /**
     * Fragment currently placed in main_fram; initView sets it first and switchContent replaces
     * it.
     */
    private Fragment myFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Activity上面的标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BaseActivity.context = this;
        initView(savedInstanceState);
    }

    public void initView(Bundle bundle) {
        this.setContentView(R.layout.slidemenu_frame_center);
        setBehindContentView(R.layout.slidemenu_frame_left);
        slidingMenu = getSlidingMenu();
        slidingMenu.setSlidingEnabled(true);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // A scale of 0 keeps the menu underneath still while the content slides over it.
        slidingMenu.setBehindScrollScale(0.0f);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowDrawable(R.drawable.home_slid_shadow);

        // A mode other than 1, 2 or 3 sets no menu mode and adds no menu fragment.
        if (BaseConfig.SLIDE_MODE == 1) {
            slidingMenu.setMode(SlidingMenu.LEFT);
            Fragment fragment = initLeftFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_fram, fragment).commit();
        } else if (BaseConfig.SLIDE_MODE == 2) {
            slidingMenu.setMode(SlidingMenu.RIGHT);
            slidingMenu.setShadowDrawable(R.drawable.home_slid_shadow_right);
            // The right-hand panel is the secondary menu, so its fragment goes into menu_frame2,
            // which comes from slidemenu_frame_right rather than the behind layout.
            slidingMenu.setSecondaryMenu(R.layout.slidemenu_frame_right);
            Fragment fragment = initRightFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame2, fragment).commit();
        } else if (BaseConfig.SLIDE_MODE == 3) {
            slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
            slidingMenu.setSecondaryMenu(R.layout.slidemenu_frame_right);
            slidingMenu.setSecondaryShadowDrawable(R.drawable.home_slid_shadow_right);
            Fragment leftFragment = initLeftFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_fram, leftFragment).commit();
            Fragment rightFragment = initRightFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame2, rightFragment).commit();
        }
        myFragment = initCenterFragment();
        // A subclass may return null from initCenterFragment, which leaves the main frame empty.
        if (null != myFragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, myFragment).commit();
            // On start the content is shown rather than an open menu.
            showContent();
        }
    }

    /**
     * 初始化左边侧滑菜单
     */
    public Fragment initLeftFragment() {
        return null;
    }

    /**
     * 初始化右边侧滑菜单
     */
    public Fragment initRightFragment() {
        return null;
    }

    /**
     * 初始化中间(主界面)那个Fg
     */
    public Fragment initCenterFragment() {
        return new SlideMainFragment();
    }

    /**
     * 切换主界面Fragment
     */
    public void switchContent(Fragment fragment) {
        // Keeps myFragment in step with the frame, then closes the menu so the new page is
        // visible.
        myFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, fragment).commit();
        getSlidingMenu().showContent();
    }

}
