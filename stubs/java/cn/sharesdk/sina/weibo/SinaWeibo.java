// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo), which no package registry
// serves: the Sina Weibo sign-in platform, named by NAME.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
