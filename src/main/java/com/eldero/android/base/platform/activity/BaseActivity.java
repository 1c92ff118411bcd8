/*
 * Each subclass's onCreate stores the activity in the static context, and onDestroy swaps in the
 * application context only when that activity is still the latest one stored.
 */
package com.eldero.android.base.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity基类: 记录最近创建的Activity
 */
public class BaseActivity extends Activity {

	/** 最近一次onCreate的Activity，销毁后换成Application */
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onDestroy() {
		// This check stops the destruction of an older activity from overwriting a newer one
		// created since.
		if (context == this) {
			context = getApplicationContext();
		}
		super.onDestroy();
	}
}
