// Stand-in for the Tencent street view SDK's ItemizedOverlay
// (com.tencent.tencentmap.streetviewsdk), which no package registry serves: the base of the
// markers a StreetViewListener can hand to the street view. The stand-in draws none.
package com.tencent.tencentmap.streetviewsdk.overlay;

public class ItemizedOverlay {
	public ItemizedOverlay() {
	}
}
