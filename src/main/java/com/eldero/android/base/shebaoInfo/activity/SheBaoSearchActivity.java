/*
 * Collects an account and password, starts a remote lookup through SheBaoService, and reacts to
 * the numeric code that service posts back to the handler built here. On code 111 it reads the
 * parsed record from the static SheBaoParser.shebao field and opens the result screen with that
 * record as a serializable extra; every other code shows a toast. onCreate sets the layout, looks
 * up the views and hooks up clicks, calls the modifyTopLayout header hook, and only then builds
 * the handler in initView. modifyTopLayout and actionStart are public hooks that a subclass can
 * override.
 */
package com.eldero.android.base.shebaoInfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.shebaoInfo.model.SheBaoEntity;
import com.eldero.android.base.shebaoInfo.model.SheBaoParser;
import com.eldero.android.base.shebaoInfo.model.SheBaoService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.OtherUtil;

/**
 * 社保查询
 * 
 */
public class SheBaoSearchActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText accounts;
	private EditText passwords;
	private ImageView search;//提交查询
	protected Button back; // 后退
	protected RelativeLayout top_layout; // view
	protected TextView top_text; // 标题
	/**
	 * Created in initView and handed to each new SheBaoService, so background results come back
	 * here as messages.
	 */
	private Handler handler;
	private SheBaoService shebaoService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shebao_search);
		this.findViewById();
		this.modifyTopLayout();
		this.initView();
	}

	/**
	 * 设置头部样式，供子类覆盖
	 */
	public void modifyTopLayout() {
	}
	
	/**
	 * 设置要跳转的结果页面
	 */
	public void actionStart(Intent intent) {
		// Only sets the target class; the handler adds the extras and starts it, so an override
		// can send the same record to another screen.
		intent.setClass(SheBaoSearchActivity.this, SheBaoSearchResult.class);
	}

	/**
	 * 视图分布
	 */
	@SuppressLint("HandlerLeak")
	public void initView() {
		// The no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread, so handleMessage can show toasts and start activities.
		handler=new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				// Code 111 means the parser built a record; the record is not carried in the
				// message but read from the parser's static field.
				if(msg.what==111){
					SheBaoEntity shebaoEntity=new SheBaoEntity();
					shebaoEntity=SheBaoParser.shebao;
					if(shebaoEntity!=null)
					{
						Intent intent=new Intent();
						actionStart(intent);
						Bundle bd=new Bundle();
						bd.putSerializable("shebaoEntity", shebaoEntity);
						intent.putExtras(bd);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
					}
					else
					{
						Toast.makeText(SheBaoSearchActivity.this, "未能查询到相关数据", 0).show();
					}
				
				}
				else if (msg.what == 0) {
					Toast.makeText(SheBaoSearchActivity.this, "网络超时", 0).show();
				} 
				else {
					Toast.makeText(SheBaoSearchActivity.this, "未能查询到相关数据", 0).show();
				}
			}
		};
	}

	/**
	 * 视图查找
	 */
	public void findViewById() {
		accounts=(EditText) findViewById(R.id.account);
		passwords=(EditText) findViewById(R.id.password);
		search=(ImageView) findViewById(R.id.search);
		back=(Button) findViewById(R.id.back);
		
		search.setOnClickListener(this);
		back.setOnClickListener(this);
		top_layout = (RelativeLayout) findViewById(R.id.top);
		top_text = (TextView) findViewById(R.id.top_text);
	}

/**
 * 控件的点击事件处理
 */
	@Override
	public void onClick(View v) {
		// Hides the keyboard on every click, search or back, before dispatching by view id.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(SheBaoSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        //点击搜索条件
		if(v.getId()==R.id.search){
			// Drops a click that comes too soon after the previous one, so one tap does not start
			// two lookups.
			if(OtherUtil.isFastDoubleClick()){
				return; 
			}
			// Both inputs are trimmed, so a field holding only spaces counts as empty and no
			// request is sent.
			String account=accounts.getText().toString().trim();
			String password=passwords.getText().toString().trim();
			if("".equals(account)||"".equals(password))
			{
				Toast.makeText(SheBaoSearchActivity.this, "您还有项目未填写，请完成填写", 0).show();
			}
			else
			{
				if("".equals(account))
				{
					Toast.makeText(SheBaoSearchActivity.this, "用户名不能为空", 0).show();
				}
				else if("".equals(password))
				{
					Toast.makeText(SheBaoSearchActivity.this, "密码不能为空", 0).show();
				}
				else
				{
					// A fresh service is made for each search, bound to this activity's handler.
					shebaoService=new SheBaoService(handler,SheBaoSearchActivity.this);
					shebaoService.requestSheBaoInfoTask(account, password);
				}
			}
		}
		//点击后退
		if(v.getId()==R.id.back){
			this.finish();
			// Runs after finish so the exit animation applies to this screen leaving.
			this.overridePendingTransition(0, R.anim.activity_out);
		}
    }
}
