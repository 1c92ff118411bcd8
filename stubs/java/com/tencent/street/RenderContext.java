// Stand-in for the street view renderer's RenderContext (com.tencent.street), which no package
// registry serves: the camera (view) and projection matrices and the viewport of the current
// frame: identity and 0-sized, as the placeholder street view renders no frame.
package com.tencent.street;

import android.opengl.Matrix;

public class RenderContext {
	private static RenderContext sInstance;

	private final float[] mViewMatrix = new float[16];
	private final float[] mProjectionMatrix = new float[16];
	private final int[] mViewport = new int[4];

	private RenderContext() {
		Matrix.setIdentityM(mViewMatrix, 0);
		Matrix.setIdentityM(mProjectionMatrix, 0);
	}

	public static synchronized RenderContext getInstance() {
		if (sInstance == null) {
			sInstance = new RenderContext();
		}
		return sInstance;
	}

	/** view * model, the matrix taking model space into eye space. */
	public float[] getModelViewMatrix(float[] modelMatrix) {
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, mViewMatrix, 0, modelMatrix, 0);
		return result;
	}

	public float[] getProjectionMatrix() {
		return mProjectionMatrix;
	}

	public int[] getViewport() {
		return mViewport;
	}

	/**
	 * The six clip planes (left, right, bottom, top, near, far) of projection * view * model,
	 * as rows {a, b, c, d} in model space, for FrustumCuller.
	 */
	public float[][] getFrustumPlanes(float[] modelMatrix) {
		float[] mvp = new float[16];
		Matrix.multiplyMM(mvp, 0, mProjectionMatrix, 0, getModelViewMatrix(modelMatrix), 0);
		float[][] planes = new float[6][4];
		for (int i = 0; i < 3; i++) {
			for (int k = 0; k < 4; k++) {
				// row 3 of the matrix plus or minus row i (column-major: element (r, c) = m[c * 4 + r])
				planes[i * 2][k] = mvp[k * 4 + 3] + mvp[k * 4 + i];
				planes[i * 2 + 1][k] = mvp[k * 4 + 3] - mvp[k * 4 + i];
			}
		}
		return planes;
	}
}
