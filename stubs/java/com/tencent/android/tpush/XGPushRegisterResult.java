// Stand-in for the Tencent XG push SDK's XGPushRegisterResult (com.tencent.android.tpush),
// which no package registry serves: the outcome of a device registration.
// The project's code reads none of its fields.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	XGPushRegisterResult() {
	}
}
