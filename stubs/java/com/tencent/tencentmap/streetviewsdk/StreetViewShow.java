// Stand-in for the Tencent street view SDK's StreetViewShow
// (com.tencent.tencentmap.streetviewsdk), which no package registry serves. There is no
// panorama service here: showStreetView hands the listener, on the main thread, a plain text
// view naming the requested position (onViewReturn), then reports it loaded (onLoaded).
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

import java.util.Locale;

public class StreetViewShow {
	private static StreetViewShow sInstance;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private StreetViewShow() {
	}

	public static synchronized StreetViewShow getInstance() {
		if (sInstance == null) {
			sInstance = new StreetViewShow();
		}
		return sInstance;
	}

	/**
	 * radius (metres), yaw and pitch (degrees) choose the panorama and the view direction; the
	 * placeholder only shows the position.
	 */
	public void showStreetView(final Context context, final GeoPoint point, int radius,
			final StreetViewListener listener, int yaw, int pitch) {
		if (listener == null) {
			return;
		}
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				TextView view = new TextView(context);
				view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				view.setGravity(Gravity.CENTER);
				view.setText(String.format(Locale.US, "Street view at %.6f, %.6f",
						point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6));
				listener.onViewReturn(view);
				listener.onLoaded();
			}
		});
	}

	/** Drops any view not yet handed over. */
	public void destory() {
		mMainHandler.removeCallbacksAndMessages(null);
	}
}
