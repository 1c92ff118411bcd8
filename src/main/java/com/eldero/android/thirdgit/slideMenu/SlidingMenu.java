/*
 * Places three full-height frames (primary menu, secondary menu and content) and opens a menu by
 * laying the content frame out shifted sideways instead of scrolling. mShowing is the one state:
 * show() stores it, updateVisibility hides the menu frame that is not uncovered, and onLayout puts
 * the content at 0, +menuWidth or -menuWidth. dispatchDraw adds an edge shadow beside the shifted
 * content, and a tap on the uncovered content strip calls showContent.
 */
package com.eldero.android.thirdgit.slideMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单: 后面是左侧菜单(menu)和右侧菜单(secondary menu), 上面是内容(content)。
 * 打开菜单时内容横向移开, 露出菜单, 内容保留behindOffset宽度; 点击露出的内容即收起菜单。
 */
public class SlidingMenu extends ViewGroup {

	/** 只有左侧菜单 */
	public static final int LEFT = 0;
	/** 只有右侧菜单 */
	public static final int RIGHT = 1;
	/** 左右两侧菜单 */
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** 当前显示: 内容、左侧、右侧 */
	private static final int SHOW_CONTENT = 0;
	private static final int SHOW_LEFT = 1;
	private static final int SHOW_RIGHT = 2;

	/**
	 * Child order is fixed by the constructor as primary menu, secondary menu, then content, so
	 * the content frame is drawn on top of both menus.
	 */
	private final FrameLayout mMenuFrame;
	private final FrameLayout mSecondaryMenuFrame;
	private final FrameLayout mContentFrame;
	private View mSecondaryMenu;
	private View mContent;

