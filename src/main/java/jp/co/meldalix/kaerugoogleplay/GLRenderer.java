/*
 * Forwards GLSurfaceView's render callbacks to native code: surface creation, size changes and
 * each frame. onSurfaceChanged stores the new size in AppSystem before the native call. The helper
 * methods here read that size to map pixel rectangles into clip space from -1 to 1, with pixel y
 * growing downward. They also build direct float buffers for quads and UVs, and make textures with
 * nearest filtering.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {

	/**
	 * GLSurfaceView calls this for each new GL context, so native setup and NDKonResume run again
	 * after the context is lost and recreated.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		NDKonSurfaceCreated();
		
		procFlag = true;
		NDKonResume();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {

		AppSystem.setScreenSize(w, h);
		NDKonSurfaceChanged(w, h);
	}

	/**
	 * Synchronized on the renderer, so another thread that holds this object's lock cannot overlap
	 * a frame.
	 */
	@Override
	synchronized public void onDrawFrame(GL10 gl) {

		NDKonDrawFrame();
		if(procFlag == false) return;
	}
	
    /**
     * Example with a 1000x500 screen and x=100, y=50, w=200, h=100: fx=0.1 and fw=0.2 give a
     * centre x of -0.8+0.2=-0.6, and the y centre becomes -(-0.8+0.2)=0.6. Scaling the -1..1 quad
     * by 0.2 spans -0.8..-0.4, which is pixels 100..300.
     */
    private void drawRect(int x, int y, int w, int h)
    {
    	float fscreenw = AppSystem.getScreenWidth();
    	float fscreenh = AppSystem.getScreenHeight();
    	
        float fx = (float)x / fscreenw;
        float fy = (float)y / fscreenh;
        float fw = (float)w / fscreenw;
        float fh = (float)h / fscreenh;
        
        Matrix.setIdentityM(GLES.mMatrix, 0);
        
        Matrix.translateM(GLES.mMatrix, 0, (fx * 2.0f - 1.0f) + fw, -((fy * 2.0f - 1.0f) + fh), 0.0f);
        
		Matrix.scaleM(GLES.mMatrix, 0, fw, fh ,1.0f);
		GLES.updateMatrix();
		
		GLES20.glVertexAttribPointer(GLES.positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
    
    /**
     * Allocates a direct buffer in native byte order at 4 bytes per float, as GL needs. The
     * position is reset to 0 after put so that GL reads from the first float.
     */
    private FloatBuffer makeFloatBuffer(float[] arr)
    {    
        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(arr);

        fb.position(0);
        
        return fb;
    }

    /**
     * Leaves the new texture bound on unit 0 and builds no mipmaps, so only the NEAREST filters
     * set here give a complete texture.
     */
    private int makeTexture(Bitmap bmp) {

        int[] textureIDs = new int[1];
        GLES20.glGenTextures(1, textureIDs, 0);
        
        // bind a texture to GL_TEXTURE0 unit
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIDs[0]);

    	// Load the bitmap into the bound texture.
    	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
    	
    	GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
    	GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        
        return textureIDs[0];
    }
    
    /**
     * Corners are top-left, bottom-left, top-right, bottom-right, in triangle-strip order. Example
     * with an 800x600 screen and x=0, y=0, w=400, h=300: x0=-1, x1=0, and after the y flip y0=1,
     * y1=0.
     */
    private FloatBuffer makeVertexBuffer(float x, float y, float w, float h)
    {
    	float screenW = AppSystem.getScreenWidth();
    	float screenH = AppSystem.getScreenHeight();

    	float x0 = (x / screenW * 2.0f - 1.0f);
    	float y0 = (y / screenH * 2.0f - 1.0f);
		float x1 = ((x+w) / screenW * 2.0f - 1.0f);
    	float y1 = ((y+h) / screenH * 2.0f - 1.0f);
		
		y0 *= -1.0f;
		y1 *= -1.0f;
		
		float[] vertexs = {
			x0, y0, 0.0f,
			x0, y1, 0.0f,
			x1, y0, 0.0f,
			x1, y1, 0.0f,
		};
        return makeFloatBuffer(vertexs);
        
    }

    /**
     * A full-screen quad in clip space, with corners in the same order.
     */
    private FloatBuffer makeVertexBuffer()
    {
		float[] rects = {
			-1.0f, 1.0f, 0.0f,
			-1.0f, -1.0f, 0.0f,
			1.0f, 1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
		};
        return makeFloatBuffer(rects);
    }

    /**
     * The UVs follow the vertex corner order, so v=0 lands on the top-left vertex.
     */
    private FloatBuffer makeUVBuffer()
    {
		float[] uvs = {
			0.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 0.0f,
			1.0f, 1.0f,
		};
        return makeFloatBuffer(uvs);
    }

    /**
     * Converts a rectangle in texels to normalized UVs. With a 256x128 texture and x=64, y=32,
     * width=64, height=32, u runs 0.25..0.5 and v runs 0.25..0.5.
     */
    private FloatBuffer makeUVBuffer(int texWidth, int texHeight, int x, int y, int width, int height)
    {
    	float u0, u1, v0, v1;
    	
    	u0 = (float)x / (float)texWidth;
    	u1 = (float)(x + width) / (float)texWidth;
    	v0 = (float)y / (float)texHeight;
    	v1 = (float)(y + height) / (float)texHeight;
    	    	
		float[] uvs = {
			u0, v0,
			u0, v1,
			u1, v0,
			u1, v1,
		};
        return makeFloatBuffer(uvs);
    }
	
    /**
     * These need their native library loaded, otherwise each call throws UnsatisfiedLinkError.
     */
    public native void NDKonSurfaceCreated();
    public native void NDKonSurfaceChanged(int width, int height);
    public native void NDKonDrawFrame();
    public native void NDKonResume();


	/**
	 * Set to true once the surface has been created.
	 */
	private boolean procFlag;

	private FloatBuffer vertexBuffer;
	private FloatBuffer uvBuffer;
	private int textureID;

	private GLSprite sprite;

}
