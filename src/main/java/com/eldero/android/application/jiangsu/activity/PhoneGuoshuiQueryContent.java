/*
 * Shows the detail of one query record, looked up by the "queryNumber" intent extra, in a list of
 * attachments framed by a header and a footer. The header holds the title and question text, and
 * the footer holds the answerer's name, department, date and answer. onCreate inflates and
 * attaches the header and footer first, then asks PhoneGuoshuiService for the record. The handler
 * it passes fills the text fields and builds the attachment adapter once the data arrives. onPause
 * halts any audio the adapter is playing.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.activity.method.VoicePlayer;
import com.eldero.android.application.jiangsu.adapter.PhoneGuoshuiAttachAdapter;
import com.eldero.android.application.jiangsu.model.service.PhoneGuoshuiService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class PhoneGuoshuiQueryContent extends BaseActivity{

	private Handler handler;
	private ListView attachmentlist;
	private PhoneGuoshuiAttachAdapter phoneGuoshuiAttachAdapter;
	private PhoneGuoshuiService phoneGuoshuiService;
	private String queryNumber;
	private String returnattach,answer,content,title,dept,name,answerdate; //详情信息
	private String urls;
	private View headerView;
	private View footView;
	private TextView t_content,t_title,t_name,t_dept,t_time,t_backcontent;
	private Button back;

	private View audioimage;
	private ImageView imageview;

	/**
	 * Holds the attachment entries split from "returnattach"; it is never cleared, so each handled
	 * message appends to it.
	 */
	private ArrayList<String> imagelist = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneguoshui_query_content);
		findViewByid();
		initView();
	}

	/**
	 * Runs before initView, so the header and footer are already on the ListView when the handler
	 * later calls setAdapter; older Android versions reject addHeaderView after an adapter is set.
	 */
	private void findViewByid() {
		// Inflated with a null parent because the ListView, not the layout root, becomes their
		// parent through addHeaderView and addFooterView.
		headerView = getLayoutInflater().inflate(R.layout.phoneguoshui_query_content_headview, null);
		footView = getLayoutInflater().inflate(R.layout.phoneguoshui_query_content_footview, null);
		back = (Button) findViewById(R.id.back);
		t_content = (TextView) headerView.findViewById(R.id.content);
		t_title = (TextView) headerView.findViewById(R.id.title);
		t_name = (TextView) footView.findViewById(R.id.name);
		t_dept = (TextView) footView.findViewById(R.id.dept);
		t_time = (TextView) footView.findViewById(R.id.time);
		t_backcontent = (TextView) footView.findViewById(R.id.backcontent);

		attachmentlist = (ListView) findViewById(R.id.attachmentlist);
		attachmentlist.addHeaderView(headerView);
		attachmentlist.addFooterView(footView);
	}



	/**
	 * Clears the shared VoicePlayer flag and stops playback only when the adapter's static isplay
	 * flag says audio is running.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		VoicePlayer.isaudio = false;
		if(PhoneGuoshuiAttachAdapter.isplay){
			phoneGuoshuiAttachAdapter.stopAudio();
		}
	}


	private void initView() {
		queryNumber = getIntent().getStringExtra("queryNumber");
		// Created on the main thread, so the handler binds to the main looper and handleMessage
		// may update views directly.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				answer = bundle.getString("answer");
				answerdate = bundle.getString("answerdate");
				content = bundle.getString("content");
				dept = bundle.getString("dept");
				name = bundle.getString("name");
				returnattach = bundle.getString("returnattach");
				title = bundle.getString("title");


				// Splits on "#" so each segment becomes one list row; for example "x#y" gives two
				// rows, while "x#" gives one because String.split drops trailing empty strings.
				String[] shuzu = returnattach.split("#");
				for (int i = 0; i < shuzu.length; i++) {
					imagelist.add(shuzu[i]);
				}
				// A new adapter is built for each message and shares imagelist with the activity.
				phoneGuoshuiAttachAdapter = new PhoneGuoshuiAttachAdapter(imagelist, PhoneGuoshuiQueryContent.this);
				attachmentlist.setAdapter(phoneGuoshuiAttachAdapter);

				t_title.setText(title);
				t_content.setText(content);
				t_name.setText(name);
				t_dept.setText(dept);
				t_time.setText(answerdate);
				t_backcontent.setText(answer);
			};
		};
		// The service reports back by sending a Message whose Bundle carries the string keys read
		// in handleMessage.
		phoneGuoshuiService = new PhoneGuoshuiService(this);
		phoneGuoshuiService.getQuerycontent(queryNumber, handler);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
