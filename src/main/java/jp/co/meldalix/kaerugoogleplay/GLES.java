package jp.co.meldalix.kaerugoogleplay;

import android.opengl.GLES20;

/**
 * Static shader state shared by the drawing code: the model matrix and the handles of the
 * shader's position and UV attributes, its texture sampler and its matrix uniform.
 */
class GLES {
	public static float[] mMatrix = new float[16];

	public static int positionHandle;
	public static int uvHandle;
	public static int texHandle;
	public static int matrixHandle;

	/**
	 * Loads mMatrix into the shader's matrix uniform; call it on the GL thread.
	 */
	public static void updateMatrix() {
		GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mMatrix, 0);
	}
}
