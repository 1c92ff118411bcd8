/*
 * Hosts an InfoOpenClassifyFragment in main_fram with the same arguments as the interaction tab
 * except resource id "497". The fragment is attached only when there is no saved state, and Back
 * is routed to the exit dialog.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.eldero.android.application.jiangsu.Fragment.InfoOpenClassifyFragment;
import com.eldero.android.application.jiangsu.activity.method.ShowDialog;
import com.eldero.android.jsgs.activity.R;

public class InfoOpenActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_frame_center);
	     Fragment infoOpenfragment = new InfoOpenClassifyFragment();//信息公开
	     Bundle b = new Bundle();
	     b.putString("list_type", "0");
	 	 b.putString("resourceid", "497");
	 	 b.putString("title", "");
	 	 b.putBoolean("isShowTop", true);
	 	 b.putInt("orderType", 1);
	 	 b.putInt("backType", 1);
	 	infoOpenfragment.setArguments(b);
	 	// On recreation the fragment manager restores the fragment added earlier, so adding it
	 	// again here would create a duplicate.
	 	if (savedInstanceState == null) {
	 		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	 		ft.add(R.id.main_fram, infoOpenfragment).commit();
	 	}
	}
	
	
	
    /**
     * Back shows the exit dialog and is consumed (true), so the tab host does not close the app under it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ShowDialog(InfoOpenActivity.this).getExitDialog();
		}

		
		// The comparison is true only for Back, so any other key returns false without being
		// passed to super.onKeyDown.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
