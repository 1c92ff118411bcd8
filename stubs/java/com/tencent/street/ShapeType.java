// Stand-in for the street view renderer's ShapeType (com.tencent.street), which no package
// registry serves: the panorama models MeshBuilder can build.
package com.tencent.street;

public enum ShapeType {
	CUBE, SPHERE
}
