// Stand-in for the street view renderer's Triangle (com.tencent.street), which no package
// registry serves: three vertices, flattened for HitTester.
package com.tencent.street;

public class Triangle {
	private final Vertex3 a;
	private final Vertex3 b;
	private final Vertex3 c;

	public Triangle(Vertex3 a, Vertex3 b, Vertex3 c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}

	/** x, y, z of the three corners in order. */
	public float[] toArray() {
		return new float[] { a.x, a.y, a.z, b.x, b.y, b.z, c.x, c.y, c.z };
	}
}
