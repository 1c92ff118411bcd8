/*
 * Hosts FactMySelfInfoList in the main_fram container, forwarding the Intent's "bundle" extra as
 * the fragment's arguments.
 */
package com.eldero.android.base.fact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.jsgs.activity.R;

public class FactMySelfWrapActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_frame_center);
		Bundle bundle = new Bundle();
		Intent intent = getIntent();
		if (intent != null) {
			// getBundleExtra gives null when the extra is absent, in which case the fragment gets
			// null arguments.
			bundle = intent.getBundleExtra("bundle");
		}
		Fragment newContent = new FactMySelfInfoList();
		newContent.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.main_fram, newContent).commit();
	}
}
