/*
 * Shows a list screen by placing a ClassifyMultFragment into the main_fram container. The fragment
 * receives three arguments: a category id, a title and a backType of 1.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.base.classifyList.fragment.ClassifyMultFragment;
import com.eldero.android.jsgs.activity.R;

public class ZdssWfAjxxActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_frame_center);
		Fragment zdssmain = new ClassifyMultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cateId", "1144");
		bundle.putString("title", "重大税收违法案件信息");
		bundle.putInt("backType", 1);
		zdssmain.setArguments(bundle);
		// After a configuration change the FragmentManager restores the earlier fragment itself,
		// so adding it again here would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_fram, zdssmain).commit();
		}
	}

}
