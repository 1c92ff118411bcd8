/*
 * Routes the activity's content and behind views into one SlidingMenu and installs that menu as
 * the window content. onCreate builds the menu, and each setContentView variant hands its view to
 * setContent and then attaches the menu. onPostCreate attaches it again in case only a behind view
 * was set, and the parent check in attachSlidingMenu keeps either path from adding it twice. The
 * back key closes an open menu before normal handling.
 */
package com.eldero.android.thirdgit.slideMenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.eldero.android.thirdgit.slideMenu.SlidingMenu;

/**
 * 带侧滑菜单的FragmentActivity。
 * setContentView设置的内容和setBehindContentView设置的菜单都放进SlidingMenu,
 * SlidingMenu作为窗口内容, 所以findViewById在两者中都能找到。
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that subclasses calling setContentView or setBehindContentView after
		// super.onCreate find it ready.
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 只设置了菜单而没有设置内容时也要装上SlidingMenu
		attachSlidingMenu();
	}

	private void attachSlidingMenu() {
		if (mSlidingMenu.getParent() == null) {
			// Calls the superclass directly, since this class's own setContentView overloads would
			// feed the menu into itself.
			super.setContentView(mSlidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view that still has a parent cannot be added to another ViewGroup, so it is detached
		// first.
		if (parent != null) {
			parent.removeView(view);
		}
		mSlidingMenu.setContent(view);
		attachSlidingMenu();
	}

	/**
	 * 设置左侧(后面)菜单
	 */
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setBehindContentView(View view) {
		setBehindContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(View view, LayoutParams params) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		mSlidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}

	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 菜单打开时返回键先收起菜单
		if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isMenuShowing()) {
			showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
