/*
 * Hosts a SearchInfoFragment in the centre frame and forwards the "resid" intent extra to it as
 * "resourceid", together with a backType of 2.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;

import com.eldero.android.base.search.fragment.SearchInfoFragment;
import com.eldero.android.jsgs.activity.R;

public class SearchInResListActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_frame_center);
		SearchInfoFragment fragment = new SearchInfoFragment();
		Bundle args=new Bundle();
		String resid=getIntent().getStringExtra("resid");
		args.putString("resourceid", resid);
		args.putInt("backType", 2);
		fragment.setArguments(args);
		// On recreation the FragmentManager restores the fragment that was already added, so a new
		// one is added only on first creation; the instance built above is otherwise unused.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
		}
	}
}
