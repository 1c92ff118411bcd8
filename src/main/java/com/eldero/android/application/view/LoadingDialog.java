/*
 * Shows a loading dialog whose message is fixed when the dialog is built.
 */
package com.eldero.android.application.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.jsgs.activity.R;

@SuppressLint("NewApi")
public class LoadingDialog extends DialogFragment {

	/**
	 * setMsg only takes effect if it is called before onCreateDialog runs.
	 */
	private String mMsg = "正在查询，请稍后...";

	public void setMsg(String msg) {
		mMsg = msg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null);
		((TextView)v.findViewById(R.id.id_dialog_loading_msg)).setText(mMsg);
		Dialog dialog = new Dialog(this.getActivity(), R.style.dialog);
		// The back key can cancel the dialog, but a touch outside it cannot.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v);
		return dialog;
	}
}
