/*
 * Opens the regulation-lookup screen by placing a ClassifyMultFragment in the main frame. The
 * fragment receives a category id, a title and a back type as arguments.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.base.classifyList.fragment.ClassifyMultFragment;
import com.eldero.android.jsgs.activity.R;

public class FaGuiCxActivity extends BaseFragmentActivity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidemenu_frame_center);
        final Fragment fragment = new ClassifyMultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cateId", "1140");
		bundle.putString("title", "法规查询");
		bundle.putInt("backType", 1);
        fragment.setArguments(bundle);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already attached, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
        }
    }
}
