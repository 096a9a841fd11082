/*
 * Edits a 4x4 OpenGL texture matrix in place, flipping or rotating texture coordinates about the
 * centre (0.5, 0.5).
 */
package app.support;

import android.opengl.Matrix;

public abstract class TextureMatrixUtil {
	public static void flipVertically(float[] matrix) {
		// Calls post-multiply, so a point is moved by -0.5 first, then scaled, then moved back.
		// For example, v = 0 becomes 1 and v = 0.25 becomes 0.75.
		Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f);
		Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
		Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f);
	}

	public static void rotateTexCoords(float[] transformMatrix, float degree) {
		Matrix.translateM(transformMatrix, 0, 0.5f, 0.5f, 0.0f);
		// The angle is in degrees, around the z axis, about the texture centre.
		Matrix.rotateM(transformMatrix, 0, degree, 0.0f, 0.0f, 1.0f);
		Matrix.translateM(transformMatrix, 0, -0.5f, -0.5f, 0.0f);
	}
}
