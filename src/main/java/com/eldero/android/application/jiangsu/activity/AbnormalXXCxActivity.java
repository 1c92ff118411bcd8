/*
 * Lets the user look up a record by et_nsrsbh and/or et_nsrmc plus an optional date, after typing
 * the text shown in a captcha image from Code. onCreate calls findView to bind views and
 * listeners, then initView to create the Handler. A search click runs the input checks in order,
 * shows a LoadingDialog and starts AbnormalXXCxBlf with that handler. The handler closes the
 * dialog and either fills the result table or shows a toast. The picked date lives in
 * mYear/mMonth/mDay, which the date picker reads and its listener writes.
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

import com.eldero.android.application.model.blf.AbnormalXXCxBlf;
import com.eldero.android.application.model.entity.AbnormalXXCxEntity;
import com.eldero.android.application.view.Code;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.KeyBoardUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

import java.util.Calendar;

import net.simonvt.datepicker.DatePicker;

/**
 * 异常信息查询Activity
 */
public class AbnormalXXCxActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button top_back_btn;
	private Button search;
	/**
	 * Created in initView and passed to every AbnormalXXCxBlf, which reports back through it using
	 * the msg.what codes handled below.
	 */
	private Handler handler;
	/**
	 * A new instance is made for each search; the handler dismisses it on every message it
	 * receives.
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * 标题获取
	 */
	private TableRow tab_rzrq;
	private TableRow tab_nsrsbh;
    private TableRow tab_nsrmc;
	private TableRow tab_nsrzt;
	private TableRow tab_fzchxx;
	/**
	 * Shown together with table_abnormalxxcx_result when a result arrives, and not hidden again by
	 * this class.
	 */
	private TableRow tab_result_titlebar;
	/**
	 * 控件获取
	 */
	private EditText et_nsrsbh;
	private EditText et_nsrmc;
	private EditText et_cxrq_q;
	private EditText et_yzcode;
	/**
	 * Displays the bitmap from Code.getInstance(); tapping it draws a new one.
	 */
	private ImageView img_yzcode;
	/**
	 * 文字取值展示控件
	 */
	private TextView tv_re_rzrq;
	private TextView tv_re_nsrsh;
	private TextView tv_re_nsrmc;
	private TextView tv_re_nsrzt;
	private TextView tv_re_fzchxx;
	/**
	 * 无查询结果展示控件
	 */
	private TextView tv_re_fail;
	private Button reset;
	/**
	 * Stays hidden until the first 888 message; reset does not hide it.
	 */
	private View table_abnormalxxcx_result;
	private TextView tv_nsrsbh;
	/**
	 * This label and tv_nsrsbh get a "*" span in findView, as do tv_publicsearch_hint and
	 * tv_yzcode.
	 */
	private TextView tv_nsrmc;
	/**
	 * 分隔符
	 */
	private TextView tv_line;
	/**
	 * 查询验证信息
	 */

	private TextView tv_publicsearch_hint;
	private TextView tv_yzcode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abnormalxxcx_activity);
		findView();
		initView();
	}

	private void initView() {
		// Seeds the picker with today's date; Calendar.MONTH is zero-based, so January is stored
		// as 0.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Dismissed before the switch, so the dialog closes for every code, including ones
				// that fall to default.
				mLoadingDialog.dismiss();
				switch (msg.what) {
				case 888:
					table_abnormalxxcx_result.setVisibility(View.VISIBLE);
					tab_result_titlebar.setVisibility(View.VISIBLE);
					tv_line.setVisibility(View.VISIBLE);
					AbnormalXXCxEntity axxc = (AbnormalXXCxEntity) msg.obj;
					// If all five returned fields are empty, the reply counts as "not found": the
					// fail text is shown and the five rows are hidden. Otherwise the rows are
					// shown and the fail text is hidden.
					if(TextUtils.isEmpty(axxc.getFzchxx()) && TextUtils.isEmpty(axxc.getNsrmc()) && TextUtils.isEmpty(axxc.getNsrsbh()) && TextUtils.isEmpty(axxc.getNsrzt()) && TextUtils.isEmpty(axxc.getRzrq())){
						hideResultSuccessTv();
						tv_re_fail.setText("您输入的纳税人识别号有误或不存在，请您核对后重新输入");
					}else{
						showResultSuccessTv();
					}
					// The fields are written in both branches. In the not-found case they are
					// written but sit in hidden rows.
					tv_re_rzrq.setText(axxc.getRzrq());
					tv_re_nsrsh.setText(axxc.getNsrsbh());
					tv_re_nsrmc.setText(axxc.getNsrmc());
					tv_re_nsrzt.setText(axxc.getNsrzt());
					tv_re_fzchxx.setText(axxc.getFzchxx());
					//将获取到的纳税人识别号名称放入文本框
					et_nsrsbh.setText(axxc.getNsrsbh());
					// Copying the returned values into the inputs means a search by et_nsrmc alone
					// also fills et_nsrsbh.
					et_nsrmc.setText(axxc.getNsrmc());
					break;
				case 404:
					MyToast.getInstance().showToast(
							getResources().getString(R.string.bad_net),
							AbnormalXXCxActivity.this);
					break;
				case 500:
					// Shows the server's text when it is non-blank after trimming, otherwise a
					// fixed message.
					String errormsg = msg.obj.toString().trim();
					if(!TextUtils.isEmpty(errormsg)){
						MyToast.getInstance().showToast(errormsg, AbnormalXXCxActivity.this);
					}else{					
						MyToast.getInstance().showToast("您输入的纳税人识别号有误或不存在，请您核对后重新输入", AbnormalXXCxActivity.this);
					}
					break;
				case 0:
					MyToast.getInstance().showToast(
							getResources().getString(R.string.nodata),
							AbnormalXXCxActivity.this);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Switches to the not-found layout: the fail text is shown and all five result rows are
	 * hidden; showResultSuccessTv does the reverse.
	 */
	private void hideResultSuccessTv() {
		if(tv_re_fail.getVisibility() == View.GONE){
			tv_re_fail.setVisibility(View.VISIBLE);
		}
		tab_rzrq.setVisibility(View.GONE);
		tab_nsrsbh.setVisibility(View.GONE);
		tab_nsrzt.setVisibility(View.GONE);
		tab_fzchxx.setVisibility(View.GONE);
		tab_nsrmc.setVisibility(View.GONE);
	}

	private void showResultSuccessTv() {
		if(tv_re_fail.getVisibility() == View.VISIBLE){
			tv_re_fail.setVisibility(View.GONE);
		}
		tab_rzrq.setVisibility(View.VISIBLE);
		tab_nsrsbh.setVisibility(View.VISIBLE);
		tab_nsrzt.setVisibility(View.VISIBLE);
		tab_fzchxx.setVisibility(View.VISIBLE);
		tab_nsrmc.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages still queued for this handler, so handleMessage cannot run against the
		// views after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Current date
	 */
	private int mYear;
	private int mMonth;
	/**
	 * Hold the last picked date; mMonth keeps Calendar's zero-based month.
	 */
	private int mDay;

	private void updateDisplay() {
		// Adds 1 to the month and does not zero-pad, so mMonth 0 and mDay 5 are written as month
		// "1" and day "5".
		this.et_cxrq_q.setText(mYear + "-" + (mMonth + 1) + "-" + mDay + "");
	}

	private void findView() {
		this.top_back_btn = (Button) findViewById(R.id.top_back_btn);
		this.search = (Button) findViewById(R.id.search);
		this.reset = (Button) findViewById(R.id.reset);
		this.et_nsrsbh = (EditText) findViewById(R.id.et_nsrsbh);
		this.et_nsrmc = (EditText) findViewById(R.id.et_nsrmc);
		this.et_cxrq_q = (EditText) findViewById(R.id.et_cxrq_q);
		this.et_yzcode = (EditText) findViewById(R.id.et_yzcode);
		this.tv_re_rzrq = (TextView) findViewById(R.id.tv_re_rzrq);
		this.tv_re_nsrsh = (TextView) findViewById(R.id.tv_re_nsrsh);
		this.tv_re_nsrmc = (TextView) findViewById(R.id.tv_re_nsrmc);
		this.tv_re_nsrzt = (TextView) findViewById(R.id.tv_re_nsrzt);
		this.tv_re_fzchxx = (TextView) findViewById(R.id.tv_re_fzchxx);
		this.tv_re_fail = (TextView) findViewById(R.id.tv_re_fail);
		this.tv_line = (TextView) findViewById(R.id.tv_line);
		this.tv_nsrsbh = (TextView)findViewById(R.id.tv_nsrsbh);
		this.tv_nsrmc = (TextView)findViewById(R.id.tv_nsrmc);
		this.tv_publicsearch_hint = (TextView) findViewById(R.id.tv_publicsearch_hint);
		this.tv_yzcode = (TextView)findViewById(R.id.tv_yzcode);
		// Each label's layout text is read back and re-set with a "*" marker from
		// CustomUtil.SpanStr.
		tv_nsrsbh.setText(CustomUtil.SpanStr(tv_nsrsbh.getText().toString(), "*"));
		tv_nsrmc.setText(CustomUtil.SpanStr(tv_nsrmc.getText().toString(), "*"));
		tv_publicsearch_hint.setText(CustomUtil.SpanStr(tv_publicsearch_hint.getText().toString(), "*"));
		tv_yzcode.setText(CustomUtil.SpanStr(tv_yzcode.getText().toString(), "*"));
		/**
		 * table获取
		 */
		this.tab_rzrq = (TableRow) findViewById(R.id.tab_rzrq);
		this.tab_nsrsbh = (TableRow) findViewById(R.id.tab_nsrsbh);
		this.tab_nsrmc = (TableRow) findViewById(R.id.tab_nsrmc);
		this.tab_nsrzt = (TableRow) findViewById(R.id.tab_nsrzt);
		this.tab_fzchxx = (TableRow) findViewById(R.id.tab_fzchxx);
		this.tab_result_titlebar = (TableRow) findViewById(R.id.tab_result_titlebar);
		this.table_abnormalxxcx_result = findViewById(R.id.table_abnormalxxcx_result);

		top_back_btn.setOnClickListener(this);
		search.setOnClickListener(this);
		reset.setOnClickListener(this);
		et_cxrq_q.setOnClickListener(this);
		img_yzcode = (ImageView) findViewById(R.id.img_yzcode);
		// Draws the first captcha; search compares the typed text against
		// Code.getInstance().getCode().
		img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
		img_yzcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			KeyBoardUtils.closeKeybord(this);
			finish();
			overridePendingTransition(0, R.anim.activity_out);
			break;
		case R.id.search:
			// Checks run in order and only the first failure is shown: captcha empty, captcha
			// mismatch (compared case-insensitively), both fields empty, both blank after trim,
			// then an et_nsrsbh format check. For example, "  " in et_nsrsbh passes the empty
			// check but fails the trimmed one.
			if(TextUtils.isEmpty(et_yzcode.getText().toString())){
				MyToast.getInstance().showToast("验证码不能为空", this);
			}else if(!et_yzcode.getText().toString().toLowerCase().equals(Code.getInstance().getCode().toLowerCase())){
                MyToast.getInstance().showToast("验证码错误", this);
            }else if(TextUtils.isEmpty(et_nsrsbh.getText().toString()) && TextUtils.isEmpty(et_nsrmc.getText().toString())){
                MyToast.getInstance().showToast2("纳税人识别号或纳税人名称请至少选填一项", this);
            }else if (TextUtils.isEmpty(et_nsrsbh.getText().toString().trim()) && TextUtils.isEmpty(et_nsrmc.getText().toString().trim())) {
                MyToast.getInstance().showToast2("请输入有效的纳税人识别号或纳税人名称", this);
            }else if(!TextUtils.isEmpty(et_nsrsbh.getText().toString().trim()) && !CustomUtil.isValidateNSRSBH(et_nsrsbh.getText().toString().trim())){
				MyToast.getInstance().showToast2(getResources().getString(R.string.nsrsbh_hint), this);
			}else {
				// Repeated taps within CustomUtil.isFastDoubleClick's window start no second
				// request or dialog.
				if (!CustomUtil.isFastDoubleClick()) {
				String nsrsbh = et_nsrsbh.getText().toString().trim();
				String nsrmc = et_nsrmc.getText().toString().trim();
				// The date field may be empty, since nothing above checks it; its text is passed
				// through CustomUtil.remakeDate before sending.
				String cxrq = CustomUtil.remakeDate(et_cxrq_q.getText()
						.toString().trim());
                    mLoadingDialog = new LoadingDialog();
                    // The dialog is shown before the request starts, so the handler's dismiss
                    // always has a dialog to close.
                    mLoadingDialog.show(getSupportFragmentManager(),"LoadingDialog");
                    new AbnormalXXCxBlf(handler,this).volleyAbnormalXXCx(nsrsbh, nsrmc,
						cxrq);
				}
			}
			break;
		case R.id.reset:
			// Clears only the three input fields; the captcha text and any displayed result stay.
			this.et_nsrsbh.setText("");
			this.et_nsrmc.setText("");
			this.et_cxrq_q.setText("");
			break;
		case R.id.et_cxrq_q:
            // Opens on the stored date, so a second opening starts at the previously picked day
            // rather than today.
            new net.simonvt.datepicker.DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay).show();
			break;
		case R.id.img_yzcode: //验证码
			img_yzcode.setImageBitmap(Code.getInstance().createBitmap(this));
			break;
		}
	}

    /**
     * Stores the picked values, which the next picker opening reuses, and writes them into
     * et_cxrq_q via updateDisplay.
     */
    private net.simonvt.datepicker.DatePickerDialog.OnDateSetListener mDateSetListener = new
            net.simonvt.datepicker.DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

}
