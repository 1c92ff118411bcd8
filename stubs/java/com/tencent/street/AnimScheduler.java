// Stand-in for the street view renderer's AnimScheduler (com.tencent.street), which no package
// registry serves: asks the GL view that shows the drawables for another frame.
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

	public void setView(GLSurfaceView view) {
		mView = view;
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
