// Stand-in for the street view renderer's Vertex3 (com.tencent.street), which no package
// registry serves: a point in 3D.
package com.tencent.street;

public class Vertex3 {
	public float x;
	public float y;
	public float z;

	public Vertex3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** This point (w = 1) multiplied by a column-major 4x4 matrix, as android.opengl.Matrix keeps them. */
	public Vertex3 transform(float[] m) {
		float w = m[3] * x + m[7] * y + m[11] * z + m[15];
		if (w == 0) {
			w = 1;
		}
		return new Vertex3((m[0] * x + m[4] * y + m[8] * z + m[12]) / w,
				(m[1] * x + m[5] * y + m[9] * z + m[13]) / w,
				(m[2] * x + m[6] * y + m[10] * z + m[14]) / w);
	}
}
