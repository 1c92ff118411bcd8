// Stand-in for the street view renderer's AnimGL (com.tencent.street.animation), which no
// package registry serves: a timed animation that changes GL state before a drawable draws.
package com.tencent.street.animation;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnimGL {
	private final long mDuration;
	private long mStartTime = -1;

	protected AnimGL(long durationMillis) {
		mDuration = durationMillis;
	}

	public void start() {
		mStartTime = SystemClock.uptimeMillis();
	}

	public boolean isFinished() {
		return mStartTime < 0 || getProgress() >= 1f;
	}

	/** 0 at start() to 1 after the duration. */
	protected float getProgress() {
		if (mDuration <= 0) {
			return 1f;
		}
		return Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) mDuration);
	}

	/** Applies the animation's state for the current progress. */
	public abstract void draw(GL10 gl);
}
