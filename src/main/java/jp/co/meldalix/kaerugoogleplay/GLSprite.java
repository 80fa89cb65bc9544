/*
 * Holds one sprite's state and draws it as a textured quad. That state covers position, rotation,
 * scale, size, source rectangle and UVs, offsets, color, blend settings and two texture slots.
 * createBuffer must run before draw, because draw hands the vertex and UV buffers to GL.
 * deleteBuffer drops them again. draw uses only position, size and texture slot 0: it maps the
 * pixel rectangle to clip space with AppSystem's screen size, writes the transform into
 * GLES.mMatrix, and draws a four-vertex triangle strip.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLSprite {

	/**
	 * draw reads x and y as the top-left corner in screen pixels, with y growing downward. draw
	 * ignores z.
	 */
	private Vector3 position;
	public float getPositionX() {return position.getX();}
	public void setPositionX(float x) {position.setX(x);}
	public float getPositionY() {return position.getY();}
	public void setPositionY(float y) {position.setY(y);}
	public float getPositionZ() {return position.getZ();}
	public void setPositionZ(float z) {position.setZ(z);}

	private Vector3 rotate;
	public float getRotateX() {return rotate.getX();}
	public void setRotateX(float x) {rotate.setX(x);}
	public float getRotateY() {return rotate.getY();}
	public void setRotateY(float y) {rotate.setY(y);}
	public float getRotateZ() {return rotate.getZ();}
	public void setRotateZ(float z) {rotate.setZ(z);}
	
	private Vector3 scale;
	public float getScaleX() {return scale.getX();}
	public void setScaleX(float x) {scale.setX(x);}
	public float getScaleY() {return scale.getY();}
	public void setScaleY(float y) {scale.setY(y);}

	private boolean sizeUpdateFlag;
	/**
	 * Width and height in pixels. Each setter also raises sizeUpdateFlag.
	 */
	private Size size;
	public float getSizeW() {return size.getWidth();}
	public void setSizeW(float width) {size.setWidth(width); sizeUpdateFlag = true;}
	public float getSizeH() {return size.getHeight();}
	public void setSizeH(float height) {size.setHeight(height); sizeUpdateFlag = true;}

	/**
	 * Raised by each rect and UV setter and by setTexture with a TextureInfo, but not by
	 * setTexture with an id.
	 */
	private boolean textureUVUpdateFlag;
	private Rect rect;
	public float getRectX() {return rect.getX();}
	public void setRectX(float x) {rect.setX(x); textureUVUpdateFlag = true;}
	public float getRectY() {return rect.getY();}
	public void setRectY(float y) {rect.setY(y); textureUVUpdateFlag = true;}
	public float getRectW() {return rect.getWidth();}
	public void setRectW(float width) {rect.setWidth(width); textureUVUpdateFlag = true;}
	public float getRectH() {return rect.getHeight();}
	public void setRectH(float height) {rect.setHeight(height); textureUVUpdateFlag = true;}
	private TextureUV texUV;
	public float getTexU0() {return texUV.getU0();}
	public void setTexU0(float u0) {texUV.setU0(u0); textureUVUpdateFlag = true;}
	public float getTexV0() {return texUV.getV0();}
	public void setTexV0(float v0) {texUV.setV0(v0); textureUVUpdateFlag = true;}
	public float getTexU1() {return texUV.getU1();}
	public void setTexU1(float u1) {texUV.setU1(u1); textureUVUpdateFlag = true;}
	public float getTexV1() {return texUV.getV1();}
	public void setTexV1(float v1) {texUV.setV1(v1); textureUVUpdateFlag = true;}
	
	private Vector3 offsetPosition;
	public float getOffsetPositionX() {return offsetPosition.getX();}
	public void setOffsetPositionX(float x) {offsetPosition.setX(x);}
	public float getOffsetPositionY() {return offsetPosition.getY();}
	public void setOffsetPositionY(float y) {offsetPosition.setY(y);}
	public float getOffsetPositionZ() {return offsetPosition.getZ();}
	public void setOffsetPositionZ(float z) {offsetPosition.setZ(z);}

	private Vector3 offsetScale;
	public float getOffsetScaleX() {return offsetScale.getX();}
	public void setOffsetScaleX(float x) {offsetScale.setX(x);}
	public float getOffsetScaleY() {return offsetScale.getY();}
	public void setOffsetScaleY(float y) {offsetScale.setY(y);}

	private boolean drawFlag;
	public boolean getDrawFlag() {return drawFlag;}
	public void setDrawFlag(boolean flag) {drawFlag = flag;}
	
	private boolean texelToUVFlag;
	public boolean getTexelToUVFlag() {return texelToUVFlag;}
	public void setTexelToUVFlag(boolean flag) {texelToUVFlag = flag;}

	private boolean positionCenterFlag;
	public boolean getPositionCenterFlag() {return positionCenterFlag;}
	public void setPositionCenterFlag(boolean flag) {positionCenterFlag = flag;}

	private Color color;
	public float getColorR() {return color.getRed();}
	public void setColorR(float red) {color.setRed(red);}
	public float getColorG() {return color.getGreen();}
	public void setColorG(float green) {color.setGreen(green);}
	public float getColorB() {return color.getBlue();}
	public void setColorB(float blue) {color.setBlue(blue);}
	public float getColorA() {return color.getAlpha();}
	public void setColorA(float alpha) {color.setAlpha(alpha);}
	public Color getColor() {return color;}
	/**
	 * Stores the given reference. Later changes made through that Color object show up in this
	 * sprite, and a null makes the color getters throw.
	 */
	public void setColor(Color color) {this.color = color;}
	
	private TextureInfo textureInfo0;
	private TextureInfo textureInfo1;
	/**
	 * Any slot other than 0 or 1 returns null.
	 */
	public TextureInfo getTextureInfo(int num) {
		if(num == 0) {
			return textureInfo0;
		}
		else if(num == 1) {
			return textureInfo1;
		}
		return null;
	}
	
	/**
	 * An id above 0 set on the sprite wins over the texture info; 0 is returned when no source
	 * exists.
	 */
	public int getTextureID(int num) {
		if(num == 0) {
			if(textureID0 > 0) {
				return textureID0;
			}
			else if(textureInfo0 != null) {
				return textureInfo0.getTextureID();
			}
		}
		else if(num == 1) {
			if(textureID1 > 0) {
				return textureID1;
			}
			else if(textureInfo1 != null) {
				return textureInfo1.getTextureID();
			}
		}
		return 0;
	}

	/**
	 * Texture ids set directly on the sprite. 0 means unset, which lets getTextureID fall back to
	 * the slot's TextureInfo.
	 */
	private int textureID0;
	private int textureID1;
	/**
	 * Setting texture info resets the direct id to 0, which means none, so getTextureID then
	 * returns the info's id.
	 */
	public void setTexture(int num, TextureInfo texInfo) {
		
		if(num == 0) {
			textureInfo0 = texInfo;
			textureID0 = 0;
		}
		else if(num == 1) {
			// For slot 1, a null info keeps the old one, while slot 0 takes null as given. Both
			// slots drop their direct id.
			if(texInfo != null) {
				textureInfo1 = texInfo;
			}
			textureID1 = 0;
		}
		textureUVUpdateFlag = true;
	}

	/**
	 * Ids of 0 or below are stored as 0. Slot 0 also drops its TextureInfo, so setTexture(0, -5)
	 * leaves getTextureID(0) returning 0, while slot 1 keeps its info as a fallback. This overload
	 * does not raise the UV flag.
	 */
	public void setTexture(int num, int id) {
		
		if(num == 0) {
			textureInfo0 = null;
			textureID0 = (id <= 0) ? 0 : id;
		}
		else if(num == 1) {
			textureID1 = (id <= 0) ? 0 : id;
		}
	}
	
	private boolean blendFlag;
	public boolean getBlendFlag() {return blendFlag;}
	public void setBlendFlag(boolean flag) {blendFlag = flag;}
	
	private int blendMode;
	public int getBlendMode() {return blendMode;}
	public void setBlendMode(int mode) {blendMode = mode;}

	/**
	 * Allocates every component object here so that the getters and setters can dereference them.
	 * The GL buffers are not created here, so createBuffer is still needed before draw.
	 */
	GLSprite() {
		position = new Vector3();
		rotate = new Vector3();
		scale = new Vector3();
		size = new Size();
		rect = new Rect();
		texUV = new TextureUV();
		offsetPosition = new Vector3();
		offsetScale = new Vector3();
		color = new Color();
		textureInfo0 = new TextureInfo();
		textureInfo1 = new TextureInfo();
	}
	
	/**
	 * Builds a unit quad from -1 to 1 and full-texture UVs, both in the corner order top-left,
	 * bottom-left, top-right, bottom-right. draw then scales and moves this quad.
	 */
	public void createBuffer() {

		float[] rects = {
			-1.0f, 1.0f, 0.0f,
			-1.0f, -1.0f, 0.0f,
			1.0f, 1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
		};
		vertexBuffer = makeFloatBuffer(rects);

		float[] uvs = {
			0.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 0.0f,
			1.0f, 1.0f,
		};
		uvBuffer = makeFloatBuffer(uvs);
	}
	public void deleteBuffer() {
		
		vertexBuffer = null;
		uvBuffer = null;
	}

	/**
	 * Sets fixed values: top-left corner at 50,50 and a size of 200x200 pixels.
	 */
	public void update() {
		setPositionX(50);
		setPositionY(50);
		setSizeW(200);
		setSizeH(200);
	}
	/**
	 * Binds slot 0's texture from getTextureID, and ignores rotation, scale, offsets, color and
	 * blend settings.
	 */
	public void draw() {

		// bind a texture to GL_TEXTURE0 unit
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureID(0));

        // Points the sampler uniform at unit 0, the unit made active above.
        GLES20.glUniform1i(GLES.texHandle, 0);

		GLES20.glVertexAttribPointer(GLES.uvHandle, 2, GLES20.GL_FLOAT, false, 0, uvBuffer);
		
		// position
	    	float fx = getPositionX();
	    	float fy = getPositionY();
	    	float fw = getSizeW();
	    	float fh = getSizeH();
		
		float fscreenw = AppSystem.getScreenWidth();
		float fscreenh = AppSystem.getScreenHeight();

		// Example with an 800x600 screen, position 100,150 and size 200x300: fx=-0.75, fy=-0.5,
		// fw=0.25, fh=0.5. The quad then spans x -0.75..-0.25 and y 0.5..-0.5, which is pixels
		// 100..300 across and 150..450 down.
		fx = fx / fscreenw * 2.0f - 1.0f;
		fy = fy / fscreenh * 2.0f - 1.0f;
		fw = fw / fscreenw;
		fh = fh / fscreenh;
		
		Matrix.setIdentityM(GLES.mMatrix, 0);

		// The translate is applied before the scale, so the unit quad is scaled first and then
		// moved. The half sizes fw and fh are added because the quad's centre, not its corner,
		// sits at the origin.
		Matrix.translateM(GLES.mMatrix, 0, fx+fw, -(fy+fh), 0.0f);
		Matrix.scaleM(GLES.mMatrix, 0, fw, fh ,1.0f);

		GLES.updateMatrix();
		
		GLES20.glVertexAttribPointer(GLES.positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
	
    /**
     * Uses the same direct, native-order buffer as GLRenderer, with its position reset to 0 for
     * GL.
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
     * Null until createBuffer runs, and null again after deleteBuffer.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer uvBuffer;

}
