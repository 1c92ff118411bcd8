// Stand-in for the street view renderer's Mesh type (com.tencent.street), which no package
// registry serves: a model split into tiles, each with its own vertices, UVs and indices, as
// MeshBuilder builds it.
package com.tencent.street;

import android.graphics.Point;

public interface Mesh {
	/** The tile's column and row in the panorama texture grid. */
	Point getTilePoint(int tileIndex);

	ShapeType getShapeType();

	float[] getTileUvs(int tileIndex);

	short[] getTileIndices(int tileIndex);

	float[] getTileVertices(int tileIndex);

	float[] getUvs();

	int getTileCount();
}
