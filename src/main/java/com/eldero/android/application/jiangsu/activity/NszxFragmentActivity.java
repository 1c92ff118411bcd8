/*
 * Shows a TaxThreeFragment under a title chosen from the "whichAddress" intent extra, and passes
 * that same value to the fragment as its argument. Leaving through the back view or the Back key
 * plays only an exit animation.
 */
package com.eldero.android.application.jiangsu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.Fragment.TaxThreeFragment;
import com.eldero.android.jsgs.activity.R;

public class NszxFragmentActivity extends FragmentActivity {
	private String whichAddress = "";
	private TextView top_title_txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nszx_frame);
		
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		
		Intent intent = this.getIntent();
		// If the extra is missing, getStringExtra gives null. No branch below then matches, the
		// default title is shown, and null is passed on to the fragment. For example, "4" selects
		// the 意见建议 title.
		whichAddress = intent == null?"":intent.getStringExtra("whichAddress");
		
		if("2".equals(whichAddress)){
			top_title_txt.setText("办税厅导航");
		}else if("3".equals(whichAddress)){
			top_title_txt.setText("自助办税导航");
		}else if("4".equals(whichAddress)){
			top_title_txt.setText("意见建议");
		}else if("5".equals(whichAddress)){
			top_title_txt.setText("服务投诉");
		}else{
		   top_title_txt.setText("纳税咨询");
		}
		
		 Fragment exitFragment = new TaxThreeFragment();
		 
		 Bundle b = new Bundle();
		 b.putString("whichAddress", whichAddress);
		 exitFragment.setArguments(b);
		 
	     // The fragment is added only on first creation; on recreation the manager restores the
	     // existing one.
	     if (savedInstanceState == null) {
		     FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		     ft.add(R.id.main_fram, exitFragment).commit();
	     }
	}
	
	public void back(View v){
		this.finish();
		// Called right after finish: 0 means no enter animation for the screen below, and
		// activity_out animates this one away.
		overridePendingTransition(0, R.anim.activity_out);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(0, R.anim.activity_out);
	}
}
