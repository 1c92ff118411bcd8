/*
 * Wraps an activity so callers can ask the user to confirm leaving it. Confirming finishes that
 * activity.
 */
package com.eldero.android.application.jiangsu.activity.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ShowDialog {

	private Activity dialogaActivity;

	public ShowDialog(Activity activity) {
		this.dialogaActivity = activity;
	}

	public void getExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogaActivity);
		builder.setTitle("退出程序");
		builder.setMessage("是否退出应用？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogaActivity.finish();
			}
		});
		// A null listener still closes the dialog and leaves the activity running.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

}
