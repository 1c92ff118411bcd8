// Stand-in for the Tencent XG push SDK's XGPushShowedResult (com.tencent.android.tpush),
// which no package registry serves: a notification that has been shown.
// The project's code reads none of its fields.
package com.tencent.android.tpush;

public class XGPushShowedResult {
	XGPushShowedResult() {
	}
}
