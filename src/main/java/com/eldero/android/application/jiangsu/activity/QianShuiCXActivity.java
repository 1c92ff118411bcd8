/*
 * Runs a tax-arrears lookup by taxpayer identification number or taxpayer name, optionally bounded
 * by start and end dates. Input is checked against an on-screen verification image before the
 * query runs. onClick validates the fields, shows a LoadingDialog and passes the handler to
 * QianShuiCXBlf. The handler then dismisses the dialog and handles the reply by its `what` code:
 * it either fills the result table or shows a toast. Two date-picker listeners share the mYear,
 * mMonth and mDay fields and write the start and end date boxes.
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

import com.eldero.android.application.model.blf.QianShuiCXBlf;
import com.eldero.android.application.model.entity.QSlittleEntity;
import com.eldero.android.application.model.entity.QianShuiCXEntity;
import com.eldero.android.application.view.Code;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.KeyBoardUtils;
import com.eldero.android.config.base.LogUtil;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePicker;

public class QianShuiCXActivity extends BaseFragmentActivity implements View.OnClickListener{
	private Button top_back_btn,search,reset;
	private EditText et_nsrsbh,et_nsrmc,et_cxrq_q,et_cxrq_z;
	private ImageView img_yzcode;
	private View table_qianshuicx_result;
	private TextView tv_re_fail;
	private TableRow tab_nsrsbh,tab_nsrmc,tab_qssz,tab_result_titlebar;
	private TextView tv_re_nsrsh,tv_re_nsrmc,tv_re_qssz,tv_line,tv_yzcode,tv_nsrsbh,tv_nsrmc;
	private TextView tv_publicsearch_hint;
	private EditText et_yzcode;
	/**
	 * The same year, month and day fields seed both pickers and are overwritten by whichever
	 * picker was used last, so choosing an end date also moves the start picker's initial date.
	 */
	private int mYear;
	private int mMonth,mDay;
	private Handler handler;
	private LoadingDialog mLoadingDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qianshuicx_activity);
		findView();
		initView();
	}
	private void initView() {
		Calendar mCal = Calendar.getInstance();
		mYear = mCal.get(Calendar.YEAR);
		mMonth = mCal.get(Calendar.MONTH);
		mDay = mCal.get(Calendar.DAY_OF_MONTH);
		// Main-thread handler: each message first dismisses mLoadingDialog, which is only created
		// in the search branch of onClick, so messages are expected only after a search.
		handler = new Handler()
		{
			public void handleMessage(Message msg) {
				mLoadingDialog.dismiss();
				switch (msg.what) {
				// Shows the result table; when name, identification number and arrears list are
				// all empty, the rows are hidden and only the "no arrears data" line is shown.
				case 888:
					table_qianshuicx_result.setVisibility(View.VISIBLE);
					tab_result_titlebar.setVisibility(View.VISIBLE);
					tv_line.setVisibility(View.VISIBLE);
					QianShuiCXEntity mQianShuiCXEntity=(QianShuiCXEntity)msg.obj;
					List<QSlittleEntity> qs =mQianShuiCXEntity.getQianshuilist();
					if(TextUtils.isEmpty(mQianShuiCXEntity.getNsrmc())&&TextUtils.isEmpty(mQianShuiCXEntity.getNsrsbh())&&qs.size()==0){
						hideResultSuccessTv();
						tv_re_fail.setText("该纳税人无欠税数据。");
					}else{
						showResultSuccessTv();
					}
					tv_re_nsrsh.setText(mQianShuiCXEntity.getNsrsbh());
					tv_re_nsrmc.setText(mQianShuiCXEntity.getNsrmc());
					LogUtil.idata("mQianShuiCXEntity.getQianshuilist().size()-->"+mQianShuiCXEntity.getQianshuilist().size());
					// tv_re_qssz is cleared first and only rewritten for a non-empty list, so an
					// empty result leaves the row blank.
					tv_re_qssz.setText("");
					if(mQianShuiCXEntity.getQianshuilist().size()>0){
						// One entry is rendered as "tax(amount元)"; several are joined with
						// newlines and no trailing newline, e.g. two entries give
						// "A(10元)\nB(20元)".
						if(mQianShuiCXEntity.getQianshuilist().size()==1){
							tv_re_qssz.setText(mQianShuiCXEntity.getQianshuilist().get(0).getQssz()+"("+mQianShuiCXEntity.getQianshuilist().get(0).getQsje()+"元)");
						}else{
							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < mQianShuiCXEntity.getQianshuilist().size(); i++) {
								sb.append(mQianShuiCXEntity.getQianshuilist().get(i).getQssz()+"("+mQianShuiCXEntity.getQianshuilist().get(i).getQsje()+"元)");
								if(i!=mQianShuiCXEntity.getQianshuilist().size() -1){
									sb.append("\n");
								}
							}
							tv_re_qssz.setText(sb.toString());
						}
					}
					// Copies the returned identification number and name back into the input
					// boxes, replacing what the user typed.
					et_nsrsbh.setText(mQianShuiCXEntity.getNsrsbh());
					et_nsrmc.setText(mQianShuiCXEntity.getNsrmc());
					break;
				// Shows the message text when it is non-blank after trimming, otherwise the same
				// "no arrears data" text used for an empty result.
				case 500:
					String a=msg.obj.toString().trim();
					if(!TextUtils.isEmpty(a)){
						MyToast.getInstance().showToast(a, QianShuiCXActivity.this);
					}else{
						MyToast.getInstance().showToast("该纳税人无欠税数据。", QianShuiCXActivity.this);	
					}
					break;
				// Code 0 shows the "nodata" string resource and code 404 shows the "bad_net"
				// resource; any other code only dismisses the dialog.
				case 0:
					MyToast.getInstance().showToast(getResources().getString(R.string.nodata), QianShuiCXActivity.this);
					break;
				case 404:
					MyToast.getInstance().showToast(getResources().getString(R.string.bad_net), QianShuiCXActivity.this);
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * Switches to the failure layout: the message line becomes visible and all three data rows are
	 * hidden. showResultSuccessTv is the exact inverse.
	 */
	private void hideResultSuccessTv() {
		if(tv_re_fail.getVisibility()==View.GONE){
			tv_re_fail.setVisibility(View.VISIBLE);
		}
		tab_nsrsbh.setVisibility(View.GONE);
		tab_nsrmc.setVisibility(View.GONE);
		tab_qssz.setVisibility(View.GONE);
	}
	private void showResultSuccessTv() {
		if(tv_re_fail.getVisibility()==View.VISIBLE){
			tv_re_fail.setVisibility(View.GONE);
		}
		tab_nsrsbh.setVisibility(View.VISIBLE);
		tab_nsrmc.setVisibility(View.VISIBLE);
		tab_qssz.setVisibility(View.VISIBLE);
	}
	private void findView() {
		top_back_btn = (Button) findViewById(R.id.top_back_btn);
		search = (Button) findViewById(R.id.search);
		reset = (Button) findViewById(R.id.reset);
		et_nsrsbh = (EditText) findViewById(R.id.et_nsrsbh);
		et_nsrmc = (EditText) findViewById(R.id.et_nsrmc);
		et_cxrq_q = (EditText) findViewById(R.id.et_cxrq_q);
		et_cxrq_z = (EditText) findViewById(R.id.et_cxrq_z);
		et_yzcode = (EditText) findViewById(R.id.et_yzcode);
		tv_re_nsrsh = (TextView) findViewById(R.id.tv_re_nsrsh);
		tv_re_nsrmc = (TextView) findViewById(R.id.tv_re_nsrmc);
		tv_re_qssz = (TextView) findViewById(R.id.tv_re_qssz);
		tv_re_fail = (TextView) findViewById(R.id.tv_re_fail);
		tv_line = (TextView) findViewById(R.id.tv_line);
		tv_yzcode = (TextView) findViewById(R.id.tv_yzcode);
		tv_nsrsbh = (TextView) findViewById(R.id.tv_nsrsbh);
		tv_nsrmc = (TextView) findViewById(R.id.tv_nsrmc);
		tv_publicsearch_hint = (TextView) findViewById(R.id.tv_publicsearch_hint);
		// Each label is passed with "*" through CustomUtil.SpanStr before it is shown.
		tv_nsrsbh.setText(CustomUtil.SpanStr(tv_nsrsbh.getText().toString(), "*"));
		tv_nsrmc.setText(CustomUtil.SpanStr(tv_nsrmc.getText().toString(), "*"));
		tv_publicsearch_hint.setText(CustomUtil.SpanStr(tv_publicsearch_hint.getText().toString(), "*"));
		tv_yzcode.setText(CustomUtil.SpanStr(tv_yzcode.getText().toString(), "*"));
		tab_nsrsbh = (TableRow) findViewById(R.id.tab_nsrsbh);
		tab_nsrmc = (TableRow) findViewById(R.id.tab_nsrmc);
		tab_qssz = (TableRow) findViewById(R.id.tab_qssz);
		tab_result_titlebar = (TableRow) findViewById(R.id.tab_result_titlebar);
		table_qianshuicx_result = findViewById(R.id.table_qianshuicx_result);
		top_back_btn.setOnClickListener(this);
		search.setOnClickListener(this);
		reset.setOnClickListener(this);
		et_cxrq_q.setOnClickListener(this);
		et_cxrq_z.setOnClickListener(this);
		img_yzcode = (ImageView) findViewById(R.id.img_yzcode);
		// Draws the verification image once at start; tapping the image redraws it through the
		// same Code singleton.
		img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
		img_yzcode.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Drops every message and callback still queued on this handler, so a reply already posted
		// is not delivered after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			KeyBoardUtils.closeKeybord(this);
			this.finish();
			this.overridePendingTransition(0, R.anim.activity_out);
			break;
		case R.id.search:
			// Checks run in order and stop at the first failure: verification text present, then
			// matching the singleton's current code with case ignored.
			if (TextUtils.isEmpty(et_yzcode.getText().toString())) {
				MyToast.getInstance().showToast("验证码不能为空", this);
				return;
			}
			if (!et_yzcode.getText().toString().toLowerCase().equals(Code.getInstance().getCode().toLowerCase())) {
				MyToast.getInstance().showToast("验证码错误", this);
				return;
			}
			// This check uses the raw text; the next one trims, so input made only of spaces
			// passes here but is rejected there with a different message.
			if(TextUtils.isEmpty(et_nsrsbh.getText().toString())&&TextUtils.isEmpty(et_nsrmc.getText().toString())){
				MyToast.getInstance().showToast2("纳税人识别号或纳税人名称请至少选填一项", this);
				return;
			}
			if ((TextUtils.isEmpty(et_nsrsbh.getText().toString().trim()))&&(TextUtils.isEmpty(et_nsrmc.getText().toString().trim()))) {
				MyToast.getInstance().showToast2("请输入有效的纳税人识别号或纳税人名称", this);
				return;
			}
			// The identification number format is validated only when one was entered; a name
			// alone skips this check.
			if (!TextUtils.isEmpty(et_nsrsbh.getText().toString().trim())) {
				if (!CustomUtil.isValidateNSRSBH(et_nsrsbh.getText().toString().trim())) {
					MyToast.getInstance().showToast2(getResources().getString(R.string.nsrsbh_hint), QianShuiCXActivity.this);
					return;
				}
			}
			// isFastDoubleClick keeps a rapid second tap from starting a second request and a
			// second loading dialog.
			if(!CustomUtil.isFastDoubleClick()){
				String nsrsbh=et_nsrsbh.getText().toString().trim();
				String nsrmc=et_nsrmc.getText().toString().trim();
				String cxrq_q=et_cxrq_q.getText().toString().trim();
				String cxrq_z=et_cxrq_z.getText().toString().trim();
				// Both date boxes go through CustomUtil.remakeDate, including when they are empty
				// because no date was picked.
				String start=CustomUtil.remakeDate(cxrq_q);
				String end=CustomUtil.remakeDate(cxrq_z);
				mLoadingDialog=new LoadingDialog();
				mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
				new QianShuiCXBlf(handler, this).volleyXinyongDJCx(nsrsbh, nsrmc, start, end);
			}
			break; 
		// Reset clears only the four query fields; the verification input and any shown results
		// stay as they are.
		case R.id.reset:
			et_nsrsbh.setText("");
			et_nsrmc.setText("");
			et_cxrq_q.setText("");
			et_cxrq_z.setText("");
			break; 
		case R.id.et_cxrq_q:
			new net.simonvt.datepicker.DatePickerDialog(QianShuiCXActivity.this, mDateSetListener, mYear, mMonth , mDay).show();
			break;
		case R.id.img_yzcode:
			img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
			break;
		case R.id.et_cxrq_z:
			new net.simonvt.datepicker.DatePickerDialog(QianShuiCXActivity.this, mDateSetListener2, mYear, mMonth , mDay).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Start-date listener: it stores the picked date in the shared fields and rewrites the start
	 * box; mDateSetListener2 does the same for the end box.
	 */
	private net.simonvt.datepicker.DatePickerDialog.OnDateSetListener mDateSetListener = new net.simonvt.datepicker.DatePickerDialog.OnDateSetListener(){

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateCXRQ_q();
		}

	};
	private net.simonvt.datepicker.DatePickerDialog.OnDateSetListener mDateSetListener2 = new net.simonvt.datepicker.DatePickerDialog.OnDateSetListener(){

		@Override
		public void onDateSet(
				DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateCXRQ_z();
		}

	};
	/**
	 * Builds year-month-day with no zero padding; month index 0 is shown as 1, so month index 0
	 * and day 5 end in "-1-5".
	 */
	private void updateCXRQ_q() {
		et_cxrq_q.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mYear).append("-").append(mMonth + 1).append("-").append(mDay)
				.append(""));
	}
	private void updateCXRQ_z() {
		et_cxrq_z.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mYear).append("-").append(mMonth + 1).append("-").append(mDay)
				.append(""));
	}
}
