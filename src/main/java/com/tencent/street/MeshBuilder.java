/*
 * Builds tiled meshes for a sphere or a cube: the surface is split into tiles, each tile into a
 * grid of segments, and every tile gets its own vertex array and texture coordinates. createMesh
 * dispatches by shape and returns an anonymous Mesh whose getters index lists filled in the same
 * tile order, so tile i's vertices, UVs, indices and grid point all describe the same patch.
 * Sphere tiles each carry their own index array, while all cube tiles share one, since they have
 * the same grid layout. getUvs returns one extra UV set spanning 0 to 1 across a single tile.
 */
package com.tencent.street;

import android.graphics.Point;

import java.util.ArrayList;

public final class MeshBuilder {
	/**
	 * tilesU/tilesV count tiles across and down; segronsU/segronsV count segments per tile in each
	 * direction. A null shape throws NullPointerException from the enum switch.
	 */
	public static Mesh createMesh(ShapeType shape, int radius, int tilesU, int tilesV, int segronsU, int segronsV){
		switch (shape) {
		case CUBE:
			// For a cube, tilesU counts tiles around all six faces together, so it is split per
			// face with integer division: 12 gives 2 per face, 8 gives 1.
			tilesU /= 6;
			return createCubeMesh(radius, tilesU,  tilesV,segronsU,  segronsV);
		case SPHERE:
			return createSphereMesh(radius,tilesU,  tilesV, segronsU,  segronsV);
			
		// Any shape other than the two handled is rejected.
		default:
			throw new RuntimeException("the model type:"+shape+" is not support");
		}
	}
	/**
	 * Sphere of the given radius with totalU columns around the vertical axis and totalV rows from
	 * pole to pole; tiles are generated column-tile outer, row-tile inner, so tile index = o *
	 * tilesV2 + p.
	 */
	private static Mesh createSphereMesh(final int radius,final int tilesU2,final int tilesV2,final int segronsU2,final int segronsV2) {
		final int totalU = tilesU2 * segronsU2, totalV = tilesV2 * segronsV2;
		final int tiles = tilesU2 * tilesV2;
		final ArrayList<float[]> tileUvs = new ArrayList<float[]>();
		final float[] uvs = new float[(segronsU2 + 1) * (segronsV2 + 1) * 2];
		final ArrayList<float[]> tiles2Vertics = new ArrayList<float[]>();
		final ArrayList<short[]> tiles2Indices = new ArrayList<short[]>();
		//------------------
		float[] uv1;
		// Per-tile UVs are laid out column-major, x outer and y inner, to match the vertex order
		// built below.
		int stride1 = (segronsU2 + 1) * (segronsV2 + 1) * 2;
		int count1;
		for (int i = 0; i < tilesU2; i++) {
			for (int j = 0; j < tilesV2; j++) {
				uv1 = new float[stride1];
				tileUvs.add(uv1);
				//初始化st texrure范围
				for (int x = 0; x <= segronsU2; x++) {
					for (int y = 0; y <= segronsV2; y++) {
						count1 = (x * (segronsV2 + 1) + y) * 2;
						// u runs backwards from 1 to 0 as longitude grows; with totalU 8, segronsU
						// 4, tile i 1 and x 0, u = (8 - 4) / 8 = 0.5. v is the global row over
						// totalV.
						uv1[count1 + 0] = (float) ((double) (totalU - (i * segronsU2 + x)) / totalU);
						uv1[count1 + 1] = (float) ((double) (j * segronsV2 + y) / totalV);
					}
				}
			}
		}
		
		// Shared UV set covering one tile from u 1 to 0 and v 0 to 1, in the same column-major
		// layout.
		for (double x = 0; x <= segronsU2; x++) {
			for (double y = 0; y <= segronsV2; y++) {
				count1 = (int) (((segronsV2 + 1) * x + y) * 2);
				uvs[count1 + 0] = (float) ((segronsU2 - x) / segronsU2);
				uvs[count1 + 1] = (float) (y / segronsV2);
			}
		}
		//========================
		final double thetaStep = 2 * Math.PI / totalU;
		final double phiStep = Math.PI / totalV;
		double phi, theta;
		float x,y,z;
		Vertex3 v;
		int j1, j2, rowStart, rowEnd, k, baseIdx3;
		float[] verticsList2;
		short[] ll;
		for (int o = 0; o < tilesU2; o++) {
			j1 = segronsU2 * o;
			j2 = segronsU2 * (o + 1);
			for (int p = 0; p < tilesV2; p++) {
				// Rows are offset by half of totalV so phi runs from -pi/2 to pi/2. With totalV 4
				// and segronsV 2, tile p 0 covers rows -2 to 0 and p 1 covers 0 to 2; the boundary
				// row is generated in both tiles, duplicating its vertices.
				rowStart = segronsV2 * p - totalV / 2;
				rowEnd = (p + 1) * segronsV2 - totalV / 2;
				verticsList2 = new float[(j2 - j1 + 1) * (rowEnd - rowStart + 1) * 3];
				tiles2Vertics.add(verticsList2);
				k = 0;
				for (int col = j1; col <= j2; col++) {
					for (int row = rowStart; row <= rowEnd; row++) {
						phi = row * phiStep;
						theta = col * thetaStep;
						x = (float) (Math.cos(phi) * Math.sin(theta)) * radius;
						// y is negated so the most negative row, phi -pi/2, sits at +radius; col
						// 0, row 0 gives (0, 0, radius).
						y = -(float) Math.sin(phi) * radius;
						z = (float) (Math.cos(phi) * Math.cos(theta)) * radius;
						v = new Vertex3(x, y, z);
						verticsList2[k++] = v.x;
						verticsList2[k++] = v.y;
						verticsList2[k++] = v.z;
					}
				}
				//------------------------
				baseIdx3 = 0;
				ll = new short[(j2 - j1 + 1) * (rowEnd - rowStart + 1) * 3 * 2];
				tiles2Indices.add(ll);
				for (int col = j1; col < j2; col++) {
					for (int row = rowStart; row < rowEnd; row++) {
						// first vertex of this column
						int index = (col - j1) * (rowEnd - rowStart + 1);
						// first vertex of the next column
						int next = (col - j1 + 1) * (rowEnd - rowStart + 1);
						int offset = row - rowStart;
						
						// Each quad becomes two triangles from this column's and the next column's
						// vertices; with segronsV 2 the column stride is 3, so the first quad
						// yields (0, 3, 4) and (4, 1, 0).
						ll[baseIdx3++] = (short) (index + offset);
						ll[baseIdx3++] = (short) (next + offset);
						ll[baseIdx3++] = (short) (next + 1 + offset);
						
						// 第二个三角形
						ll[baseIdx3++] = (short) (next + 1 + offset);
						ll[baseIdx3++] = (short) (index + 1 + offset);
						ll[baseIdx3++] = (short) (index + offset);
					}
				}
			}
		}
		return new Mesh() {
			@Override
			public Point getTilePoint(int tileIndex){
				// tileIndex / tilesV2 recovers o and is mirrored like the reversed u, while
				// tileIndex % tilesV2 gives p. With tilesU2 4 and tilesV2 2, tile 3 maps to (2,
				// 1).
				int x = (tilesU2  - 1) - tileIndex / tilesV2 ;
				int y = tileIndex % tilesV2;
				return new Point(x, y);
			}
			@Override
			public ShapeType getShapeType() {
				return ShapeType.SPHERE;
			}
			
			@Override
			public float[] getTileUvs(int tileIndex) {
				return tileUvs.get(tileIndex);
			}
			
			@Override
			public short[] getTileIndices(int tileIndex) {
				return tiles2Indices.get(tileIndex);
			}
			@Override
			public float[] getTileVertices(int tileIndex) {
				return tiles2Vertics.get(tileIndex);
			}
			
			@Override
			public float[] getUvs() {
				return uvs;
			}
			@Override
			public int getTileCount() {
				return tiles;
			}
		};
	}
	
