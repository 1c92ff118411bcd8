/*
 * Screen for checking an invoice. The user enters a taxpayer id, an invoice code, an invoice
 * number and a captcha; search validates these locally, shows a loading dialog and hands the
 * trimmed values to FaPiaoCxBlf. Results come back as messages on the shared handler, which closes
 * the dialog and either fills the result table or shows a toast. findView must run before initView
 * because the handler relies on the views it looks up. The reset button clears the three query
 * fields, and tapping the captcha image draws a new one.
 */
package com.eldero.android.application.jiangsu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.eldero.android.application.model.blf.FaPiaoCxBlf;
import com.eldero.android.application.model.entity.FaPiaoCyEntity;
import com.eldero.android.application.view.Code;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.KeyBoardUtils;
import com.eldero.android.config.base.LogUtil;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

/**
 * 发票查验页面
 */
public class FaPiaoCyActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	/**
	 * View references looked up once in findView; the handler and the click handler read them
	 * afterwards.
	 */
	private Button top_back_btn,search,reset;
	private EditText et_nsrsbh,et_fpdm,et_fphm,et_yzcode;
	/**
	 * Receives the lookup outcome keyed by what: 888 result, 500 not found, 404 network error, 0
	 * no data.
	 */
	private Handler handler;
	/**
	 * Created anew on each accepted search and dismissed by the handler on any message, whatever
	 * its what code.
	 */
	private LoadingDialog mLoadingDialog;
	
	private TableRow tab_lyrq,tab_nsrsbh,tab_nsrmc,tab_result_titlebar;
	private TextView tv_re_lyrq,tv_re_nsrsh,tv_re_nsrmc,tv_re_fail,tv_line,tv_fpdm,tv_fphm,tv_nsrsbh,tv_yzcode,tv_fpcy_hint;
	private ImageView img_yzcode;
	private View table_fpcy_result;
	/**
	 * Trimmed query values kept from the last search that passed validation.
	 */
	private String  nsrsbh,fpdm,fphm;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fapiao_activity);
		
		findView();
		initView();
	}

	private void initView() {
		// Every message closes the loading dialog first, so the dialog never outlives a reply,
		// even one with an unknown what code.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				mLoadingDialog.dismiss();
				switch (msg.what) {
				// The result block, its title bar and the divider are shown only once a lookup
				// succeeds.
				case 888:// 成功
					table_fpcy_result.setVisibility(View.VISIBLE);
					tab_result_titlebar.setVisibility(View.VISIBLE);
					tv_line.setVisibility(View.VISIBLE);
					FaPiaoCyEntity fapiaoCyEntity = (FaPiaoCyEntity) msg.obj;
					// A reply whose three fields are all empty counts as no match. An entity with
					// only a taxpayer name, for example, still takes the success layout.
					if (TextUtils.isEmpty(fapiaoCyEntity.getLingyongdate()) && TextUtils.isEmpty(fapiaoCyEntity.getNsrmc()) && TextUtils.isEmpty(fapiaoCyEntity.getNsrsbh())) {//三项都为空，则无数据返回
						hideResultSuccessTv();
					}else {
						showResultSuccessTv();
					}
					// The texts are set in both branches; in the no-match case they go into rows
					// that were just hidden.
					tv_re_lyrq.setText(fapiaoCyEntity.getLingyongdate());
					tv_re_nsrsh.setText(fapiaoCyEntity.getNsrsbh());
					tv_re_nsrmc.setText(fapiaoCyEntity.getNsrmc());
					break;
				case 500:// 未找到此发票数据
					// A server message is preferred; whitespace alone counts as empty and falls
					// back to the fixed not-found text.
					String msgData = msg.obj.toString().trim();
					if (!TextUtils.isEmpty(msgData)) {
						MyToast.getInstance().showToast(msgData,FaPiaoCyActivity.this);
					}else {
						MyToast.getInstance().showToast("查无此发票数据。",FaPiaoCyActivity.this);
					}
					break;
				case 404://404错误
					MyToast.getInstance().showToast(getResources().getString(R.string.bad_net),FaPiaoCyActivity.this);
					break;
				case 0://无数据
					MyToast.getInstance().showToast(getResources().getString(R.string.nodata),FaPiaoCyActivity.this);
					break;
				default:
					break;
				}
			};
		};
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清除handler列队中的消息，否则会出现内存溢出的情况
		handler.removeCallbacksAndMessages(null);
	}

	private void findView() {
		top_back_btn = (Button) findViewById(R.id.top_back_btn);
		search = (Button) findViewById(R.id.search);
		reset = (Button) findViewById(R.id.reset);

		et_nsrsbh = (EditText) findViewById(R.id.et_nsrsbh);
		et_fpdm = (EditText) findViewById(R.id.et_fpdm);
		et_fphm = (EditText) findViewById(R.id.et_fphm);
		et_yzcode = (EditText) findViewById(R.id.et_yzcode);
		tv_re_lyrq = (TextView) findViewById(R.id.tv_re_lyrq);
		tv_re_nsrsh = (TextView) findViewById(R.id.tv_re_nsrsh);
		tv_re_nsrmc = (TextView) findViewById(R.id.tv_re_nsrmc);
		tv_re_fail = (TextView) findViewById(R.id.tv_re_fail);
		tv_line = (TextView) findViewById(R.id.tv_line);
		tv_fpdm = (TextView) findViewById(R.id.tv_fpdm);
		tv_fphm = (TextView) findViewById(R.id.tv_fphm);
		tv_nsrsbh = (TextView) findViewById(R.id.tv_nsrsbh);
		tv_yzcode = (TextView) findViewById(R.id.tv_yzcode);
		tv_fpcy_hint = (TextView) findViewById(R.id.tv_fpcy_hint);
		// Each required label's text is passed with "*" to CustomUtil.SpanStr, and the returned
		// text replaces it.
		tv_fpdm.setText(CustomUtil.SpanStr(tv_fpdm.getText().toString(), "*"));
		tv_fphm.setText(CustomUtil.SpanStr(tv_fphm.getText().toString(), "*"));
		tv_nsrsbh.setText(CustomUtil.SpanStr(tv_nsrsbh.getText().toString(), "*"));
		tv_fpcy_hint.setText(CustomUtil.SpanStr(tv_fpcy_hint.getText().toString(), "*"));
		tv_yzcode.setText(CustomUtil.SpanStr(tv_yzcode.getText().toString(), "*"));

		tab_lyrq = (TableRow) findViewById(R.id.tab_lyrq);
		tab_nsrsbh = (TableRow) findViewById(R.id.tab_nsrsbh);
		tab_nsrmc = (TableRow) findViewById(R.id.tab_nsrmc);
		tab_result_titlebar = (TableRow) findViewById(R.id.tab_result_titlebar);
		table_fpcy_result = findViewById(R.id.table_fpcy_result);
		
		top_back_btn.setOnClickListener(this);
		search.setOnClickListener(this);
		reset.setOnClickListener(this);
		
		img_yzcode = (ImageView) findViewById(R.id.img_yzcode);
		// The search branch later compares the typed code with Code.getInstance().getCode(),
		// ignoring case.
		img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
		img_yzcode.setOnClickListener(this);
	}
	
	//隐藏失败数据提示
	private void hideResultSuccessTv(){
		// Despite the method name, this shows the failure text and hides the three result rows.
		if (tv_re_fail.getVisibility() == View.GONE) {
			tv_re_fail.setVisibility(View.VISIBLE);
		}
		tv_re_fail.setText("尚未查询到该发票信息");
		tab_lyrq.setVisibility(View.GONE);
		tab_nsrsbh.setVisibility(View.GONE);
		tab_nsrmc.setVisibility(View.GONE);
	}
	
	//显示成功信息
	private void showResultSuccessTv(){
		// Reverses the no-match layout: hides the failure text and shows the date, id and name
		// rows.
		if (tv_re_fail.getVisibility() == View.VISIBLE) {
			tv_re_fail.setVisibility(View.GONE);
		}
		tab_lyrq.setVisibility(View.VISIBLE);
		tab_nsrsbh.setVisibility(View.VISIBLE);
		tab_nsrmc.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			KeyBoardUtils.closeKeybord(this);
			finish();
			overridePendingTransition(0,R.anim.activity_out);
			break;
		case R.id.img_yzcode:
			img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
			break;
		case R.id.reset:
			// Only the three query fields are cleared; the captcha input and the result table stay
			// as they are.
			et_nsrsbh.setText("");
			et_fpdm.setText("");
			et_fphm.setText("");
			break;
		case R.id.search:
			LogUtil.idata("et_nsrsbh.getText().toString().length()-->"+et_nsrsbh.getText().toString().length());
			// Checks run in order and stop at the first failure, so exactly one toast appears. The
			// captcha comes first, then raw emptiness, then whitespace-only input, then the id
			// format and the number length.
			if (TextUtils.isEmpty(et_yzcode.getText().toString())) {
				MyToast.getInstance().showToast("验证码不能为空", this);
			}else
			if (!(et_yzcode.getText().toString().toLowerCase()).equals(Code.getInstance().getCode().toLowerCase())) {
				LogUtil.idata("Code.getInstance().getCode()-->"+Code.getInstance().getCode().toLowerCase());
				MyToast.getInstance().showToast("验证码错误", this);
			}else
			if (TextUtils.isEmpty(et_fpdm.getText().toString())) {
				MyToast.getInstance().showToast("发票代码不能为空", this);
			}else
			if (TextUtils.isEmpty(et_fphm.getText().toString())) {
				MyToast.getInstance().showToast("发票号码不能为空", this);
			}else
			if (TextUtils.isEmpty(et_nsrsbh.getText().toString())) {
				MyToast.getInstance().showToast("纳税人识别号不能为空", this);
			}else
			if (TextUtils.isEmpty(et_fpdm.getText().toString().trim())) {
				MyToast.getInstance().showToast("请输入有效的发票代码", this);
			}else
			if (TextUtils.isEmpty(et_fphm.getText().toString().trim())) {
				MyToast.getInstance().showToast("请输入有效的发票号码", this);
			}else
			if (TextUtils.isEmpty(et_nsrsbh.getText().toString().trim())) {
				MyToast.getInstance().showToast("请输入有效的纳税人识别号", this);
			}else
			if (!CustomUtil.isValidateNSRSBH(et_nsrsbh.getText().toString().trim())) {
				MyToast.getInstance().showToast2(this.getResources().getString(R.string.nsrsbh_hint), this);
			}else
			if (et_fphm.getText().toString().trim().length() != 8) {
				MyToast.getInstance().showToast2("请输入8位发票号码", this);
			}else{
				// The request is sent only when CustomUtil.isFastDoubleClick returns false, so
				// quick repeated taps add no extra dialog or request.
				if (!CustomUtil.isFastDoubleClick()) {
					nsrsbh = et_nsrsbh.getText().toString().trim();
					fpdm = et_fpdm.getText().toString().trim();
					fphm = et_fphm.getText().toString().trim();
					mLoadingDialog = new LoadingDialog();
					mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
					new FaPiaoCxBlf(handler,this).volleyFaPiaoCx(nsrsbh,fpdm,fphm);
				}
			}
			break;
		default:
			break;
		}
	}
}
