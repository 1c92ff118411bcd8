/*
 * Shows a paged list of mailbox entries for the sysid passed in the intent, fetching 15 per page.
 * The first page is requested with an empty keyword. Each reply runs the Handler, which takes the
 * service's current list, shows or removes a "more" footer based on the static hasmore flag, and
 * rebuilds the adapter. Tapping the footer requests the next page with the same keyword. A search
 * screen result restarts at page 1 with a new keyword. Tapping a row opens LeaderMailboxContent
 * with that entry's id.
 */
package com.eldero.android.application.jiangsu.leaderbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.leaderbox.adapter.LeaderMailboxListAdapter;
import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxListEntity;
import com.eldero.android.application.jiangsu.leaderbox.model.service.LeaderMailboxService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

public class LeaderMailboxList extends BaseActivity {

	private Button back,search;
	/**
	 * One-based page index: it starts at 1, clickMore increments it, and a new search resets it to
	 * 1.
	 */
	private int pagenum = 1;
	/**
	 * An empty keyword means no filter. The keyword is kept so that "more" pages repeat the same
	 * search.
	 */
	private String transactid,keyword = "",sysid;
	private View footView;
	private TextView moreTv;
	private boolean HaveFoot;
	private ProgressBar progress, morePro;
	private LeaderMailboxListAdapter leaderMailboxListAdapter;
	private ListView leadermailbox_infolist;
	private LeaderMailboxService leaderMailboxService;
	private RelativeLayout relativeback;
	private Handler handler;
	private ArrayList<LeaderMailboxListEntity> maillist = new ArrayList<LeaderMailboxListEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_leadermailboxlist);
		findViewById();
		initView();
	}

	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		search = (Button) findViewById(R.id.search);
		leadermailbox_infolist = (ListView) findViewById(R.id.leadermailbox_infolist);
		relativeback = (RelativeLayout)findViewById(R.id.content_proRelLayout);
		progress = (ProgressBar)findViewById(R.id.content_progressbarloading);
		// The list stays hidden behind the progress layout until the first handler call makes it
		// visible.
		leadermailbox_infolist.setVisibility(View.GONE);
		relativeback.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
	}

	private void initView() {
		// No network only triggers a toast; the first request below is still sent.
		if (!NetStateUtil.NetworkIsAvailable(LeaderMailboxList.this)) {
			Toast.makeText(LeaderMailboxList.this,
					getString(R.string.bad_net),
					Toast.LENGTH_SHORT).show();
		}
		sysid = getIntent().getStringExtra("sysid");
		leaderMailboxService = new LeaderMailboxService(this);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				maillist = leaderMailboxService.getmailList();
				// An empty result shows a toast, but the adapter is still rebuilt, so the list
				// shows no rows.
				if (maillist.size()==0) {
					Toast.makeText(LeaderMailboxList.this,
							"没有检索到相关信息", Toast.LENGTH_SHORT).show();;
				}
				HaveFoot = LeaderMailboxService.hasmore;
				// The footer is added only when the service reports more pages and the list is not
				// empty. Removing it before adding stops a second copy from stacking on later
				// pages. Resetting moreTv and morePro undoes the spinner state set by the footer
				// click.
				if (HaveFoot && maillist.size() != 0) {
					moreTv.setVisibility(View.VISIBLE);
					morePro.setVisibility(View.GONE);
					leadermailbox_infolist.removeFooterView(footView);
					leadermailbox_infolist.addFooterView(footView);
				} else {
					leadermailbox_infolist.removeFooterView(footView);
				}
				relativeback.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				leadermailbox_infolist.setVisibility(View.VISIBLE);
				leaderMailboxListAdapter=new LeaderMailboxListAdapter(maillist,LeaderMailboxList.this);
				leadermailbox_infolist.setAdapter(leaderMailboxListAdapter);
			}
		};

		// preFootView runs after this call, and the handler relies on footView, moreTv and morePro
		// existing when it runs.
		leaderMailboxService.getMailboList(handler,"", pagenum, 15, sysid);

		preFootView();

		/** 返回按钮点击事件 */
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		/** 栏目搜索按钮点击事件 */
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(LeaderMailboxList.this, LeaderMailboxlistSearch.class);
				// Request code 1 is not checked; onActivityResult keys only on resultCode 35.
				LeaderMailboxList.this.startActivityForResult(intent, 1);
			}
		});

		leadermailbox_infolist.setOnItemClickListener(listener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 35 is treated as a finished search, and data is read without a null
		// check. delatemaillist runs before restarting at page 1, so the next handler call builds
		// the adapter from the service's list after it was cleared.
		if (resultCode == 35) {
			keyword = data.getStringExtra("keyword");
			leaderMailboxService.delatemaillist();
			pagenum = 1;
			leaderMailboxService.getMailboList(handler,keyword, pagenum, 15, sysid);
		}
	}
	
	private void preFootView() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		morePro = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setVisibility(View.VISIBLE);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The footer text is swapped for its spinner until the handler restores them.
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			}
		});
	}
	
	private void clickMore() {
		// For example, after pages 1 and 2 have loaded, a click requests page 3 with the current
		// keyword.
		pagenum++;
		leaderMailboxService.getMailboList(handler,keyword, pagenum, 15, sysid);
	}

	/**
	 * 列表项点击事件
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
			if (!NetStateUtil.NetworkIsAvailable(LeaderMailboxList.this)) {
				Toast.makeText(LeaderMailboxList.this,
						getString(R.string.bad_net),
						Toast.LENGTH_SHORT).show();
			}else {
				Intent intent = new Intent(LeaderMailboxList.this,LeaderMailboxContent.class);
				// No header view is added to this list, so the position indexes maillist directly.
				transactid = maillist.get(position).getId();
				intent.putExtra("from", "list");
				intent.putExtra("transactid", transactid);
				startActivity(intent);
			}
		}
	};
}
