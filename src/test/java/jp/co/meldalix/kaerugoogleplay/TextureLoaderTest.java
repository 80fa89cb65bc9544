/*
 * Loads the 2 x 1 tex.png asset through TextureLoader both at once and in two phases, checking the
 * bytes Phase 1 leaves in byteBuffer, that the upload then runs on the GLSurfaceView's GL thread,
 * and that a missing asset makes no texture.
 */
package jp.co.meldalix.kaerugoogleplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** tex.png is 2 x 1: 0xFFFF4020, then 0x80FF4020. */
@RunWith(RobolectricTestRunner.class)
public class TextureLoaderTest {

	@Before
	public void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * Reads capacity bytes from the current position, so it throws BufferUnderflowException unless
	 * the buffer sits at position 0 with its limit at capacity; call it once per buffer.
	 */
	private static byte[] bytes(TextureLoader loader) {
		byte[] data = new byte[loader.byteBuffer.capacity()];
		loader.byteBuffer.get(data);
		return data;
	}

	@Test
	public void loadsAtOnce() {
		// Loading at once gives the bitmap's size and config and a texture id above 0.
		TextureLoader loader = TextureLoader.loadAssetsTexture("tex.png", 1, 0);

		assertEquals(2, loader.width);
		assertEquals(1, loader.height);
		assertEquals(Bitmap.Config.ARGB_8888, loader.config);
		assertTrue(loader.textureId > 0);
		assertTrue(TextureManager.makeTexture(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)) > 0);
	}

	@Test
	public void loadsInTwoPhasesWithUploadOnGLThread() throws Exception {
		TextureLoader alpha = TextureLoaderAssets.create();
		alpha.filename = "tex.png";
		alpha.format = 1;
		alpha.loadTexturePhase1();
		// Format 1 keeps one byte per pixel, its alpha: 0xFF for the first pixel and 0x80 for the
		// second.
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0x80}, bytes(alpha));

		// The GL thread is held until Phase 1's bytes are read, then the upload runs there.
		CountDownLatch hold = new CountDownLatch(1);
		CountDownLatch done = new CountDownLatch(1);
		MainActivity.getGLSurfaceView().queueEvent(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		// Format 0 keeps four bytes per pixel in R, G, B, A order: 0xFFFF4020 becomes FF 40 20 FF,
		// and byte 7 is the second pixel's alpha, 0x80.
		TextureLoader rgba = TextureLoader.loadAssetsTexture("tex.png", 0, 0);
		// Queued behind the upload, so done counts down only after the upload has run on the GL
		// thread.
		MainActivity.getGLSurfaceView().queueEvent(done::countDown);
		// loadAssetsTexture has returned with Phase 1 done while the GL thread is still held, so
		// no texture exists yet and the id is 0.
		assertEquals(0, rgba.textureId);
		byte[] data = bytes(rgba);
		assertArrayEquals(new byte[] {(byte) 0xFF, 0x40, 0x20, (byte) 0xFF}, java.util.Arrays.copyOf(data, 4));
		assertEquals((byte) 0x80, data[7]);

		hold.countDown();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(rgba.textureId > 0);
		// Once uploaded the id is set and the pixel buffer is dropped.
		assertNull(rgba.byteBuffer);
	}

	@Test
	public void missingAssetMakesNoTexture() {
		// A missing asset leaves textureId at 0 when loaded at once, and leaves byteBuffer null
		// after Phase 1.
		assertEquals(0, TextureLoader.loadAssetsTexture("none.png", 1, 0).textureId);
		TextureLoader later = TextureLoaderAssets.create();
		later.filename = "none.png";
		later.loadTexturePhase1();
		assertNull(later.byteBuffer);
	}
}
