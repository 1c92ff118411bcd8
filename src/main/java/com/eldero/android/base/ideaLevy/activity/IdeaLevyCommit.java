/*
 * Activity in which a user fills in a title, name, email and content for one solicitation and
 * submits them through IdeaLevyService. onCreate binds the views and sets up the shared top bar.
 * initView then reads the solicitation id from the launching intent and creates the handler that
 * the service reports back to. A submit validates the fields in a fixed order and sends nothing
 * unless all of them pass, and the service's reply is shown as a toast.
 */
package com.eldero.android.base.ideaLevy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.ideaLevy.model.IdeaLevyService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.OtherUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提交意见页面
 *
 */
@SuppressLint("HandlerLeak")
public class IdeaLevyCommit extends BaseActivity implements View.OnClickListener{
	private Button back_btn,commit_btn;
	public Button settingBtn;
	private TextView titleTxt;
	private EditText commit_title,commit_name,commit_email,commit_content;
	private Handler handler;
	private IdeaLevyService ideaLevyService;
	private String solicitationID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idealevy_commit);
		findViewById();
		initView();
	}

	private void findViewById() {
		back_btn = (Button) findViewById(R.id.top_back_btn);
		settingBtn = (Button) findViewById(R.id.top_setting_btn);
		commit_btn = (Button) findViewById(R.id.top_submit_btn);
		titleTxt = (TextView) findViewById(R.id.top_title_txt);
		commit_title = (EditText) findViewById(R.id.commit_title);
		commit_name = (EditText) findViewById(R.id.commit_name);
		commit_email = (EditText) findViewById(R.id.commit_email);
		commit_content = (EditText) findViewById(R.id.commit_content);
		
		back_btn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		settingBtn.setVisibility(View.GONE);
		titleTxt.setText("提交意见");
		commit_btn.setVisibility(View.VISIBLE);
		
		back_btn.setOnClickListener(this);
		commit_btn.setOnClickListener(this);
	}

	private void initView() {
		// IdeaLevyContent sends the id under "solicitationId". The "solicitationID" key is read
		// only when that one is absent, and the id can still end up null.
		solicitationID = getIntent().getStringExtra("solicitationId");
		if(solicitationID == null){
			solicitationID = getIntent().getStringExtra("solicitationID");
		}
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Only COMMIT_IDEA messages are handled. Their obj is cast to String and shown as
				// the toast text.
				if(msg.what == IdeaLevyService.COMMIT_IDEA){
					String result = (String) msg.obj;
					Toast.makeText(IdeaLevyCommit.this, result, Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	/**
	 * 提交意见
	 */
	private void commitIdea(){
		// A new service is built on each submit and bound to this activity's handler, so its reply
		// arrives in handleMessage.
		ideaLevyService = new IdeaLevyService(IdeaLevyCommit.this, handler);
		String title = String.valueOf(commit_title.getText());
		String name = String.valueOf(commit_name.getText());
		String email = String.valueOf(commit_email.getText());
		String content = String.valueOf(commit_content.getText());
		// The checks run in this order: title, email present, email format, name, content. The
		// first failure shows its toast and returns, so each tap shows at most one message.
		if(TextUtils.isEmpty(title)){
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(email)){
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!isEmail(email)){
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(name)){
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(content)){
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		ideaLevyService.commitIdea(solicitationID,title,name,email,content);
	}
	/**
	 * 判断是否为邮箱格式
	 */
	public boolean isEmail(String strEmail) {
		final Pattern temp = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = temp.matcher(strEmail);
		if (m.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			// Closes the soft keyboard before finishing, then plays activity_out as the exit
			// animation instead of the default transition.
			new OtherUtil().closeSoftInput(IdeaLevyCommit.this);
			IdeaLevyCommit.this.finish();
			overridePendingTransition(0, R.anim.activity_out);
			break;
			
		case R.id.top_submit_btn:
			commitIdea();
			break;

		default:
			break;
		}
	}
}
