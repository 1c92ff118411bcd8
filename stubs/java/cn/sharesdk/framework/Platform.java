// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no package registry serves:
// one third-party sign-in platform. No sign-in service is reachable here, so authorize()
// reports onError to the listener on the main thread, and no account is ever stored.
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
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(Platform.this, ACTION_AUTHORIZING, new IllegalStateException(
						"sign-in service " + getName() + " is not available here"));
			}
		});
	}

	public PlatformDb getDb() {
		return mDb;
	}
}
