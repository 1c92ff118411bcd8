package com.eldero.android;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.activity.FaPiaoCyActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.application.view.Code;
import com.eldero.android.jsgs.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaxJobsTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The tax tab, then a row of its first page. */
	private static Activity row(int rowId) throws Exception {
		HomeTabActivity home = Phone.home();
		Activity tax = Phone.tab(home, "square");
		tax.findViewById(rowId).performClick();
		return Phone.next(tax);
	}

	@Test
	public void invoiceCheck() throws Exception {
		Activity a = row(R.id.rl_fpcy);
		assertTrue(a instanceof FaPiaoCyActivity);
		type(a, R.id.et_nsrsbh, "91320100MA1TEST01X");
		type(a, R.id.et_fpdm, "032001900104");
		type(a, R.id.et_fphm, "12345678");
		type(a, R.id.et_yzcode, Code.getInstance().getCode());
		a.findViewById(R.id.search).performClick();
		assertTrue(Phone.waitFor(() -> a.findViewById(R.id.table_fpcy_result).getVisibility() == View.VISIBLE, 10000));
		System.out.println(Phone.texts(a.getWindow().getDecorView()));
		Phone.shoot(a, "t5-fpcy");
	}
}
