/*
 * Tax-bureau login screen. On start it builds the handler and asks GsLoginBlf for a captcha image,
 * which returns as message 8880. After local validation, login sends the id, password and captcha
 * through GsLoginBlf, and replies come back on the same handler. On success the token, the
 * username and the first taxpayer record's fields are stored encrypted through SPUtils. The screen
 * then either returns RESULT_OK or opens the screen chosen by the mypos extra, and finishes in
 * every case.
 */
package com.eldero.android.application.jiangsu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.eldero.android.application.model.blf.GsLoginBlf;
import com.eldero.android.application.model.entity.GsLoginEntity;
import com.eldero.android.application.model.entity.NsrEntity;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.KeyBoardUtils;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

import java.util.HashMap;
import java.util.List;

/**
 * 国税登录页面
 *
 */
public class GsLoginActivity extends BaseFragmentActivity implements View.OnClickListener{
	

	/**
	 * View references filled by findView, which onCreate runs before initView.
	 */
	private Button top_back_btn,login;
	private EditText et_username,et_password,et_yzcode;
	private ImageView img_yzcode;
	//区分是哪个模块点击进入登录，决定登录成功后的跳转
	private int mypos = 0;
	private Handler handler;
	/**
	 * username is kept in a field because the success handler stores it after the request returns;
	 * the password is never kept.
	 */
	private String username,token;
	private List<NsrEntity> nsrlist;
	private LoadingDialog mLoadingDialog;
	private GsLoginEntity mGsLoginEntity;
	/**
	 * Reply data is merged into this field map with putAll, so keys from an earlier success stay
	 * unless a later reply replaces them.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gs_login_activity);
		findView();
		initView();
	}

	private void initView() {
		// Only the reply cases close the loading dialog; the captcha case 8880 leaves it alone,
		// because captcha loads start without a dialog.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 888://登录成功
					mLoadingDialog.dismiss();
					MyToast.getInstance().showToast("登录成功", GsLoginActivity.this);
					// The success reply is expected to be a HashMap holding GsLoginEntity, nsrlist
					// and token entries.
					map.putAll((HashMap<String, Object>)msg.obj);
					if (!map.isEmpty()) {
						mGsLoginEntity = (GsLoginEntity) map.get("GsLoginEntity");
						nsrlist = (List<NsrEntity>) map.get("nsrlist");
						token = (String) map.get("token").toString();
						// Each value is encrypted with AESUtil.encrypt under the same key string
						// before SPUtils stores it. Any exception is caught and ignored, so
						// navigation and finish still run.
						try {
							SPUtils.put(getApplicationContext(), "nsrsbh", AESUtil.encrypt("AES_KEY_PLACEHOLDER", username));
							SPUtils.put(getApplicationContext(), "logintoken", AESUtil.encrypt("AES_KEY_PLACEHOLDER", token));//存储登录后的token
							// Only the first taxpayer record is stored; an empty or null list
							// skips these two keys.
							if(nsrlist != null && nsrlist.size()>0){
								SPUtils.put(getApplicationContext(), "djzclx_dm", AESUtil.encrypt("AES_KEY_PLACEHOLDER", nsrlist.get(0).getDjzclx_dm()));
								SPUtils.put(getApplicationContext(), "nsrdzdah", AESUtil.encrypt("AES_KEY_PLACEHOLDER", nsrlist.get(0).getNsrdzdah()));
							}
						} catch (Exception e) {
						}
						// mypos 0 hands RESULT_OK back to the caller, and 1 to 4 each open one
						// screen. Any other value opens nothing, but the activity still finishes.
						switch (mypos) {
						case 0:
							setResult(RESULT_OK);
							break;
						case 1:
							Intent intent = new Intent(GsLoginActivity.this,DJXXActivity.class);
							startActivity(intent);
							break;
						case 2:
							Intent intent2 = new Intent(GsLoginActivity.this,FPXXActivity.class);
							startActivity(intent2);
							break;
						case 3:
							Intent intent3 = new Intent(GsLoginActivity.this,ShuiKuangJNActivity.class);
							startActivity(intent3);
							break;
						case 4:
							Intent intent4 = new Intent(GsLoginActivity.this,BanshuiJDActivity.class);
							startActivity(intent4);
							break;
						default:
							break;
						}
						finish();
					}
					break;
				case 500:// 纳税人识别号有误或不存在
					mLoadingDialog.dismiss();
					MyToast.getInstance().showToast("您输入的纳税人识别号有误或不存在，请您核对后重新输入", GsLoginActivity.this);
					break;
				case 404://404错误
					mLoadingDialog.dismiss();
					MyToast.getInstance().showToast(getResources().getString(R.string.bad_net),GsLoginActivity.this);
					break;
				case 0://无数据
					mLoadingDialog.dismiss();
					MyToast.getInstance().showToast(getResources().getString(R.string.nodata),GsLoginActivity.this);
					break;
				case 8880://获取验证码
					Bitmap bitmap = (Bitmap) msg.obj;
					img_yzcode.setImageBitmap(bitmap);
					break;
				default:
					break;
				}
			};
		};
		// The handler has to exist before this call, because the captcha bitmap is delivered to
		// it.
		GsLoginBlf blf = new GsLoginBlf(handler,GsLoginActivity.this);
		blf.volleyGsLoginCode();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清除handler列队中的消息，否则会出现内存溢出的情况
		handler.removeCallbacksAndMessages(null);
	}

	private void findView() {
		// mypos defaults to 0 when the launching intent sets no value, which makes a success
		// simply return RESULT_OK.
		mypos = getIntent().getIntExtra("mypos", 0);
		top_back_btn = (Button) findViewById(R.id.top_back_btn);
		login = (Button) findViewById(R.id.login);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		et_yzcode = (EditText) findViewById(R.id.et_yzcode);

		top_back_btn.setOnClickListener(this);
		login.setOnClickListener(this);
		
		img_yzcode = (ImageView) findViewById(R.id.img_yzcode);
		img_yzcode.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			KeyBoardUtils.closeKeybord(et_username, this);
			finish();
			overridePendingTransition(0,R.anim.activity_out);
			break;
		case R.id.img_yzcode:
			// Each tap requests a new captcha from the server instead of drawing one locally.
			GsLoginBlf blf = new GsLoginBlf(handler,GsLoginActivity.this);
			blf.volleyGsLoginCode();
			break;
		case R.id.login:
			// The first failing check shows its toast and stops. The order is captcha, raw
			// emptiness, whitespace-only id and password, then the id format.
			if (TextUtils.isEmpty(et_yzcode.getText().toString())) {
				MyToast.getInstance().showToast("验证码不能为空", this);
			}else
			if (TextUtils.isEmpty(et_username.getText().toString())) {
				MyToast.getInstance().showToast("纳税人识别号不能为空", this);
			}else
			if (TextUtils.isEmpty(et_password.getText().toString())) {
				MyToast.getInstance().showToast("密码不能为空", this);
			}else
			if (TextUtils.isEmpty(et_username.getText().toString().trim())) {
				MyToast.getInstance().showToast("请输入有效的纳税人识别号", this);
			}else
			if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
				MyToast.getInstance().showToast("请输入有效的密码", this);
			}else
			if (!CustomUtil.isValidateNSRSBH(et_username.getText().toString().trim())) {
				MyToast.getInstance().showToast2(this.getResources().getString(R.string.nsrsbh_hint), this);
			}else{
				// Values are trimmed here, so "  abc " is sent as "abc".
				username = et_username.getText().toString().trim();
				String userpassword = et_password.getText().toString().trim();
				String yzcode = et_yzcode.getText().toString().trim();
				mLoadingDialog = new LoadingDialog();
				mLoadingDialog.setMsg("正在登录，请稍后...");
				mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
				GsLoginBlf blf2 = new GsLoginBlf(handler,GsLoginActivity.this);
				blf2.volleyGsLogin(username,userpassword,yzcode);
			}
			break;
		default:
			break;
		}
	}

	
}
