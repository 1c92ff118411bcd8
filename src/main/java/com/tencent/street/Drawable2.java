/*
 * Base for fixed-function OpenGL ES drawables that keep two copies of their geometry: direct
 * native-order NIO buffers that GL draws from, and a Java-side vertex list and index array that
 * testHint and isVisibility read. Subclasses must call setVertices and setIndices (and optionally
 * setTextureCoordinates, setColors, setColor) before drawing, then position themselves through
 * loadIdentity, translatef, rotatef and scalef, which change the GL matrix and mModelMatrix
 * together. testHint and isVisibility read mModelMatrix, so they only match what was drawn if
 * those helpers were used instead of raw GL calls.
 */
package com.tencent.street;

import android.opengl.Matrix;

import com.tencent.street.animation.AnimGL;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class Drawable2 {
	protected static final int TEXTURE_NOT_EXIST = 0;


	private FloatBuffer mVerticesBuffer;
	private ShortBuffer mIndicesBuffer;
	/**
	 * Stays -1 until setIndices runs; it is the count passed to every glDrawElements call.
	 */
	private int mNumOfIndices = -1;
	private FloatBuffer mTextureBuffer;
	private FloatBuffer mColorBuffer;

	/**
	 * Java copy of the positions from setVertices; testHint looks up triangle corners in it by
	 * index and the frustum test reads all of its vertices.
	 */
	protected VertexList mVertexList;

	/**
	 * Constant colour set by setColor and applied by drawWithTexture; defaults to opaque white.
	 */
	private final float mRGBA[] = { 1.0f, 1.0f, 1.0f, 1.0f };
	private final float mBorderRGBA[] = { 1.0f, 1.0f, 1.0f, 1.0f };

	private AnimGL mAnimation;

	/**
	 * The same array passed to setIndices, not a copy; testHint walks it three entries per
	 * triangle.
	 */
	private short[] mIndices;

	/**
	 * Column-major 4x4 matrix that mirrors the GL model transform applied through the helper
	 * methods below; starts as identity.
	 */
	protected float[] mModelMatrix = new float[16];

	public Drawable2() {
		Matrix.setIdentityM(mModelMatrix, 0);
	}

	/**
	 * Replaces any earlier animation, starts the new one and asks the scheduler for rendering so
	 * its frames get drawn.
	 */
	public void startAnim(AnimGL anim) {
		mAnimation = anim;
		anim.start();
		AnimScheduler.getInstance().requestRender(20);
	}

	/**
	 * Draws the index list twice from the vertex buffer: once as filled triangles in rgba, then as
	 * GL_LINES in rgba2. Both arrays need at least four entries, and setVertices and setIndices
	 * must have run.
	 */
	public void drawMesh(GL10 gl, float[] rgba, float[] rgba2) {
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesBuffer);

		gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
		gl.glDrawElements(GL10.GL_TRIANGLES, mNumOfIndices,
				GL10.GL_UNSIGNED_SHORT, mIndicesBuffer);

		gl.glColor4f(rgba2[0], rgba2[1], rgba2[2], rgba2[3]);
		gl.glDrawElements(GL10.GL_LINES, mNumOfIndices,
				GL10.GL_UNSIGNED_SHORT, mIndicesBuffer);
	}

	/**
	 * Lets the current animation issue its GL calls before the draw; a finished animation stays
	 * referenced but is skipped, and with none set nothing happens.
	 */
	private void doAnimStuff(GL10 gl) {
		if (mAnimation != null) {
			if (!mAnimation.isFinished()) {
				mAnimation.draw(gl);
			}
		}
	}

	/**
	 * Subclasses return false to make testHint report no hit without touching the geometry.
	 */
	protected boolean canbeTestHint() {
		return true;
	}
	/**
	 * Needs setVertices and setIndices first. Each triangle is moved into eye space, where OpenGL
	 * looks down -z, so a triangle with all z > 0 lies behind the viewer. Such a triangle is
	 * skipped.
	 */
	public boolean testHint(float x, float y) {
		if (canbeTestHint()) {
			// Vertices are moved by the matrix RenderContext builds from mModelMatrix, so the test
			// follows the last transform applied through translatef, rotatef and scalef.
			float[] modelMatrix = RenderContext.getInstance().getModelViewMatrix(mModelMatrix);
			// Integer division: one or two trailing indices that do not complete a triangle are
			// ignored; the first triangle that hits ends the search.
			for (int i = 0; i < mIndices.length/3; i++) {
				// jump to a-vertex
				int triangleOffset = i*3;
				int aIdx = 	triangleOffset + 0;
				int bIdx = 	triangleOffset + 1;
				int cIdx = 	triangleOffset + 2;
				
				short a = 	mIndices[aIdx];
				short b = 	mIndices[bIdx];
				short c = 	mIndices[cIdx];
				
				Vertex3 v1 = mVertexList.get(a);
				Vertex3 v2 = mVertexList.get(b);
				Vertex3 v3 = mVertexList.get(c);
				
				v1 = v1.transform(modelMatrix);
				v2 = v2.transform(modelMatrix);
				v3 = v3.transform(modelMatrix);
				if (v1.z > 0 && v2.z > 0 && v3.z > 0) {
					continue;
				}
				boolean hint;
				// The eye-space triangle is projected with the shared projection matrix and
				// viewport and tested against the screen point.
				hint = HitTester.hitTest(x, y, new Triangle(v1, v2, v3).toArray(), RenderContext.getInstance().getProjectionMatrix(), RenderContext.getInstance().getViewport());
				if (hint) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Texture 0 means no texture and draws untextured. The vertex pointer and constant colour are
	 * set first; a per-vertex colour array, when present, replaces the constant colour for this
	 * draw.
	 */
	protected final void drawWithTexture(GL10 gl, int texture) {

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesBuffer);
		gl.glColor4f(mRGBA[0], mRGBA[1], mRGBA[2], mRGBA[3]);

		if (mColorBuffer != null) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, mColorBuffer);
		}
		
		// Runs after the pointers and colour are set, so any GL state the animation sets applies
		// to the draw calls below.
		doAnimStuff(gl);

		if (texture != TEXTURE_NOT_EXIST) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
			gl.glDrawElements(GL10.GL_TRIANGLES, mNumOfIndices,
					GL10.GL_UNSIGNED_SHORT, mIndicesBuffer);

			// Texture state and, further down, the colour array are switched off again so the next
			// drawable does not inherit them.
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		} else {
			gl.glDrawElements(GL10.GL_TRIANGLES, mNumOfIndices,
					GL10.GL_UNSIGNED_SHORT, mIndicesBuffer);
		}

		if (mColorBuffer != null) {
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}

	}

	/**
	 * loadIdentity and the three helpers below each apply the same operation to the GL matrix and
	 * to mModelMatrix, post-multiplying both, so the CPU copy stays in step; calling the gl
	 * methods directly leaves hit testing and culling with a different matrix.
	 */
	protected void loadIdentity(GL10 gl) {
		gl.glLoadIdentity();
		Matrix.setIdentityM(mModelMatrix, 0);
	}

	protected void translatef(GL10 gl, float x, float y, float z) {
		gl.glTranslatef(x, y, z);

		Matrix.translateM(mModelMatrix, 0, x, y, z);
	}

	protected void rotatef(GL10 gl, float angle, int x, int y, int z) {
		gl.glRotatef(angle, x, y, z);

		Matrix.rotateM(mModelMatrix, 0, angle, x, y, z);
	}

	protected void scalef(GL10 gl, float x, float y, float z) {
		gl.glScalef(x, y, z);

		Matrix.scaleM(mModelMatrix, 0, x, y, z);
	}

	/**
	 * Input is x,y,z triples read three per pass, so a length that is not a multiple of three
	 * overruns the array. Both the vertex list and the GL buffer are rebuilt on each call.
	 */
	protected void setVertices(float[] vertices) {
		mVertexList = new VertexList();
		for (int i = 0; i < vertices.length;) {
			float tx = vertices[i++];
			float ty = vertices[i++];
			float tz = vertices[i++];
			
			Vertex3 vertex3 = new Vertex3(tx, ty, tz);
			mVertexList.add(vertex3);
		}
		ByteBuffer byteBuf = ByteBuffer
				.allocateDirect(vertices.length * 4);
		// Direct buffer in native byte order, four bytes per float, as GL reads it; position is
		// rewound to 0 so drawing starts at the first vertex.
		byteBuf.order(ByteOrder.nativeOrder());
		mVerticesBuffer = byteBuf.asFloatBuffer();
		mVerticesBuffer.put(vertices);
		mVerticesBuffer.position(0);

	}

	protected void setIndices(short[] indices) {
		// Indices refer to vertices in setVertices order, two bytes each, and are drawn as
		// unsigned shorts.
		mIndices = indices;
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(indices.length * 2);
		byteBuf.order(ByteOrder.nativeOrder());
		mIndicesBuffer = byteBuf.asShortBuffer();
		mIndicesBuffer.put(indices);
		mIndicesBuffer.position(0);

		mNumOfIndices = indices.length;
	}

	protected void setTextureCoordinates(float[] textureCoords) {
		ByteBuffer byteBuf = ByteBuffer
				.allocateDirect(textureCoords.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mTextureBuffer = byteBuf.asFloatBuffer();
		mTextureBuffer.put(textureCoords);
		mTextureBuffer.position(0);
	}

	/**
	 * Uses the buffer as given; its position must already be where GL should start reading.
	 */
	protected void setTextureBuffer(FloatBuffer textureBuffer) {
		mTextureBuffer = textureBuffer;
	}

	protected void setColor(float red, float green, float blue, float alpha) {
		mRGBA[0] = red;
		mRGBA[1] = green;
		mRGBA[2] = blue;
		mRGBA[3] = alpha;
	}

	protected void setBorderColor(float red, float green, float blue,
			float alpha) {
		mBorderRGBA[0] = red;
		mBorderRGBA[1] = green;
		mBorderRGBA[2] = blue;
		mBorderRGBA[3] = alpha;
	}

	/**
	 * Four floats per vertex, RGBA; once set, drawWithTexture uses it instead of the constant
	 * colour.
	 */
	protected void setColors(float[] colors) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(colors.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		mColorBuffer = byteBuf.asFloatBuffer();
		mColorBuffer.put(colors);
		mColorBuffer.position(0);
	}

	/**
	 * Culls with caller-supplied frustum planes; the no-argument form below asks RenderContext for
	 * planes built from mModelMatrix.
	 */
	protected boolean isVisibility(float modelMatrix[][]) {
		return FrustumCuller.isVisible(modelMatrix, mVertexList.getVertices());
	}

	protected boolean isVisibility() {
		float modelMatrix[][] = RenderContext.getInstance().getFrustumPlanes(mModelMatrix);
		return FrustumCuller.isVisible(modelMatrix, mVertexList.getVertices());
	}
}
