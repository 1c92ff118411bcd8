/*
 * Home screen that fills the main frame with a HomeClassifyFragment for channel 26. The arguments
 * mark it as opened from the tab, with an empty title and back type 0. The back key is intercepted
 * and opens an exit dialog instead of closing the activity.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.eldero.android.application.jiangsu.Fragment.HomeClassifyFragment;
import com.eldero.android.application.jiangsu.activity.method.ShowDialog;
import com.eldero.android.jsgs.activity.R;

public class HomeActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_frame_center);
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Bundle bundle = new Bundle();
		// list_type is passed explicitly as null, so the fragment gets the key with no value.
		bundle.putString("list_type", null);
		bundle.putString("channelId", "26");
		bundle.putInt("backType", 0);
		bundle.putString("title", "");
		bundle.putString("from", "tab");
		Fragment f = new HomeClassifyFragment();
		f.setArguments(bundle);
		ft.add(R.id.main_fram, f).commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the exit dialog decides whether the app closes.
		// Any other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ShowDialog(this).getExitDialog();
			return true;
		}
		return false;
	}
}
