// Stand-in for the SimonVT android-numberpicker backport's NumberPicker
// (net.simonvt.numberpicker), which no registry serves as a jar: the platform NumberPicker
// (API 11+) under the backport's name, so layouts can declare it.
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
