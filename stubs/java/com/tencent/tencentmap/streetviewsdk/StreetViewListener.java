// Stand-in for the Tencent street view SDK's StreetViewListener
// (com.tencent.tencentmap.streetviewsdk), which no package registry serves: the callbacks of
// StreetViewShow.showStreetView.
package com.tencent.tencentmap.streetviewsdk;

import android.view.View;

import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

public interface StreetViewListener {
	void onViewReturn(View view);

	void onLoaded();

	void onNetError();

	void onDataError();

	void onAuthFail();

	ItemizedOverlay getOverlay();
}
