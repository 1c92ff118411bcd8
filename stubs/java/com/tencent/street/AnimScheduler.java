// Stand-in for the street view renderer's AnimScheduler (com.tencent.street), which no package
// registry serves: would ask the GL view that shows the drawables for another frame; the
// placeholder street view sets none, so no frame is asked for.
package com.tencent.street;

import android.opengl.GLSurfaceView;

public class AnimScheduler {
	private static AnimScheduler sInstance;

	private GLSurfaceView mView;

	public static synchronized AnimScheduler getInstance() {
		if (sInstance == null) {
			sInstance = new AnimScheduler();
		}
		return sInstance;
	}

	/** Renders again after delayMillis; without a view there is nothing to render. */
	public void requestRender(int delayMillis) {
		final GLSurfaceView view = mView;
		if (view != null) {
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.requestRender();
				}
			}, delayMillis);
		}
	}
}