	private int mMode = LEFT;
	private int mShowing = SHOW_CONTENT;
	/**
	 * Width in pixels left for the content when a menu is open; each menu gets the view width
	 * minus this.
	 */
	private int mBehindOffset = 0;
	private float mBehindScrollScale = 0.33f;
	private int mShadowWidth = 0;
	private Drawable mShadowDrawable;
	private Drawable mSecondaryShadowDrawable;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private boolean mSlidingEnabled = true;
	/**
	 * Set when a down event on the uncovered content is intercepted, so the rest of that gesture
	 * is consumed and its up event closes the menu.
	 */
	private boolean mClosingByTouch = false;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMenuFrame = new FrameLayout(context);
		mSecondaryMenuFrame = new FrameLayout(context);
		mContentFrame = new FrameLayout(context);
		addView(mMenuFrame);
		addView(mSecondaryMenuFrame);
		// 内容最后加入, 画在菜单之上
		addView(mContentFrame);
		updateVisibility();
	}

	// ----- 视图 -----

	public void setContent(int res) {
		setContent(LayoutInflater.from(getContext()).inflate(res, mContentFrame, false));
	}

	public void setContent(View view) {
		mContentFrame.removeAllViews();
		mContent = view;
		if (view != null) {
			mContentFrame.addView(view, frameParams(view));
		}
	}

	public View getContent() {
		return mContent;
	}

	public void setMenu(int res) {
		setMenu(LayoutInflater.from(getContext()).inflate(res, mMenuFrame, false));
	}

	public void setMenu(View view) {
		mMenuFrame.removeAllViews();
		if (view != null) {
			mMenuFrame.addView(view, frameParams(view));
		}
	}

	public void setSecondaryMenu(int res) {
		setSecondaryMenu(LayoutInflater.from(getContext()).inflate(res, mSecondaryMenuFrame, false));
	}

	public void setSecondaryMenu(View view) {
		mSecondaryMenuFrame.removeAllViews();
		mSecondaryMenu = view;
		if (view != null) {
			mSecondaryMenuFrame.addView(view, frameParams(view));
		}
	}

	private static FrameLayout.LayoutParams frameParams(View view) {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
	}

	// ----- 设置 -----

	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
		}
		mMode = mode;
		// Switching mode always closes any open menu, so a stale SHOW_RIGHT cannot survive into
		// LEFT mode.
		mShowing = SHOW_CONTENT;
		updateVisibility();
		requestLayout();
	}

	public int getMode() {
		return mMode;
	}

	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	/** 菜单打开时内容露出的宽度 */
	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		requestLayout();
	}

	public void setBehindOffsetRes(int resID) {
		setBehindOffset((int) getContext().getResources().getDimension(resID));
	}

	public void setBehindScrollScale(float scale) {
		if (scale < 0 || scale > 1) {
			throw new IllegalStateException("ScrollScale must be between 0 and 1");
		}
		mBehindScrollScale = scale;
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth((int) getContext().getResources().getDimension(resId));
	}

	public void setShadowDrawable(int resId) {
		setShadowDrawable(getContext().getResources().getDrawable(resId));
	}

	public void setShadowDrawable(Drawable d) {
		mShadowDrawable = d;
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		setSecondaryShadowDrawable(getContext().getResources().getDrawable(resId));
	}

	public void setSecondaryShadowDrawable(Drawable d) {
		mSecondaryShadowDrawable = d;
		invalidate();
	}

	public void setTouchModeAbove(int mode) {
		if (mode != TOUCHMODE_FULLSCREEN && mode != TOUCHMODE_MARGIN && mode != TOUCHMODE_NONE) {
			throw new IllegalStateException("TouchMode must be set to either"
					+ "TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
		}
		mTouchModeAbove = mode;
	}

	// ----- 打开与关闭 -----

	/** 打开菜单(RIGHT模式下为右侧, 其余为左侧) */
	public void showMenu() {
		// In RIGHT mode the primary menu is opened on the right side; updateVisibility and
		// onLayout move it there when no secondary menu is set.
		show(mMode == RIGHT ? SHOW_RIGHT : SHOW_LEFT);
	}

	/** 打开右侧菜单(只有左侧菜单时不动) */
	public void showSecondaryMenu() {
		if (mMode == LEFT) {
			return;
		}
		show(SHOW_RIGHT);
	}

	/** 收起菜单, 显示内容 */
	public void showContent() {
		show(SHOW_CONTENT);
	}

	public boolean isMenuShowing() {
		return mShowing != SHOW_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return mShowing == SHOW_RIGHT;
	}

	private void show(int which) {
		mShowing = which;
		updateVisibility();
		requestLayout();
		invalidate();
	}

	private void updateVisibility() {
		// RIGHT模式下右侧显示secondary menu, 没有时显示menu
		boolean rightIsMenu = mMode == RIGHT && mSecondaryMenu == null;
		boolean leftVisible = mShowing == SHOW_LEFT || (mShowing == SHOW_RIGHT && rightIsMenu);
		boolean rightVisible = mShowing == SHOW_RIGHT && !rightIsMenu;
		mMenuFrame.setVisibility(leftVisible ? View.VISIBLE : View.INVISIBLE);
		mSecondaryMenuFrame.setVisibility(rightVisible ? View.VISIBLE : View.INVISIBLE);
	}

	private int menuWidth(int width) {
		// Example: width 1080 and offset 200 give an 880-pixel menu; an offset larger than the
		// width clamps the menu to 0.
		return Math.max(0, width - mBehindOffset);
	}

	private int contentLeft(int width) {
		// The content moves right by the menu width to uncover the left menu and left by it to
		// uncover the right menu; for example, width 1080 and offset 200 put the content's left
		// edge at 880 or -880.
		if (mShowing == SHOW_LEFT) {
			return menuWidth(width);
		} else if (mShowing == SHOW_RIGHT) {
			return -menuWidth(width);
		}
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes come straight from the parent's specs with no minimum, and every frame is measured
		// EXACTLY so it fills the bounds that onLayout later gives it.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int menuW = MeasureSpec.makeMeasureSpec(menuWidth(width), MeasureSpec.EXACTLY);
		mMenuFrame.measure(menuW, h);
		mSecondaryMenuFrame.measure(menuW, h);
		mContentFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuW = menuWidth(width);
		boolean rightIsMenu = mMode == RIGHT && mSecondaryMenu == null;
		// The primary menu frame moves to the right edge only when it stands in for the right
		// menu; otherwise it sits at the left.
		if (rightIsMenu && mShowing == SHOW_RIGHT) {
			mMenuFrame.layout(width - menuW, 0, width, height);
		} else {
			mMenuFrame.layout(0, 0, menuW, height);
		}
		mSecondaryMenuFrame.layout(width - menuW, 0, width, height);
		int left = contentLeft(width);
		mContentFrame.layout(left, 0, left + width, height);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShadowWidth <= 0) {
			return;
		}
		// The content frame's left edge shows which side is open: positive means the left menu,
		// negative the right menu, and zero draws no shadow.
		int left = mContentFrame.getLeft();
		if (left > 0 && mShadowDrawable != null) {
			// The shadow strip sits just outside the content's left edge, over the menu; for
			// example, left 880 and shadow width 20 draw from 860 to 880.
			mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadowDrawable.draw(canvas);
		} else if (left < 0) {
			Drawable d = mSecondaryShadowDrawable != null ? mSecondaryShadowDrawable : mShadowDrawable;
			if (d != null) {
				int right = mContentFrame.getRight();
				d.setBounds(right, 0, right + mShadowWidth, getHeight());
				d.draw(canvas);
			}
		}
	}

	// ----- 触摸: 菜单打开时点击露出的内容收起菜单 -----

	private boolean inContent(MotionEvent ev) {
		float x = ev.getX();
		// Uses the content frame's current bounds, so with the left menu open only x from the menu
		// width onward counts as content.
		return x >= mContentFrame.getLeft() && x < mContentFrame.getRight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a down event starts the close; intercepting it sends the whole gesture to
		// onTouchEvent, so the content's children never see the tap.
		if (isMenuShowing() && ev.getAction() == MotionEvent.ACTION_DOWN && inContent(ev)) {
			mClosingByTouch = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mClosingByTouch) {
			int action = ev.getAction();
			// The menu closes on release, while a cancelled gesture just clears the flag and
			// leaves the menu open.
			if (action == MotionEvent.ACTION_UP) {
				mClosingByTouch = false;
				showContent();
			} else if (action == MotionEvent.ACTION_CANCEL) {
				mClosingByTouch = false;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
