/*
 * Header view shared by the scroll view and the list base. It stores the pull state and shows it
 * with a spinner and tip text, while its top padding decides how much of it is visible. Owners
 * call pull during a drag, setState on release or cancel, and refreshDone when loading ends.
 */
package com.eldero.android.thirdgit.pullToRefresh;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部: 进度圈、提示文字、最近更新时间。
 * 用顶部padding收起(高度为负)和拉出。
 */
class RefreshHeaderView extends LinearLayout {

	/**
	 * The four states in order: hidden, pulled but short of full height, pulled to full height or
	 * past, and refreshing.
	 */
	static final int DONE = 0;
	static final int PULL_TO_REFRESH = 1;
	static final int RELEASE_TO_REFRESH = 2;
	static final int REFRESHING = 3;

	final ProgressBar progressBar;
	final TextView tipsTextView;
	final TextView lastUpdatedTextView;
	private final int contentHeight;
	private int state = DONE;

	RefreshHeaderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		// 10dp converted to pixels with the screen density.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		content.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(pad, 0, 0, 0);
		tipsTextView = new TextView(context);
		tipsTextView.setTextColor(Color.DKGRAY);
		tipsTextView.setText("下拉可以刷新");
		lastUpdatedTextView = new TextView(context);
		lastUpdatedTextView.setTextColor(Color.GRAY);
		lastUpdatedTextView.setTextSize(12);
		lastUpdatedTextView.setText("最近更新: " + now());
		texts.addView(tipsTextView);
		texts.addView(lastUpdatedTextView);
		content.addView(texts);
		addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Measured by hand with UNSPECIFIED specs because the view has not been laid out yet, so
		// its measured height would still read 0.
		content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		contentHeight = content.getMeasuredHeight();
		// A negative top padding equal to the content height pushes the content fully out of view.
		setPadding(0, -contentHeight, 0, 0);
	}

	int getState() {
		return state;
	}

	/**
	 * 按下拉距离更新状态和露出高度
	 */
	void pull(int distance) {
		// With a content height of 60, distance 30 gives padding -30 and half the header shows;
		// distance 60 gives 0 and the header is fully open; anything larger adds empty space above
		// it.
		setPadding(0, distance - contentHeight, 0, 0);
		setState(distance >= contentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
	}

	void setState(int newState) {
		state = newState;
		switch (newState) {
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉可以刷新");
			break;
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("松开即可刷新");
			break;
		case REFRESHING:
			// The header is pinned fully open while refreshing, whatever position the drag left it
			// in.
			setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		default:
			// DONE, and any value without its own case, hides the header again.
			setPadding(0, -contentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉可以刷新");
			break;
		}
	}

	void refreshDone() {
		lastUpdatedTextView.setText("最近更新: " + now());
		setState(DONE);
	}

	private static String now() {
		// A new formatter is created on each call; the pattern gives year-month-day and a 24-hour
		// hour:minute.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
