/*
 * Shows one personal loan's summary and its repayment history, with more rows loaded by pull-up.
 * onCreate binds the views and opens a progress dialog, reads account and loan_id from the intent,
 * then asks PersonLoanService for the first page. All replies come back to one Handler. On a 111
 * message the handler reads the new page from PersonLoanParser.loanlist, merges it into loanlist,
 * fills the amount, deadline, principal and last-repayment fields from the first entry, and
 * rebuilds the adapter. Code 0 shows a timeout toast, and any other code shows a no-data toast.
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
import com.eldero.android.base.publicFunds.adapter.LoanHistoryAdapter;
import com.eldero.android.base.publicFunds.model.PersonLoanParser;
import com.eldero.android.base.publicFunds.model.PersonLoanService;
import com.eldero.android.base.publicFunds.model.PersonalLoanEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.PullRefeshAndLoadMore;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

public class LoanQueryActivity extends BaseActivity {

	private TextView from;

	private TextView loanAmount;
	private TextView loanDeadline;
	private TextView principalamount;
	private TextView lastRepayMonth;
	private PullRefeshAndLoadMore loan_listview;

	protected Button back;// 返回按钮
	protected RelativeLayout top_layout;
	protected TextView top_text;// 返回按钮旁边的文字
	private String account;
	private String loan_id;

	private PersonLoanService loanService;
	private Handler handler;
	// 原始数据列表
	private ArrayList<PersonalLoanEntity> loanlist = new ArrayList<PersonalLoanEntity>();
	// 加载更多的数据
	private ArrayList<PersonalLoanEntity> loanlist_more = new ArrayList<PersonalLoanEntity>();
	// ListView的适配器
	private LoanHistoryAdapter historyAdapter;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publicfunds_loan_query);
		// findViewById creates the views and the dialog that the handler uses, and ReceiveParams
		// sets account and loan_id. Both must run before initView sends its first request, or the
		// handler and the request would see nulls.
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
					loan_listview.onRefreshComplete();
					// The page is read from a static field on the parser at the moment the message
					// is handled, not from the message object.
					loanlist_more = PersonLoanParser.loanlist;
					// Rows already shown (same history id) are not added again.
					java.util.HashSet<String> ids = new java.util.HashSet<String>();
					for (PersonalLoanEntity e : loanlist) ids.add(e.getHistory_id());
					// Existing ids are collected first, then each new entry is appended only if
					// its id is null or not yet in the set. For example, ids {x} and a page [x, y,
					// y] add a single y.
					for (PersonalLoanEntity e : loanlist_more) if (e.getHistory_id() == null || ids.add(e.getHistory_id())) loanlist.add(e);

					if(loanlist.size() != 0){
						if(!"".equals(loanlist.get(0).getFrom())){
							from.setText("信息来源:" + loanlist.get(0).getFrom());
						}
						
						// Both money fields get the 元 suffix before colouring, because
						// chageTextColor leaves exactly the last character uncoloured.
						loanAmount.setText(chageTextColor(loanlist.get(0).getLoanAmount()+"元"));
						loanDeadline.setText(loanlist.get(0).getLoanDeadline());
						principalamount.setText(chageTextColor(loanlist.get(0)
								.getPrincipalamount()+"元"));
						lastRepayMonth.setText(loanlist.get(0).getLastRepayMonth());
						// The adapter is rebuilt over the whole loanlist after each page rather
						// than being told about the appended rows.
						historyAdapter = new LoanHistoryAdapter(
								LoanQueryActivity.this,
								R.layout.publicfunds_history_item, loanlist);
						loan_listview.setAdapter(historyAdapter);
					}
					else{
						progressDialog.dismiss();
						Toast.makeText(LoanQueryActivity.this, "未能查询到相关数据", Toast.LENGTH_SHORT).show();	
					}

				} else if (msg.what == 0) {
					progressDialog.dismiss();
					loan_listview.onRefreshComplete();
					Toast.makeText(LoanQueryActivity.this, "网络超时", Toast.LENGTH_SHORT)
							.show();
				} else {
					progressDialog.dismiss();
					loan_listview.onRefreshComplete();
					Toast.makeText(LoanQueryActivity.this, "未能查询到相关数据", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};

		loanService = new PersonLoanService(handler);
		loanService.requestLoanInfoTask(account, loan_id, "");

		loan_listview.setonRefreshListener(new PullRefeshAndLoadMore.OnRefreshListener() {
			@Override
			public void onPullUpRefresh() {
				// Without a network no request is sent, and the refresh is ended at once so the
				// footer does not keep spinning.
				if (NetStateUtil.NetworkIsAvailable(LoanQueryActivity.this)) {

					// The history id of the last loaded entry is the paging cursor. With no
					// entries loaded yet, an empty cursor requests the first page again.
					loanService.requestLoanInfoTask(account, loan_id, loanlist.isEmpty() ? ""
							: loanlist.get(loanlist.size() - 1).getHistory_id());
				} else {
					loan_listview.onRefreshComplete();
					Toast.makeText(LoanQueryActivity.this,
							getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onPullDownRefresh() {
				// Pull-down has no reload behaviour; it only closes the refresh indicator.
				loan_listview.onRefreshComplete();
			}
		});

	}

	private void ReceiveParams() { // 通过intent来接受参数
		Intent intent = getIntent();
		account = intent.getStringExtra("account");
		loan_id = intent.getStringExtra("loan_id");
	}

	public void findViewById() {
		from = (TextView) findViewById(R.id.source);
		loanAmount = (TextView) findViewById(R.id.loanamount);
		loanDeadline = (TextView) findViewById(R.id.deadline);
		principalamount = (TextView) findViewById(R.id.principal);
		lastRepayMonth = (TextView) findViewById(R.id.lastrepay);
		
		loan_listview = (PullRefeshAndLoadMore) findViewById(R.id.loan_listview);
		back = (Button) findViewById(R.id.back);
		top_layout = (RelativeLayout) findViewById(R.id.top);// 整个标题
		top_text = (TextView) findViewById(R.id.top_text);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoanQueryActivity.this.finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});

		// The dialog opens before any request, and each handler branch dismisses it, whatever the
		// reply code.
		progressDialog = new ProgressDialog(LoanQueryActivity.this);
		progressDialog.setMessage("正在查询");
		progressDialog.show();

	}
	
	/**
	 * The span ends one character before the end, so only the final character stays uncoloured.
	 * For example, "3000元" has length 5, so indexes 0 to 3 are coloured and 元 is not.
	 */
	private SpannableStringBuilder chageTextColor(String text){
		
		//在构造函数中传入字符串  
		SpannableStringBuilder style=new SpannableStringBuilder(text);  
		//设置颜色，text.length()-1 ----> 末尾的单位(元)不着色  
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9933")), 0, text.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

		return style;
		
	}

}
