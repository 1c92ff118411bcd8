/*
 * Hosts a HudongClassifyFragment in the main_fram container, configured through an argument bundle
 * with resource id "498", and turns the Back key into an exit prompt.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.eldero.android.application.jiangsu.Fragment.HudongClassifyFragment;
import com.eldero.android.application.jiangsu.activity.method.ShowDialog;
import com.eldero.android.jsgs.activity.R;

public class HuDongActivity extends FragmentActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_frame_center);
	    Fragment hudongfragment = new HudongClassifyFragment();
	    Bundle b = new Bundle();
		b.putString("list_type", "0");
		b.putString("resourceid", "498");
		b.putString("title", "");
		b.putBoolean("isShowTop", true);
		b.putInt("orderType", 1);
		b.putInt("backType", 1);
		hudongfragment.setArguments(b);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the earlier one, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.main_fram, hudongfragment).commit();
		}
	}
	
	
	
    /**
     * Back opens the exit dialog and returns true, which consumes the key; any other key returns
     * false without reaching super.onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean is = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ShowDialog(HuDongActivity.this).getExitDialog();
			is = true;
		}
		return is;
	}
}
