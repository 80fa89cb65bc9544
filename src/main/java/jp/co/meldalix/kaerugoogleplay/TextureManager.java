/*
 * Turns an existing Bitmap into an OpenGL ES 2.0 texture bound on unit 0, uploaded in the bitmap's
 * own format with nearest filtering, and returns the new id. Call it where a GL context is
 * current; the bitmap is not recycled here.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

//マネージャークラス
class TextureManager {

	//テクスチャを読み込む
	public static int makeTexture(Bitmap bmp)
	{
		 // Textureの数と格納場所を指定
		int[] textures = new int[1];
		// テクスチャーを作成
        GLES20.glGenTextures(1, textures, 0);
        // テクスチャーユニット0を有効化
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 作成したテクスチャーをバインド
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // テクスチャーを設定
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
	    // テクスチャーの拡大縮小を設定
	    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
	    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

	    //ここで示された値を返す
	    return textures[0];
	}
}
