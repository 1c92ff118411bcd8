// Stand-in for the street view renderer's HitTester (com.tencent.street), which no package
// registry serves: whether a screen point falls inside a triangle given in eye space.
package com.tencent.street;

public final class HitTester {
	private HitTester() {
	}

	/**
	 * Projects the three corners with the projection matrix (column-major) into the viewport
	 * {x, y, width, height}, with window y growing downward like touch coordinates, and tests
	 * the point against the projected triangle.
	 */
	public static boolean hitTest(float x, float y, float[] triangle, float[] projection, int[] viewport) {
		float[] sx = new float[3];
		float[] sy = new float[3];
		for (int i = 0; i < 3; i++) {
			Vertex3 clip = new Vertex3(triangle[i * 3], triangle[i * 3 + 1], triangle[i * 3 + 2]).transform(projection);
			sx[i] = viewport[0] + (clip.x + 1) / 2 * viewport[2];
			sy[i] = viewport[1] + (1 - clip.y) / 2 * viewport[3];
		}
		float d1 = side(x, y, sx[0], sy[0], sx[1], sy[1]);
		float d2 = side(x, y, sx[1], sy[1], sx[2], sy[2]);
		float d3 = side(x, y, sx[2], sy[2], sx[0], sy[0]);
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		return !(negative && positive);
	}

	private static float side(float px, float py, float ax, float ay, float bx, float by) {
		return (px - bx) * (ay - by) - (ax - bx) * (py - by);
	}
}