	/**
	 * Axis-aligned cube centred on the origin with edge length radiu, built from six faces of
	 * tilesU x tilesV tiles; tiles are stored face by face, and within a face row k outer, column
	 * i inner.
	 */
	private static Mesh createCubeMesh(final int radiu, final int tilesU,final int tilesV, final int segronsU,final int segronsV){
		final int tileCount = tilesU * (6) * tilesV;
		final float [] uvs = new float[(segronsU+1) * (segronsV+1) * 2];
		
		final ArrayList<float[]> tilesVertics = new ArrayList<float[]>() ;
		// The half edge is computed in float: radius 5 gives ±2.5, matching the full 5 that the
		// tile lengths below use.
		float m = radiu / 2f ,n = -m;
		// Per-segment step: the edge divided by the total segments along that direction; the W
		// step equals the U step and is used on the top and bottom faces.
		float partUStride = Math.abs(n - m) / (tilesU * segronsU);
		float partVStride = Math.abs(m - n) / (tilesV * segronsV);
		float partWStride = Math.abs(m - n) / (tilesU * segronsU);
		
		// Width and height of one tile along the edge, used to offset each tile's first vertex.
		float partUStrideLength = radiu / (float)tilesU;
		float partVStrideLength = radiu / (float)tilesV;
		
		float tileVertics[];
		int baseIdx3;
		float v0Y,v0Z;
		
		//BACK==========================================================
		for (int k = 0; k < tilesV; k++) {
			v0Y = m - k * partVStrideLength;
			for (int i = 0; i < tilesU; i++) {
				// init vertics position float array
				tileVertics = new float[(segronsU+1) * (segronsV+1) * 3];
				tilesVertics.add(tileVertics);
				baseIdx3 = 0;
				for (int y = 0;y <= segronsV;y++) {
					for (int x = 0;x <= segronsU; x++) {
						//x
						v0Z = n + i * partUStrideLength + ( x * partUStride);
						tileVertics[ baseIdx3++] = v0Z;
						
						//y
						v0Z = v0Y -  ( y * partVStride);
						tileVertics[ baseIdx3++] = v0Z;
						//z
						tileVertics[ baseIdx3++] = n;
					}
				}
			}
		}
		
		//RIGHT==========================================================
		for (int k = 0; k < tilesV; k++) {
			v0Y = m - k * partVStrideLength;
			for (int i = 0; i < tilesU; i++) {
				// init vertics position float array
				tileVertics = new float[(segronsU+1) * (segronsV+1) * 3];
				tilesVertics.add(tileVertics);
				baseIdx3 = 0;
				for (int y = 0;y <= segronsV;y++) {
					for (int x = 0;x <= segronsU; x++) {
						tileVertics[ baseIdx3++] = m;
						//y
						v0Z = v0Y -  ( y * partVStride);
						tileVertics[ baseIdx3++] = v0Z;
						//z
						v0Z = n + i * partUStrideLength + ( x * partUStride);
						tileVertics[ baseIdx3++] = v0Z;
					}
				}
			}
		}
		
		//FRONT==========================================================
		for (int k = 0; k < tilesV; k++) {
			v0Y = m - k * partVStrideLength;
			for (int i = 0; i < tilesU; i++) {
				// init vertics position float array
				tileVertics = new float[(segronsU+1) * (segronsV+1) * 3];
				tilesVertics.add(tileVertics);
				baseIdx3 = 0;
				for (int y = 0;y <= segronsV;y++) {
					for (int x = 0;x <= segronsU; x++) {
						//x
						v0Z = m - i * partUStrideLength - ( x * partUStride );
						tileVertics[ baseIdx3++] = v0Z;
						
						//y
						v0Z = v0Y -  ( y * partVStride);
						tileVertics[ baseIdx3++] = v0Z;
						//z
						tileVertics[ baseIdx3++] = m;
					}
				}
			}
		}
		
		//LEFT==========================================================
		for (int k = 0; k < tilesV; k++) {
			v0Y = m - k * partVStrideLength;
			for (int i = 0; i < tilesU; i++) {
				// init vertics position float array
				tileVertics = new float[(segronsU+1) * (segronsV+1) * 3];
				tilesVertics.add(tileVertics);
				baseIdx3 = 0;
				for (int y = 0;y <= segronsV;y++) {
					for (int x = 0;x <= segronsU; x++) {
						tileVertics[ baseIdx3++] = n;
						//y
						v0Z = v0Y -  ( y * partVStride);
						tileVertics[ baseIdx3++] = v0Z;
						//z
						v0Z = m - i * partUStrideLength-( x * partUStride);
						tileVertics[ baseIdx3++] = v0Z;
					}
				}
			}
		}
		
		//TOP==========================================================
		for (int k = 0; k < tilesV; k++) {
			v0Y = m - k * partVStrideLength;
				for (int i = 0; i < tilesU; i++) {
					// init vertics position float array
					tileVertics = new float[(segronsU+1) * (segronsV+1) * 3];
					tilesVertics.add(tileVertics);
					baseIdx3 = 0;
					for (int y = 0;y <= segronsV;y++) {
						for (int x = 0;x <= segronsU; x++) {
							v0Z = n + i * partUStrideLength + ( x * partUStride);
							tileVertics[ baseIdx3++] = v0Z;
							tileVertics[ baseIdx3++] = m;
							v0Z = v0Y-( y * partWStride) ;
							tileVertics[ baseIdx3++] = v0Z;
						}
					}
				}
			}
		
		//DOWN==========================================================
		for (int k = 0; k < tilesV; k++) {
			v0Y = n + k * partVStrideLength;
			for (int i = 0; i < tilesU; i++) {
				// init vertics position float array
				tileVertics = new float[(segronsU+1) * (segronsV+1) * 3];
				tilesVertics.add(tileVertics);
				baseIdx3 = 0;
				for (int y = 0;y <= segronsV;y++) {
					for (int x = 0;x <= segronsU; x++) {
						v0Z = n +i * partUStrideLength + ( x * partWStride);
						tileVertics[ baseIdx3++] = v0Z;
						tileVertics[ baseIdx3++] = n;
						v0Z = v0Y + ( y * partWStride);
						tileVertics[ baseIdx3++] = v0Z;
					}
				}
			}
		}
		
		
		// One index list serves every cube tile because all of them use the same row-major grid,
		// segronsU + 1 vertices wide.
		short[]indices = new short[6 * segronsV * segronsU];
		
		
		int  temp1,temp2;
		int index = 0;
		for(int row =0; row < segronsV; row++) {
			for(int column = 0; column < segronsU; column++) {
				// 定位第一点
				temp1 = (row * (segronsU+1)) + column;
				// 定位第二点
				temp2 = temp1 + 1;
				int t3 = (row+1) * (segronsU+1) + column;
				
				// temp1 is the quad's top-left, temp2 its right neighbour and t3 the vertex below
				// temp1; with segronsU 2 the first quad gives (1, 0, 3) and (3, 4, 1).
				indices[index ++] = (short)temp2;
				indices[index ++] = (short)temp1;
				indices[index ++] = (short)t3;
				
				// 第二个三角形
				indices[index ++] = (short)t3;
				indices[index ++] = (short)(t3 + 1);
				indices[index ++] = (short)temp2;
				
			}
		}
		
		//=================================================
		final short[] ind = indices;
		
		// texture coordinates shared by every tile
		int uvIdx = 0;
		// Row-major, y outer and x inner, matching the cube vertex grid.
		for (int y = 0; y <= segronsV; y++) {
			for (int x = 0; x <= segronsU; x++) {
				uvs[uvIdx++] = x / (float) segronsU;
				uvs[uvIdx++] = y / (float) segronsV;
			}
		}
		
		// per-tile texture coordinates across all six faces
		float [] uv;
		
		int count ;

		//------------------
		final int totalUStrideLength = tilesU * segronsU;
		final float totalUV = tilesV * segronsV,
				totalFace = tilesU * (6) * segronsU;
		
		int tempU,tempV ;
		final ArrayList<float[]> tileUvs = new ArrayList<float[]>();
		int tileUOffset,tileVOffset;
		// Same face, row, column order as the vertex loops, so tileUvs and tilesVertics line up by
		// index.
		for (int face = 0; face < 6; face++) {
		for (int row = 0; row < tilesV; row++) {
			
			tileVOffset = row * segronsV;
			 for (int col = 0; col < tilesU; col++) {
				 tileUOffset = col * segronsU + totalUStrideLength*face;
					uv = new float[(segronsV+1) * (segronsU+1) * 2];
					count = 0;
				tileUvs.add(uv);
				
				//初始化st texrure范围
				for(int y = 0;y <= segronsV;y++){
					for (int x = 0; x <= segronsU; x++) {
						//u轴
						tempU = x + tileUOffset;
						
						// tempU is an int divided by a float, so the division is done in floating
						// point; with tilesU 1 and segronsU 4, face 2 at x 0 gives 8 / 24 = 1/3.
						uv[count++] =  tempU / totalFace;
						
						//v轴
						tempV = y + tileVOffset;
						uv[count++] =  tempV / totalUV; 
					}
				}
			}
		}
		}
		//------------------------
		return new Mesh() {
			@Override
			public Point getTilePoint(int tileIndex){
				final int tilesPer = tilesU * tilesV;
				// x counts tiles across the unrolled strip of faces, y the row within the face;
				// with tilesU 2 and tilesV 2, tile 6 is face 1, row 1, column 0, giving (2, 1).
				int x = (tileIndex/tilesPer )*tilesU + tileIndex%tilesU;
				
				int y = (tileIndex%tilesPer) / tilesU;
				new StringBuilder("point key:").append(x).append(",").append(y);
				
				return new Point(x,y);
			}
			
			@Override
			public ShapeType getShapeType() {
				return ShapeType.CUBE;
			}
			
			@Override
			public float[] getTileUvs(int tileIndex) {
				return tileUvs.get(tileIndex);
			}
			
			@Override
			public short[] getTileIndices(int tileIndex) {
				// Every tile gets the same array, so changing it changes all tiles.
				return ind;
			}
			@Override
			public float[] getTileVertices(int tileIndex) {
				return tilesVertics.get(tileIndex);
			}
			
			@Override
			public float[] getUvs() {
				return uvs;
			}
			@Override
			public int getTileCount() {
				return tileCount;
			}
		};	
	}

}
