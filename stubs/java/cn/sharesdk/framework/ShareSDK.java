// Stand-in for ShareSDK's ShareSDK entry class (cn.sharesdk.framework), which no package
// registry serves: hands out the Platform for a platform name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public final class ShareSDK {
	private static boolean sRemoveCookieOnAuthorize;
	private static final java.util.Map<String, String[]> sAccounts = new java.util.HashMap<String, String[]>();

	private ShareSDK() {
	}

	/** The platform named by one of the NAME constants, or null for an unknown name. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(context);
		} else if (QQ.NAME.equals(name)) {
			return new QQ(context);
		}
		return null;
	}

	/**
	 * The account a user signs in with on the named platform's sign-in page (user id, nickname,
	 * icon URL); a null userId takes it away, so that sign-in fails again.
	 */
	public static synchronized void setSignInAccount(String name, String userId, String nickname, String icon) {
		if (userId == null) {
			sAccounts.remove(name);
		} else {
			sAccounts.put(name, new String[] { userId, nickname, icon });
		}
	}

	static synchronized String[] signInAccount(String name) {
		return sAccounts.get(name);
	}

	/** true: the web sign-in page forgets the last account's cookies. */
	public static void removeCookieOnAuthorize(boolean remove) {
		sRemoveCookieOnAuthorize = remove;
	}
}
