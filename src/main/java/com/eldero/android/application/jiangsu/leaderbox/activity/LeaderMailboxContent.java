/*
 * Shows one mailbox item: its title, content and state go in a list header, and the service's
 * content list fills the rows below. onCreate binds the views, then initView reads the intent
 * extras and chooses the lookup. A "chaxun" caller is looked up by transaction number and query
 * code, and any other caller by transaction id. The request is sent to LeaderMailboxService with a
 * Handler. The Handler then fills the header and adapter, or shows the service's message in a
 * dialog.
 */
package com.eldero.android.application.jiangsu.leaderbox.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.leaderbox.adapter.LeaderMailboxContentAdapter;
import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxContentEntity;
import com.eldero.android.application.jiangsu.leaderbox.model.service.LeaderMailboxService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class LeaderMailboxContent extends BaseActivity {

	private TextView title,content,state;
	private String transactid,transactno,querycode,from,result,message;
	private String title2,content2,state2;
	private LeaderMailboxContentAdapter leaderMailboxContentAdapter;
	private ListView content_list;
	private View headerView;
	private LeaderMailboxService leaderMailboxService;
	private ArrayList<LeaderMailboxContentEntity> contentlist = new ArrayList<LeaderMailboxContentEntity>();
	private Button back;
	 private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_leadermailbox_content);
		findViewById();
		initView();
	}
	
	private void findViewById(){
		// The header is inflated without a parent because it is attached later with addHeaderView.
		// Its TextViews live inside headerView, not in the activity layout, so they are looked up
		// on headerView.
		headerView = getLayoutInflater().inflate(R.layout.jsgs_leadermailbox_content_headview, null);
		back = (Button) findViewById(R.id.back);
		title = (TextView) headerView.findViewById(R.id.title);
		content = (TextView) headerView.findViewById(R.id.content);
		state = (TextView) headerView.findViewById(R.id.state);
		content_list = (ListView) findViewById(R.id.leadermailbox_content_list);
	}
	
	private void initView() {
		// The header is added before any setAdapter call, which older ListView versions require.
		content_list.addHeaderView(headerView);
		leaderMailboxService = new LeaderMailboxService(this);
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		// Only the exact string "chaxun" selects the number-plus-query-code lookup; a missing or
		// null "from" falls to the transactid branch.
		if ("chaxun".equals(from)) {
			transactno = intent.getStringExtra("transactno");
			querycode = intent.getStringExtra("querycode");
		}else {
			transactid=intent.getStringExtra("transactid");
		}
		
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// The message itself is not read; the outcome comes from static fields on
				// LeaderMailboxService.
				result=LeaderMailboxService.result;
				message=LeaderMailboxService.message;
				// Only result "2" counts as success; any other value, including null, shows the
				// service message in a dialog.
				if ("2".equals(result)) {
					title2=LeaderMailboxService.title;
					content2=LeaderMailboxService.content;
					state2=LeaderMailboxService.state;
					contentlist = leaderMailboxService.getcontentList();
					title.setText(title2);
					content.setText(content2);
					state.setText(state2);
					leaderMailboxContentAdapter=new LeaderMailboxContentAdapter(contentlist,LeaderMailboxContent.this);
					content_list.setAdapter(leaderMailboxContentAdapter);
				}else {
					AlertDialog.Builder builder = new AlertDialog.Builder(LeaderMailboxContent.this);
					builder.setTitle("提示")
					.setMessage(message)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}
			}
		};
		// The request is sent only after the handler exists, because the handler is passed into
		// the call.
		if ("chaxun".equals(from)) {
			leaderMailboxService.getMailboContent2(handler, transactno, querycode);
		}else {
			leaderMailboxService.getMailboContent(handler, transactid);
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
	}
}
