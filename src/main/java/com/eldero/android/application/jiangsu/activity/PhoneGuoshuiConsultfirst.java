/*
 * Entry menu for phone consultation: two rows each open PhoneGuoshuiConsult with a different
 * "type" and header title, and the back button finishes.
 */
package com.eldero.android.application.jiangsu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

public class PhoneGuoshuiConsultfirst extends BaseActivity{
	private Button  btn_back;
	private RelativeLayout consult1,consult2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneguoshui_consultfirst);
		findViewById();
		initView();
	}
	
	/**
	 * This no-argument method overloads Activity.findViewById(int), and the lookups inside it call
	 * the platform version.
	 */
	private void findViewById(){
		btn_back = (Button) findViewById(R.id.btn_back);
		consult1 = (RelativeLayout) findViewById(R.id.consult1);
		consult2 = (RelativeLayout) findViewById(R.id.consult2);
	}
	
	private void initView(){
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		consult1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// consult1 sends type "1" with the category-selection title; PhoneGuoshuiConsult
				// uses type for its service request and shows title in its header.
				Intent intent  = new Intent(PhoneGuoshuiConsultfirst.this,PhoneGuoshuiConsult.class);
				intent.putExtra("type", "1");
				intent.putExtra("title", "请选择咨询类别");
				startActivity(intent);
			}
		});
		
		consult2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				Intent intent  = new Intent(PhoneGuoshuiConsultfirst.this,PhoneGuoshuiConsult.class);
				// consult2 differs from consult1 only in type "2" and the department-selection
				// title.
				intent.putExtra("type", "2");
				intent.putExtra("title", "请选择咨询科室");
				startActivity(intent);
			}
		});
		
	}
	
}
