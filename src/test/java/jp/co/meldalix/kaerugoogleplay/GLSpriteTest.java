/*
 * Checks how GLSprite turns a pixel position and size into GLES.mMatrix against AppSystem's screen
 * size, and how its texture slots take either a raw id or a TextureInfo.
 */
package jp.co.meldalix.kaerugoogleplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLSpriteTest {

	@Test
	public void drawPlacesQuadByPixels() {
		AppSystem.setScreenSize(400, 200);
		GLSprite sprite = new GLSprite();
		sprite.createBuffer();
		sprite.setPositionX(50);
		sprite.setPositionY(50);
		sprite.setSizeW(100);
		sprite.setSizeH(50);

		sprite.draw();

		// With a 400 x 200 screen the 100 x 50 quad scales by 100/400 = 0.25 and 50/200 = 0.25,
		// and its centre at pixel (100, 75) maps to x = 2*100/400 - 1 = -0.5 and y = 1 - 2*75/200
		// = 0.25, stored column-major in the last four entries.
		assertArrayEquals(new float[] {
				0.25f, 0, 0, 0,
				0, 0.25f, 0, 0,
				0, 0, 1, 0,
				-0.5f, 0.25f, 0, 1}, GLES.mMatrix, 1e-6f);
	}

	@Test
	public void textureFromIdOrInfo() {
		GLSprite sprite = new GLSprite();
		// A slot never set reads 0; a TextureInfo is read for its id, and a later int id replaces
		// it in that slot.
		assertEquals(0, sprite.getTextureID(0));
		sprite.setTexture(0, 7);
		assertEquals(7, sprite.getTextureID(0));

		TextureInfo info = new TextureInfo();
		info._setTextureID(9);
		sprite.setTexture(0, info);
		assertEquals(9, sprite.getTextureID(0));
		sprite.setTexture(1, info);
		assertEquals(9, sprite.getTextureID(1));
		sprite.setTexture(1, 5);
		assertEquals(5, sprite.getTextureID(1));
	}
}
