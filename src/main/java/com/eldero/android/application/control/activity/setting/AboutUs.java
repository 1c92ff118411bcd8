/*
 * Shows the app name and the installed version name. A tap on the check row opens a progress
 * dialog and passes it to CheckVersion's request under the tag "about". The back button closes the
 * screen.
 */
package com.eldero.android.application.control.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.checkVersion.CheckVersion;
import com.eldero.android.jsgs.activity.R;

/**
 * 关于我们：应用名称、版本号，检查新版本
 */
public class AboutUs extends Activity implements View.OnClickListener {
	private Button back;
	private TextView appName;
	private TextView version;
	private RelativeLayout checkVersion;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, since Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_about);
		back = (Button) findViewById(R.id.about_back);
		appName = (TextView) findViewById(R.id.about_app_name);
		version = (TextView) findViewById(R.id.about_version);
		checkVersion = (RelativeLayout) findViewById(R.id.about_check_version);
		appName.setText(R.string.app_name);
		version.setText("版本号：" + getVersionName());
		back.setOnClickListener(this);
		checkVersion.setOnClickListener(this);
	}

	private String getVersionName() {
		try {
			// On NameNotFoundException the label shows only its prefix, with no version after it.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_back:
			finish();
			break;
		case R.id.about_check_version:
			// Each tap builds and shows a new dialog. This class never dismisses it; it only
			// passes the dialog to requestNewVersion.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在检查新版本...");
			progressDialog.show();
			CheckVersion.getInstance().requestNewVersion("about", this, progressDialog);
			break;
		}
	}
}
