/*
 * Lets a user pick a start and an end date, fetch the matching tax payment records and list each
 * one as an inflated row. A search click reads both date fields, reformats them with
 * CustomUtil.remakeDateWithSpit, decrypts three values stored through SPUtils with AESUtil, and
 * passes them with the activity's Handler to ShuiKuangJNBlf. Results come back as messages on that
 * Handler: 888 carries the record list, 404 a network failure, 0 no data and 500 a server message.
 * Each message first closes the loading dialog opened by the search. Both date pickers read and
 * write the same mYear, mMonth and mDay, so either dialog opens on the date last picked in either
 * one.
 */
package com.eldero.android.application.jiangsu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.application.model.blf.ShuiKuangJNBlf;
import com.eldero.android.application.model.entity.ShuiKuangJNEntity;
import com.eldero.android.application.view.LoadingDialog;
import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.DensityUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePicker;

public class ShuiKuangJNActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Button top_back_btn, search;
	private Button reset;
	private EditText et_cxrqq, et_cxrqz;
			//查询日期起止,日期
	private LinearLayout li_result;
	/**
	 * Rebuilt from scratch on each 888 message, so it only ever holds the latest result.
	 */
	private List<ShuiKuangJNEntity> listall;
	private Handler handler;
	private LoadingDialog mLoadingDialog;
	
	/**
	 * Shared by both date pickers; mMonth keeps Calendar's zero-based month, which is why the
	 * display methods add 1.
	 */
	private int mYear;  
    private int mMonth;  
    private int mDay;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuikuangjn_activity);
		findView();
		initView();
	}
	
	private void initView() {
		
		// 日期控件初始为当前日期
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);  
        mMonth = calendar.get(Calendar.MONTH); //得到月，因为从0开始的，所以要加1  
        mDay = calendar.get(Calendar.DAY_OF_MONTH);  
		
		// The no-argument Handler binds to the looper of the thread running initView, which is the
		// main thread because onCreate calls it, so handleMessage may update views directly.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// This is the dialog created by the latest search click; it is closed before the
				// message code is examined, so every outcome removes it.
				mLoadingDialog.dismiss();
				switch (msg.what) {
				case 888:
					listall = new ArrayList<ShuiKuangJNEntity>();
					// The cast is unchecked; the 888 sender must put a List of ShuiKuangJNEntity
					// in msg.obj.
					List<ShuiKuangJNEntity> list = (List<ShuiKuangJNEntity>) msg.obj;
					listall.addAll(list);
					showResult(listall);
					break;
				case 404:
					MyToast.getInstance().showToast(
							getResources().getString(R.string.bad_net),
							ShuiKuangJNActivity.this);
					break;

				case 0:
					MyToast.getInstance().showToast(
							getResources().getString(R.string.nodata),
							ShuiKuangJNActivity.this);
					break;
				case 500:
					// Blank or whitespace-only text from the server falls back to the fixed "no
					// tax payment data" message.
					String errMsg=msg.obj.toString().trim();
					if (!TextUtils.isEmpty(errMsg)) {
						MyToast.getInstance().showToast(errMsg, ShuiKuangJNActivity.this);
					}else {
						MyToast.getInstance().showToast("尚未查询到相关税款缴纳数据", ShuiKuangJNActivity.this);
					}
					
					break;

				default:
					break;
				}
			}
			
		};
		
	}
	
	//显示列表结果
	private void showResult(List<ShuiKuangJNEntity> items){
		// The old rows are removed only when the new list has items, so an empty result leaves the
		// previous rows on screen.
		if (items.size()!=0) {
			li_result.removeAllViews();
			for (ShuiKuangJNEntity item : items) {
				// Inflated with a null parent, the item loses its root layout params, so
				// full-width params are supplied on addView below.
				View view=LayoutInflater.from(ShuiKuangJNActivity.this).inflate(R.layout.shuikuangjn_result_item, null);
				TextView tv_zsxmmc=(TextView)view.findViewById(R.id.tv_zsxmmc);
				tv_zsxmmc.setText(item.getZsxmmc());
				TextView tv_skssqq=(TextView)view.findViewById(R.id.tv_skssqq);
				tv_skssqq.setText(item.getSkssqq());
				TextView tv_skssqz=(TextView)view.findViewById(R.id.tv_skssqz);
				tv_skssqz.setText(item.getSkssqz());
				TextView tv_ybtsk=(TextView)view.findViewById(R.id.tv_ybtsk);
				tv_ybtsk.setText(item.getYbtse());
				TextView tv_rkse=(TextView)view.findViewById(R.id.tv_rkse);
				tv_rkse.setText(item.getRkse());
				TextView tv_rkrq=(TextView)view.findViewById(R.id.tv_rkrq);
				tv_rkrq.setText(item.getRkrq());
				LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Leaves a 20dp gap under each row, converted to pixels for the device's density.
				ll.setMargins(0, 0, 0, DensityUtil.dip2px(ShuiKuangJNActivity.this, 20));
				li_result.addView(view, ll);
			}
			
		}
	}
	
	/**
     * 设置起始日期
     */
    @SuppressLint("DefaultLocale")  
    private void updateCXRQ_q() {  
    	// Numbers are not zero-padded: month index 2 and day 5 give "-3-5" after the year.
    	et_cxrqq.setText(new StringBuilder().append(mYear).append("-")  
        .append((mMonth + 1)).append("-")  
        .append((mDay)).append(""));  
    } 
    
    /**
     * 设置截至日期
     */
    @SuppressLint("DefaultLocale")  
    private void updateCXRQ_z() {  
    	et_cxrqz.setText(new StringBuilder().append(mYear).append("-")  
        .append((mMonth + 1)).append("-")  
        .append((mDay)).append(""));  
    }
	
    // 日期选择控件的事件监听  
    //起始日期
    private net.simonvt.datepicker.DatePickerDialog.OnDateSetListener mDateSetListener = new net.simonvt.datepicker.DatePickerDialog.OnDateSetListener() {  
        @Override  
        public void onDateSet(DatePicker dialog, int year, int month,  
                int dayOfMonth) {  
            // 修改日历控件的年，月、日  
            // 这里的变量year,month,dayOfMonth的值与日期控件设置的最新值一致  
            mYear = year;  
            mMonth = month;  
            mDay = dayOfMonth;  
            // 将修改后的值显示在界面上  
            updateCXRQ_q();  
        }  
    };

    
  //截至日期
	private net.simonvt.datepicker.DatePickerDialog.OnDateSetListener mDateSetListener2 = new net.simonvt.datepicker.DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker dialog, int year, int month,
				int dayOfMonth) {
			// 修改日历控件的年，月、日
			// 这里的变量year,month,dayOfMonth的值与日期控件设置的最新值一致
			mYear = year;
			// Same shared fields as the start-date listener, so a date picked here becomes the
			// start picker's next initial date.
			mMonth = month;
			mDay = dayOfMonth;
			// 将修改后的值显示在界面上
			updateCXRQ_z();
		}
	};

    
    protected void onDestroy() {
    	super.onDestroy();
    	// Drops pending messages so a late response cannot touch views or the dialog after the
    	// activity is gone.
    	handler.removeCallbacksAndMessages(null);
    }
	
	
	private void findView() {
		top_back_btn = (Button) findViewById(R.id.top_back_btn);
		search = (Button) findViewById(R.id.search);
		reset = (Button) findViewById(R.id.reset);
		et_cxrqq = (EditText) findViewById(R.id.et_cxrqq);
		et_cxrqz = (EditText) findViewById(R.id.et_cxrqz);
		li_result=(LinearLayout)findViewById(R.id.li_result);
		
		
		// The date fields take click listeners so a tap opens a picker dialog.
		top_back_btn.setOnClickListener(this);
		search.setOnClickListener(this);
		reset.setOnClickListener(this);
		et_cxrqq.setOnClickListener(this);
		et_cxrqz.setOnClickListener(this);
		
	}
	
	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			finish();
			overridePendingTransition(0, R.anim.activity_out);
			break;
		case R.id.search:
			// A rapid second tap returns before any dialog or request is started.
			if (CustomUtil.isFastDoubleClick()) {
				return;
			}
			String cxrqq = et_cxrqq.getText().toString().trim();
			String cxrqz = et_cxrqz.getText().toString().trim();
			
			// Whatever text is in the fields is sent, including empty text after Reset; no range
			// check happens here.
			String cxrqq1 = CustomUtil.remakeDateWithSpit(cxrqq);
			String cxrqz1 = CustomUtil.remakeDateWithSpit(cxrqz);
			
			mLoadingDialog = new LoadingDialog();
			// Shown before the request starts so the Handler always has a dialog to close when a
			// reply arrives.
			mLoadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
			String nsrsbh, token, dzdah;
			
			try {
				// A failure in any decryption or in starting the request lands in the catch, which
				// only closes the dialog, so no request is sent and no toast appears.
				nsrsbh = AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(this, "nsrsbh", "").toString());
				token = AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(this,"logintoken", "").toString());
				dzdah = AESUtil.decrypt("AES_KEY_PLACEHOLDER", SPUtils.get(this, "nsrdzdah", "").toString());
				new ShuiKuangJNBlf(handler, this).volleyShuiKuangJN(nsrsbh, token,
						cxrqq1, cxrqz1, dzdah);
			} catch (Exception e) {
				mLoadingDialog.dismiss();
			}
		
			break;
		case R.id.reset:
			// Only the text is cleared; mYear, mMonth and mDay keep the last picked date, so the
			// pickers reopen on it.
			et_cxrqq.setText("");
			et_cxrqz.setText("");
			break;
		case R.id.et_cxrqq:
			// Opens on the shared date; mDateSetListener writes the choice into the start field.
			net.simonvt.datepicker.DatePickerDialog dialog = new net.simonvt.datepicker.DatePickerDialog(ShuiKuangJNActivity.this,  
                    mDateSetListener, mYear, mMonth, mDay);
			dialog.show();
			break;
		case R.id.et_cxrqz:
			net.simonvt.datepicker.DatePickerDialog dialog2 = new net.simonvt.datepicker.DatePickerDialog(ShuiKuangJNActivity.this,  
					mDateSetListener2, mYear, mMonth, mDay);
			dialog2.show();
			break;
		default:
			break;
		}
	}

}
