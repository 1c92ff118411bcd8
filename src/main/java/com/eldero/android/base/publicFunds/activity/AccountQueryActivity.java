/*
 * Shows one public fund account and its history list, with more rows loaded by pull-up. onCreate
 * binds the views and opens a progress dialog, reads account and pfa_id from the intent, then
 * sends the first request through AccountQueryService. All replies arrive at one Handler. On a 111
 * message the handler reads the parsed page from AccountQueryParser.pfalist, appends the new rows
 * to pfalist, fills the header from the first entry and rebuilds the adapter. Code 0 and any other
 * code only close the dialog and show a toast.
 */
package com.eldero.android.base.publicFunds.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.publicFunds.adapter.AccountHistoryAdapter;
import com.eldero.android.base.publicFunds.model.AccountQueryEntity;
import com.eldero.android.base.publicFunds.model.AccountQueryParser;
import com.eldero.android.base.publicFunds.model.AccountQueryService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.PullRefeshAndLoadMore;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

public class AccountQueryActivity extends BaseActivity{
	
	private TextView from;
	
	private TextView accounts;
	private TextView pfa_balances;
	private PullRefeshAndLoadMore pfa_listview;
	
	private Button back;// 返回按钮  
	protected RelativeLayout top_layout;
	protected TextView top_text;// 返回按钮旁边的文字  
	private String account;
	private String pfa_id; 
	
	private AccountQueryService pfaservice;
	private Handler handler;
	//原始数据列表
	private ArrayList<AccountQueryEntity> pfalist = new ArrayList<AccountQueryEntity>();
	//加载更多的数据
	private ArrayList<AccountQueryEntity> pfalist_more = new ArrayList<AccountQueryEntity>();
	//ListView的适配器
	private AccountHistoryAdapter historyAdapter;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publicfunds_account_query);
		// Views and the progress dialog must exist before initView, whose handler uses both. The
		// intent extras must also be read before initView, because it sends the first request with
		// them.
		findViewById();
		modifyTopLayout();
		ReceiveParams();	
		initView();
		
	}
	
	public void modifyTopLayout() {
		
	}
	
	@SuppressLint("HandlerLeak")
	private void initView() {
	
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 111) {
					progressDialog.dismiss();
					pfa_listview.onRefreshComplete();
					// The page is taken from a static list on the parser when the message arrives;
					// the message itself carries no data.
					pfalist_more = AccountQueryParser.pfalist;
					// Rows already shown (same history id) are not added again.
					java.util.HashSet<String> ids = new java.util.HashSet<String>();
					for (AccountQueryEntity e : pfalist) ids.add(e.getHistory_id());
					// HashSet.add returns false for an id already seen, so duplicates inside the
					// new page are dropped as well; entries with a null id are always kept. For
					// example, shown ids {a, b} and a page [b, c, c, null] add c and the null
					// entry.
					for (AccountQueryEntity e : pfalist_more) if (e.getHistory_id() == null || ids.add(e.getHistory_id())) pfalist.add(e);
					if(pfalist.size() != 0){
						// The header always shows the first entry, so later pages change only the
						// list.
						if(!"".equals(pfalist.get(0).getFrom())){							
							from.setText("信息来源:"+pfalist.get(0).getFrom());
						}
						accounts.setText(pfalist.get(0).getPFA_number());
						pfa_balances.setText(chageTextColor(pfalist.get(0).getPFA_balance()+"元"));
						// A new adapter over the whole pfalist is set after every page, so the
						// list redraws with all rows loaded so far.
						historyAdapter = new AccountHistoryAdapter(AccountQueryActivity.this, R.layout.publicfunds_history_item, pfalist);
						pfa_listview.setAdapter(historyAdapter);
					}
					else{
						progressDialog.dismiss();
						Toast.makeText(AccountQueryActivity.this, "未能查询到相关数据", Toast.LENGTH_SHORT).show();
					}
						
					
				} else if(msg.what == 0){
					progressDialog.dismiss();
					pfa_listview.onRefreshComplete();
					Toast.makeText(AccountQueryActivity.this, "网络超时", Toast.LENGTH_SHORT).show();
				}
				else{
					progressDialog.dismiss();
					pfa_listview.onRefreshComplete();
					Toast.makeText(AccountQueryActivity.this, "未能查询到相关数据", Toast.LENGTH_SHORT).show();
				}
			}
		};
		pfaservice = new AccountQueryService(handler);
		pfaservice.requestPFAInfoTask(account,pfa_id,"");
		
		pfa_listview.setonRefreshListener(new PullRefeshAndLoadMore.OnRefreshListener() {
			@Override
			public void onPullUpRefresh() {
				// Paging is tried only when the network is up; otherwise the refresh indicator is
				// closed so the list does not stay in its loading state.
				if(NetStateUtil.NetworkIsAvailable(AccountQueryActivity.this)){

					// The history id of the last loaded entry is the paging cursor. With no entry
					// loaded yet, the first page is requested again.
					pfaservice.requestPFAInfoTask(account,pfa_id,pfalist.isEmpty() ? "" : pfalist.get(pfalist.size()-1).getHistory_id());
				}
				else{
					pfa_listview.onRefreshComplete();
					Toast.makeText(AccountQueryActivity.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
				}
			}
		
			@Override
			public void onPullDownRefresh() {
				// Pull-down does not reload anything; it only ends the refresh indicator.
				pfa_listview.onRefreshComplete();	
			}
		});
		
		
	}
	
	private void ReceiveParams() { // 通过intent来接受参数		
		Intent intent = getIntent();
		account = intent.getStringExtra("account");
		pfa_id = intent.getStringExtra("pfa_id");		
	}
	
	public void findViewById() {
		from = (TextView)findViewById(R.id.source);
		accounts = (TextView)findViewById(R.id.account);
		pfa_balances = (TextView)findViewById(R.id.pfa_balance);
		pfa_listview =  (PullRefeshAndLoadMore) findViewById(R.id.pfa_listview);
		back = (Button) findViewById(R.id.back); 
		top_layout = (RelativeLayout) findViewById(R.id.top);// 整个标题  
		top_text = (TextView) findViewById(R.id.top_text);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountQueryActivity.this.finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});

		// The dialog is shown at creation, and every handler branch dismisses it, so any reply
		// clears it.
		progressDialog = new ProgressDialog(AccountQueryActivity.this);
		progressDialog.setMessage("正在查询");
		progressDialog.show();

	}
	
	/**
	 * Colours every character except the last, for an amount that ends in 元. For example,
	 * "1200.50元" has length 8, so the span runs from 0 to 7 (end exclusive) and leaves 元
	 * uncoloured.
	 */
	private SpannableStringBuilder chageTextColor(String text){
		
		//在构造函数中传入字符串  
		SpannableStringBuilder style=new SpannableStringBuilder(text);  
		//设置颜色，text.length()-1 ----> 末尾的单位(元)不着色  
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9933")), 0, text.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

		return style;
		
	}

}
