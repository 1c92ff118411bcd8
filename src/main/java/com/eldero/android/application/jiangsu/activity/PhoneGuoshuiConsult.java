/*
 * Loads the list of consultation items for the "type" extra and opens PhoneGuoshuiMail with the
 * item the user picks. The screen starts with the list hidden and a progress view shown. initView
 * passes a Handler to PhoneGuoshuiService.getConsult. On any message the handler hides the
 * progress view, reads the service's list and binds it. Item clicks read consultlist by position,
 * so it must stay the same list the adapter shows.
 */
package com.eldero.android.application.jiangsu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.adapter.PhoneGuoshuiConsultAdapter;
import com.eldero.android.application.jiangsu.model.service.PhoneGuoshuiService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

public class PhoneGuoshuiConsult extends BaseActivity{
	private Button  btn_back;
	private TextView textView;
	private String type,title;
	/**
	 * Starts empty and is replaced in handleMessage by the service's list; the list view stays
	 * hidden until then, so clicks only index the loaded data.
	 */
	private ArrayList<String> consultlist = new ArrayList<String>();
	private ListView listView;
	private Handler handler;
	private RelativeLayout pro_relRelativeLayout;
	private ProgressBar progress;
	private PhoneGuoshuiService guoshuiService;
	private PhoneGuoshuiConsultAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneguoshui_consult);
		findViewById();
		initView();
	}
	
	/**
	 * This no-argument method overloads Activity.findViewById(int); calls inside it resolve to the
	 * platform lookup. It leaves the loading state visible until the handler runs.
	 */
	private void findViewById(){
		textView = (TextView) findViewById(R.id.textView1);
		btn_back = (Button) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.consult_list);
		pro_relRelativeLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		
		listView.setVisibility(View.GONE);
		pro_relRelativeLayout.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
	}
	
	private void initView(){
		// Without a network only a toast is shown; the request below is still made.
		if (!NetStateUtil.NetworkIsAvailable(this)) {
			Toast.makeText(this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
		}	
		
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		textView.setText(title);
		
		// Created on the main thread in onCreate, so handleMessage runs there and may update
		// views. msg.what is never checked, so any message is treated as "loaded".
		handler = new Handler()
		{
			public void handleMessage(Message msg) 
			{	
				pro_relRelativeLayout.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				// The data is read from the service, not from the message, so the service must
				// fill its list before it sends.
				consultlist = guoshuiService.getConsultList();
				
				Log.i("gdt", "----------consultlist------>"+consultlist.size());
				
				adapter = new PhoneGuoshuiConsultAdapter(consultlist, PhoneGuoshuiConsult.this);
				listView.setAdapter(adapter);
			}; 
		}; 
		
		// context is not declared here and comes from BaseActivity. The handler must exist before
		// getConsult is called, because the service reports back through it.
		guoshuiService = new PhoneGuoshuiService(context);
		
		guoshuiService.getConsult(type, handler);
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				 Intent intent  = new Intent(PhoneGuoshuiConsult.this,PhoneGuoshuiMail.class);
				 // The tapped row's string is passed on as the "category" extra.
				 intent.putExtra("category", consultlist.get(position));
				 startActivity(intent);				 
			}
		});
		
		
        btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
}
