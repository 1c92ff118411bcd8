/*
 * Login screen: the button stays disabled until the account field holds exactly 11 characters and
 * the password field is non-empty. A click shows a progress dialog and hands both values to
 * UserService.requestLogin, whose reply comes back through the Handler built in initHandle. On a
 * USER_LOGIN reply with result "true", the returned UserInfoEntity is saved through UserDao, the
 * static isLogin is set and the screen closes. Any other result leaves it open, with the server
 * message shown as a toast. onCreate must run initHandle before initView, because the UserService
 * is built with the handler field.
 */
package com.eldero.android.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.base.user.view.MyEditText;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.OtherUtil;
import com.eldero.view.MyToast;

public class UserLogin extends BaseActivity {

	private MyEditText accountEdit;
	private MyEditText passwordEdit;
	private Button loginBtn;
	public TextView top_text;
	public Button back;
	public Button settingBtn;
	public Handler handler;
	public ProgressDialog pDialog;
	private TextView registerTxt;
	/**
	 * Points at the live screen so other code can reach it; onDestroy clears it only when it still
	 * refers to this activity, so a newer instance is not wiped.
	 */
	public static UserLogin instance = null;
	private UserService userService;
	private UserInfoEntity userInfoEntity = new UserInfoEntity();
	/**
	 * Static, so it is shared across the app; in this class only a successful login sets it to
	 * true.
	 */
	public static boolean isLogin = false;// 是否登录

	/**
	 * Each watcher sees only its own field, so the two results are kept here and both watchers
	 * check the pair to set the button state. Typing 11 digits with an empty password enables
	 * nothing; one character of password then enables the button.
	 */
	private boolean isInputAccount = false;
	private boolean isinputPassword = false;

	public View.OnClickListener loginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			pDialog.show();
			userService.requestLogin(account, password, "1");
		}
	};

	public View.OnClickListener registerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UserLogin.this,
					UserPhoneRegisterOne.class);
			startActivity(intent);
		}
	};

	public TextWatcher accountTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 11) {
				isInputAccount = true;
			} else {
				isInputAccount = false;
			}
			if (isInputAccount && isinputPassword) {
				loginBtn.setBackgroundResource(R.drawable.user_btn_selector);
				loginBtn.setEnabled(true);
			} else {
				loginBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				loginBtn.setEnabled(false);
			}
		}
	};

	public TextWatcher passwordTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				isinputPassword = true;
			} else {
				isinputPassword = false;
			}
			if (isInputAccount && isinputPassword) {
				loginBtn.setBackgroundResource(R.drawable.user_btn_selector);
				loginBtn.setEnabled(true);
			} else {
				loginBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
				loginBtn.setEnabled(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		instance = this;
		findViewById();
		initHandle();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so handleMessage does not touch the dialog or call finish after the
		// screen is gone.
		handler.removeCallbacksAndMessages(null);
		if (instance == this) {
			instance = null;
		}
	}

	private void findViewById() {
		back = (Button) findViewById(R.id.top_back_btn);
		settingBtn = (Button) findViewById(R.id.top_setting_btn);
		top_text = (TextView) findViewById(R.id.top_title_txt);
		accountEdit = (MyEditText) findViewById(R.id.user_login_account);
		passwordEdit = (MyEditText) findViewById(R.id.user_login_password);
		loginBtn = (Button) findViewById(R.id.user_login_btn);
		registerTxt = (TextView) findViewById(R.id.user_register_txt);
		// Created here, before initHandle, since both the click listener and the Handler use it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("请稍候...");
		top_text.setText("登录");
		back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		settingBtn.setVisibility(View.GONE);
	}

	@SuppressLint("HandlerLeak")
	public void initHandle() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Dismissed before msg.what is checked, so a reply of any kind ends the wait.
				pDialog.dismiss();
				if (msg.what == UserService.USER_LOGIN) {
					Bundle b = (Bundle) msg.obj;
					String result = b.getString("result");
					String message = b.getString("message");

					userInfoEntity = (UserInfoEntity) b
							.getSerializable("userInfoEntity");
					// Null or empty messages produce no toast.
					if (message != null && !"".equals(message)) {
						MyToast.getInstance().showToast(message, UserLogin.this);
					}

					// Only the exact string "true" counts as success.
					if ("true".equals(result)) {
						UserDao dao = new UserDao(UserLogin.this);
						dao.insertUserInfo(userInfoEntity);
						isLogin = true;
						OtherUtil mOtherUtil=new OtherUtil();
						mOtherUtil.closeSoftInput(UserLogin.this);
						
						finish();
					}
				}
			}
		};
	}

	private void initView() {
		userService = new UserService(this, handler);
		loginBtn.setOnClickListener(loginClickListener);
		registerTxt.setOnClickListener(registerClickListener);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		accountEdit.addTextChangedListener(accountTextWatcher);
		passwordEdit.addTextChangedListener(passwordTextWatcher);
	}
}
