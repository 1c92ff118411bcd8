// Stand-in for the Tencent XG push SDK's XGPushClickedResult (com.tencent.android.tpush), which
// no package registry serves: what the user did with a shown notification (action type 0 =
// clicked) and the message's custom content (a JSON text).
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final long actionType;
	private final String customContent;

	XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent == null ? "" : customContent;
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
