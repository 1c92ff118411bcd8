// Stand-in for the SimonVT android-datepicker backport's DatePickerDialog
// (net.simonvt.datepicker), which no registry serves as a jar: the platform date picker dialog,
// reporting the chosen date through the backport's listener type (with view = null).
package net.simonvt.datepicker;

import android.content.Context;

public class DatePickerDialog extends android.app.DatePickerDialog {

	public interface OnDateSetListener {
		/** month is zero-based, as in java.util.Calendar. */
		void onDateSet(DatePicker view, int year, int month, int day);
	}

	public DatePickerDialog(Context context, final OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack == null ? null : new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
				callBack.onDateSet(null, year, month, day);
			}
		}, year, monthOfYear, dayOfMonth);
	}
}
