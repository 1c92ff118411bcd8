// Stand-in for the SimonVT android-datepicker backport's DatePicker (net.simonvt.datepicker),
// which no registry serves as a jar: the type the dialog's OnDateSetListener names. The dialog
// stand-in uses the platform picker, so listeners get null for it.
package net.simonvt.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {
	public DatePicker(Context context) {
		super(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
