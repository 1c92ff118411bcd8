// Stand-in for the Tencent XG push SDK's XGPushTextMessage (com.tencent.android.tpush),
// which no package registry serves: a pass-through message that shows no notification.
// The project's code reads none of its fields.
package com.tencent.android.tpush;

public class XGPushTextMessage {
	XGPushTextMessage() {
	}
}
