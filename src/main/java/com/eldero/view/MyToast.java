/*
 * Shows one toast at a time from a lazily created singleton: each new message first cancels the
 * toast before it. Calls from other threads are re-posted to a handler on the main looper. As a
 * result, the toast field is only read and written on the main thread.
 */
package com.eldero.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息(Toast), 新提示替换正在显示的提示; 非主线程调用时转到主线程显示
 */
public class MyToast {

	private static MyToast instance;

	private Toast toast;

	private Handler handler = new Handler(Looper.getMainLooper());

	private MyToast() {
	}

	public static synchronized MyToast getInstance() {
		if (instance == null) {
			instance = new MyToast();
		}
		return instance;
	}

	/**
	 * 短时间提示
	 */
	public void showToast(String text, Context context) {
		show(text, context, Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间提示
	 */
	public void showToast2(String text, Context context) {
		show(text, context, Toast.LENGTH_LONG);
	}

	private void show(final String text, final Context context, final int duration) {
		if (context == null) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					show(text, context, duration);
				}
			});
			return;
		}
		if (toast != null) {
			toast.cancel();
		}
		// The toast is built with the application context, not the caller's context, and is kept
		// so the next call can cancel it.
		toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.show();
	}
}
