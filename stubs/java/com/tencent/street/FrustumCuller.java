// Stand-in for the street view renderer's FrustumCuller (com.tencent.street), which no package
// registry serves: whether any part of a vertex set can lie inside the view frustum.
package com.tencent.street;

import java.util.List;

public final class FrustumCuller {
	private FrustumCuller() {
	}

	/**
	 * planes holds rows {a, b, c, d} in the vertices' own space, each with the inside where
	 * a*x + b*y + c*z + d >= 0. The set is culled only when every vertex is outside one plane.
	 */
	public static boolean isVisible(float[][] planes, List<Vertex3> vertices) {
		for (float[] p : planes) {
			boolean anyInside = false;
			for (Vertex3 v : vertices) {
				if (p[0] * v.x + p[1] * v.y + p[2] * v.z + p[3] >= 0) {
					anyInside = true;
					break;
				}
			}
			if (!anyInside) {
				return false;
			}
		}
		return true;
	}
}
