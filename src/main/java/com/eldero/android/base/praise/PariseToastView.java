/*
 * Shows a given view centred in its own window through the WindowManager for duration
 * milliseconds, then removes it on the main thread. setView must be called before show; with no
 * view set, show does nothing. Calling show again cancels the pending removal, re-adds the view
 * and restarts the timer.
 */
package com.eldero.android.base.praise;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 自定义Toast：把一个视图在窗口中间显示一段时间，可以指定进出动画（窗口动画样式）
 */
public class PariseToastView {

	private Context context;
	private WindowManager windowManager;
	private View view;
	/** 显示时长，毫秒 */
	private int duration = 2000;
	/** 窗口动画样式 */
	private int animation = 0;
	/**
	 * Bound to the main looper, so the delayed removal runs on the UI thread whatever thread built
	 * this object.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public PariseToastView(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public PariseToastView setAnimation(int animation) {
		this.animation = animation;
		return this;
	}

	public void show() {
		if (view == null) {
			return;
		}
		// Clears the removal queued by an earlier show so it cannot take the view down before the
		// new duration ends; this handler is used only for that removal.
		handler.removeCallbacksAndMessages(null);
		if (view.getParent() != null) {
			// A view still attached from an earlier show is removed first, because the
			// WindowManager refuses to add a view that already has a parent.
			windowManager.removeViewImmediate(view);
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		// The window takes neither focus nor touches, so input goes to the window underneath.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		// 在Activity上显示时作为应用窗口，由Activity的窗口提供token
		params.type = context instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
				: WindowManager.LayoutParams.TYPE_TOAST;
		// The default 0 gives no window animation style.
		params.windowAnimations = animation;
		windowManager.addView(view, params);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// The parent check skips removal when the view is already detached, and any
					// exception from removal is only printed so the main thread keeps running.
					if (view.getParent() != null) {
						windowManager.removeView(view);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, duration);
	}
}
