// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), which no package registry
// serves: the signed-in account of one Platform (user id, nickname, icon, ...), empty while
// no account is signed in.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
	private final HashMap<String, String> mValues = new HashMap<String, String>();

	PlatformDb() {
	}

	public String get(String key) {
		return mValues.get(key);
	}

	public String getUserId() {
		return mValues.get("userID");
	}

	public String getUserIcon() {
		return mValues.get("icon");
	}

	void signIn(String userId, String nickname, String icon) {
		mValues.put("userID", userId);
		mValues.put("nickname", nickname);
		mValues.put("icon", icon);
	}

	void clear() {
		mValues.clear();
	}
}
