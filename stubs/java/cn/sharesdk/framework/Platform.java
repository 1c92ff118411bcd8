// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no package registry serves:
// one third-party sign-in platform. No sign-in service is reachable here: authorize() signs in
// the account that ShareSDK.setSignInAccount gave for this platform (what the user would enter on
// the platform's sign-in page) and reports onComplete, or reports onError when none was given;
// either on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
	/** The action code handed to the listener for authorize(). */
	public static final int ACTION_AUTHORIZING = 1;

	private final Context mContext;
	private final PlatformDb mDb = new PlatformDb();
	private PlatformActionListener mListener;
	private boolean mSsoDisabled;

	protected Platform(Context context) {
		mContext = context;
	}

	public abstract String getName();

	/** Whether an account is signed in. */
	public boolean isValid() {
		String userId = mDb.getUserId();
		return userId != null && userId.length() > 0;
	}

	public void removeAccount() {
		mDb.clear();
	}

	/** true: sign in through the platform's web page instead of its installed app. */
	public void SSOSetting(boolean disabled) {
		mSsoDisabled = disabled;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void authorize() {
		final PlatformActionListener listener = mListener;
		if (listener == null) {
			return;
		}
		final String[] account = ShareSDK.signInAccount(getName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (account != null) {
					mDb.signIn(account[0], account[1], account[2]);
					listener.onComplete(Platform.this, ACTION_AUTHORIZING, new java.util.HashMap<String, Object>());
					return;
				}
				listener.onError(Platform.this, ACTION_AUTHORIZING, new IllegalStateException(
						"sign-in service " + getName() + " is not available here"));
			}
		});
	}

	public PlatformDb getDb() {
		return mDb;
	}
}
