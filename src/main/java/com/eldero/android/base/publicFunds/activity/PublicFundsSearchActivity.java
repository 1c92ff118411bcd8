/*
 * Lets the user enter an account and password, asks PublicFundsService for the matching
 * public-fund record, and opens PublicFundsSearchResult when a result arrives. onCreate binds the
 * views and click listeners, then initView builds the Handler, so the handler exists before any
 * search click passes it to a new service. The service is given that handler to report back. On
 * what 111 the handler reads the record from the static PublicFundsParser.funds. On what 0 it
 * shows a network-timeout toast, and on any other code a no-data toast.
 */
package com.eldero.android.base.publicFunds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.publicFunds.model.PublicFundsEntity;
import com.eldero.android.base.publicFunds.model.PublicFundsParser;
import com.eldero.android.base.publicFunds.model.PublicFundsService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.OtherUtil;

public class PublicFundsSearchActivity extends BaseActivity implements View.OnClickListener
{
	protected RelativeLayout top_layout;
	protected TextView top_text;
	protected Button back;

	private EditText accounts,passwords;
	private ImageView search;


	/**
	 * Replaced by a new instance on each accepted search, and each instance is given the same
	 * handler.
	 */
	private PublicFundsService fundsService;
	/**
	 * Kept after the search so the success branch can forward the account to the result screen.
	 */
	private String account;
	private String password;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates it, here the main
	 * thread in onCreate, so handleMessage may show toasts and start activities.
	 */
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publicfunds_search);
		findViewById();
		modifyTopLayout();
		initView();

	}

	public void modifyTopLayout()
	{

	}

	/**
	 * Only sets the target class; the caller adds the extras and starts the intent.
	 */
	public void actionStart(Intent intent)
	{
				intent.setClass(this, PublicFundsSearchResult.class);

	}
	
	public void initView()
	{
		handler =new Handler(){

			@Override
			public void handleMessage(Message msg)
			{
				if(msg.what==111){
					// The new entity is overwritten at once; the value used is the one in the
					// parser's static field, and null there means no result.
					PublicFundsEntity fundsEntity=new PublicFundsEntity();
					fundsEntity=PublicFundsParser.funds;
					if(fundsEntity!=null){
						Log.i("FLJ", "有公积金数据可以传递啦");
						Intent intent=new Intent();
						actionStart(intent);
						Bundle bundle=new Bundle();
						// PublicFundsSearchResult reads back the same two keys, fundsEntity and
						// account.
						bundle.putSerializable("fundsEntity", fundsEntity);
						bundle.putString("account", account);
						intent.putExtras(bundle);
						PublicFundsSearchActivity.this.startActivity(intent);
						PublicFundsSearchActivity.this.overridePendingTransition(R.anim.activity_in,
									R.anim.activity_out);
					}
					else{
						Toast.makeText(PublicFundsSearchActivity.this, "未能查询到相关数据", Toast.LENGTH_SHORT).show();
					}
				}
				else if(msg.what==0){
					Toast.makeText(PublicFundsSearchActivity.this, "网络超时", Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(PublicFundsSearchActivity.this, "未能查询到相关数据", Toast.LENGTH_SHORT).show();
				}								
			}
		};
	}

	public void findViewById()
	{
		accounts=(EditText) findViewById(R.id.account);
		passwords=(EditText) findViewById(R.id.password);
		search=(ImageView) findViewById(R.id.search);
		back = (Button) findViewById(R.id.back);
		
		search.setOnClickListener(this);
		back.setOnClickListener(this);
		top_layout = (RelativeLayout) findViewById(R.id.top);
		top_text = (TextView) findViewById(R.id.top_text);
	}

	@Override
	public void onClick(View v) 
	{
		// Hides the soft keyboard for every click, including back, before the view id is checked.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		
		if (v.getId() == R.id.search) 
		{
			// When OtherUtil reports a fast double click the tap is dropped before the fields are
			// read, so no second request is sent.
			if (OtherUtil.isFastDoubleClick()) 
				return;
			// Both inputs are trimmed, so an entry of only spaces becomes "" and counts as empty.
			account=accounts.getText().toString().trim();
			password=passwords.getText().toString().trim();
			
			// If either field is empty the user gets a single toast asking them to complete the
			// form, and no request is made.
			if("".equals(account)||"".equals(password))
			{
				Toast.makeText(this, "您还有项目未填写，请完成填写", Toast.LENGTH_SHORT).show();
			}
			else 
			{
				if("".equals(account)){
					Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				}
				else if("".equals(password)){
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				}
				else{
					// Passing handler is what connects the service's reply to handleMessage above.
					fundsService=new PublicFundsService(handler);
					fundsService.requestFundsInfoTask(account, password);					
				}
			}
		}

		// This is a separate if rather than else-if, but the ids differ, so at most one branch
		// runs per click.
		if (v.getId() == R.id.back) 
		{
			finish();
			// Called after finish, so the closing screen gets no enter animation and the
			// activity_out exit animation.
			overridePendingTransition(0, R.anim.activity_out);
			
		}
	}



}
