// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no package registry
// serves. show() hands the share to the apps on the device through the system chooser
// (ACTION_SEND): the title as subject, the text with the link, and the image when its file
// exists. Above Android 7 the image goes through the support FileProvider with authority
// "<package>.fileprovider"; without that provider declared only the text is shared.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class OnekeyShare {
	private boolean mSsoDisabled;
	private int mNotificationIcon;
	private String mNotificationTitle;
	private String mTitle;
	private String mTitleUrl;
	private String mText;
	private String mImagePath;
	private String mUrl;
	private String mAddress;
	private boolean mSilent;

	public OnekeyShare() {
	}

	public void disableSSOWhenAuthorize() {
		mSsoDisabled = true;
	}

	/** The icon and title of the progress notification; the title also heads the chooser. */
	public void setNotification(int icon, String title) {
		mNotificationIcon = icon;
		mNotificationTitle = title;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleUrl(String titleUrl) {
		mTitleUrl = titleUrl;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public void setSilent(boolean silent) {
		mSilent = silent;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (!isEmpty(mTitle)) {
			send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		}
		String text = mText == null ? "" : mText;
		String link = !isEmpty(mUrl) ? mUrl : mTitleUrl;
		if (!isEmpty(link) && !text.contains(link)) {
			text = text.length() == 0 ? link : text + " " + link;
		}
		send.putExtra(Intent.EXTRA_TEXT, text);
		Uri image = imageUri(context);
		if (image != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, image);
			send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		Intent chooser = Intent.createChooser(send, mNotificationTitle);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}

	/** A readable Uri for the image file, or null when there is none or it cannot be shared. */
	private Uri imageUri(Context context) {
		if (isEmpty(mImagePath)) {
			return null;
		}
		File file = new File(mImagePath);
		if (!file.isFile()) {
			return null;
		}
		if (Build.VERSION.SDK_INT < 24) {
			return Uri.fromFile(file);
		}
		try {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		} catch (RuntimeException e) {
			// no FileProvider declared, or the file lies outside its paths
			return null;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
