/*
 * Shows a NumberPicker of years and, on confirm, returns the chosen value to the caller as the int
 * extra yearback with RESULT_OK.
 */
package com.eldero.android.application.jiangsu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.config.base.LogUtil;
import com.eldero.android.jsgs.activity.R;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 年度选择
 */
public class YearChooseForXYDJ extends BaseActivity{
	private NumberPicker np;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numberpick_year_forxydjcx);
        Window dialogWindow =  getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        dialogWindow.setAttributes(p);

		np = (NumberPicker) findViewById(R.id.numberPicker);
		// If the current year is Y, the picker covers 1900 through Y plus 100 and starts on Y.
		np.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 100);
		np.setMinValue(1900);
		np.setValue(Calendar.getInstance().get(Calendar.YEAR));
		np.setFocusable(true);
		np.setFocusableInTouchMode(true);
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.idata("np.getValue()->" + np.getValue());
				Intent data = new Intent();
				// The key yearback must match the getIntExtra call in the caller; leaving without
				// confirm sets no result, so the caller sees RESULT_CANCELED and keeps its year.
				data.putExtra("yearback", np.getValue());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}


}
