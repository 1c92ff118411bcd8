/*
 * First registration step: the send-code button is enabled only while the phone field holds
 * exactly 11 characters. A click saves the number in phonenum and asks UserService for a code. The
 * Handler waits for USER_SENDCODE. On the string "true" it opens UserPhoneRegisterSecond with the
 * number in the "phone" extra, and otherwise it shows a failure toast.
 */
package com.eldero.android.base.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.base.user.view.MyEditText;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

public class UserPhoneRegisterOne extends BaseActivity{
	
	public static UserPhoneRegisterOne instance=null;
	public Handler handler;
	public Button back;
	public TextView top_text;
	public MyEditText phoneEdit;
	public Button settingBtn;
	public Button sendcodeBtn;
	/**
	 * Captured at click time, so the next screen gets the number the code was requested for even
	 * if the field is edited before the reply.
	 */
	private String phonenum="";
	private UserService userService;
	
	public TextWatcher phoneTextWatcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Only the length is checked, not the characters, so any 11 characters enable the
			// button.
			if(s.length()==11){
				sendcodeBtn.setBackgroundResource(R.drawable.user_btn_selector);
				sendcodeBtn.setEnabled(true);
			}else {
				sendcodeBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				sendcodeBtn.setEnabled(false);
			}
		}
	};
	
	public View.OnClickListener sendcodeClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			phonenum=phoneEdit.getText().toString();
			userService.requestSendCode(phonenum);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_phone_register_writephone);
		instance=this;
		findViewById();
		// initHandle must come before initView, which passes the handler field to UserService.
		initHandle();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this activity, so a newer instance stays reachable.
		if(instance==this){
			instance=null;
		}
		super.onDestroy();
	}
	
	private void findViewById(){
		back = (Button)findViewById(R.id.top_back_btn);
		settingBtn=(Button)findViewById(R.id.top_setting_btn);
		top_text = (TextView) findViewById(R.id.top_title_txt);
		phoneEdit = (MyEditText) findViewById(R.id.user_register_phone);
		sendcodeBtn= (Button) findViewById(R.id.user_sendcode_btn);
		top_text.setText("注册");
		back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		settingBtn.setVisibility(View.GONE);
	}
	
	@SuppressLint("HandlerLeak")
	public void initHandle(){
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==UserService.USER_SENDCODE){
					// msg.obj is cast to String; a null obj or any text other than exactly "true"
					// takes the failure branch.
					String result=(String) msg.obj;
					
					if("true".equals(result)){
						Intent intent=new Intent(UserPhoneRegisterOne.this, UserPhoneRegisterSecond.class);
						intent.putExtra("phone", phonenum);
						startActivity(intent);
					}else {
						MyToast.getInstance().showToast("获取验证码失败", UserPhoneRegisterOne.this);
					}
				}
			}
		};
	}
	
	private void initView(){
		userService=new UserService(this, handler);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		phoneEdit.addTextChangedListener(phoneTextWatcher);
		sendcodeBtn.setOnClickListener(sendcodeClickListener);
		
	}
}
