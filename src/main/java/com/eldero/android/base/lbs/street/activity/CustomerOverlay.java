package com.eldero.android.base.lbs.street.activity;

import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

/**
 * 街景覆盖物: the markers SosoStreeViewActivity hands to the street view through getOverlay().
 * It adds no marker of its own, so the street view shows none.
 */
public class CustomerOverlay extends ItemizedOverlay {

	public CustomerOverlay() {
		super();
	}
}
