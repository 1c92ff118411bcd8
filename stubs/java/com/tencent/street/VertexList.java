// Stand-in for the street view renderer's VertexList (com.tencent.street), which no package
// registry serves: the vertices of one drawable, in index order.
package com.tencent.street;

import java.util.ArrayList;
import java.util.List;

public class VertexList {
	private final List<Vertex3> mVertices = new ArrayList<Vertex3>();

	public void add(Vertex3 vertex) {
		mVertices.add(vertex);
	}

	public Vertex3 get(int index) {
		return mVertices.get(index);
	}

	public List<Vertex3> getVertices() {
		return mVertices;
	}
}
