/*
 * Only shows the banshuijd_activity layout, relying on BaseFragmentActivity for the network
 * warning and back animation.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;

import com.eldero.android.jsgs.activity.R;

/**
 * 办税进度Activity
 *
 */
public class BanshuiJDActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banshuijd_activity);
		
	}
}
