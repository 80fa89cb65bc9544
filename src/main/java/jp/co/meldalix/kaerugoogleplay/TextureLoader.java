/*
 * Decodes an image into a Bitmap, converts its pixels to bytes and uploads them as an OpenGL ES
 * 2.0 texture, storing the GL id in textureId; subclasses supply only loadBitmap.
 * loadAssetsTexture sets filename and format, then starts either a one-step load on the calling
 * thread or a two-step load. In the two-step load, loadTexturePhase1 decodes and converts into
 * byteBuffer on the caller's thread. loadTexturePhase2, queued on the GLSurfaceView's GL thread,
 * then creates the texture. Every GLES20 call must run on a thread where the GL context is
 * current.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

//*****************************************************************************
//
/**
 * @brief テクスチャーローダー
 */
//
//*****************************************************************************
abstract class TextureLoader {
	/**
	 * Returns the decoded bitmap or throws IOException; on that exception the load logs and stops
	 * without creating a texture.
	 */
	protected abstract Bitmap loadBitmap(String filename) throws IOException;

	public String filename;
	public int textureId;
	/**
	 * format 1 selects a one-byte-per-pixel GL_ALPHA texture, and any other value a four-byte
	 * GL_RGBA texture; configInt is the number setConfig derives from config.
	 */
	public int format, width, height, configInt;
	public Bitmap.Config config;
	/**
	 * Holds the converted pixels between Phase1 and Phase2; null means nothing is waiting to be
	 * uploaded.
	 */
	public ByteBuffer byteBuffer;

	TextureLoader() {
		this.width = 0;
		this.height = 0;
		// Defaults to ARGB_8888, which gives configInt 0, until a decoded bitmap replaces it.
		setConfig(Bitmap.Config.ARGB_8888);

		this.byteBuffer = null;
	}

	/**
	 * Runs every step on the calling thread, which must therefore own the GL context.
	 */
	public void loadTexture() {


		Log.v("Kaeru", "loadTexture: " + filename);

		Bitmap bitmap;
		try {
			bitmap = this.loadBitmap(filename);
		} catch (IOException e) {
			// error
			Log.v("Kaeru", "Load:" + filename + ", load failed:" + e.toString());

			return;
		}


		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();

		this.setConfig(bitmap.getConfig());


		// One int per pixel: a 64 x 32 bitmap gives 2048 entries, which become 2048 bytes for
		// format 1 and 8192 bytes otherwise.
		int size = width * height;
		int pixels[] =  new int[size];
		// テクスチャ ビットマップ情報の取得
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			//テクスチャロード のためのビットマップのクローズ（解放）
		bitmap.recycle();

		byte[] buffer;

		if (this.format == 1) {
		// テクスチャフォーマットがALPHAである場合、
		// 透明度(A)を抜き出す
			buffer = new byte[size];
			for (int i = 0; i < size; i++) {
				// getPixels yields ARGB ints, and the high byte kept here is the alpha channel:
				// pixel 0x80FF4020 stores 0x80.
				buffer[i] = (byte) ((pixels[i] >> 24) & 0x000000ff);
			}
		} else {
			// それ以外の場合
			//	（RGBA, RGB, etc...)、
			//   bitmapのままのフォーマットにバイト列を変換する
			buffer = new byte[size * 4];
			for (int i = 0; i < size; i++) {
				// Reorders ARGB into the R, G, B, A byte order that GL_RGBA expects, so 0x80FF4020
				// becomes the bytes FF 40 20 80.
				buffer[i * 4 + 2] = (byte) (pixels[i] & 0x000000ff);
				buffer[i * 4 + 1] = (byte) ((pixels[i] >> 8) & 0x000000ff);
				buffer[i * 4 + 0] = (byte) ((pixels[i] >> 16) & 0x000000ff);
				buffer[i * 4 + 3] = (byte) ((pixels[i] >> 24) & 0x000000ff);
			}
		}

		// バイト列を直接ByteBufferとする
		// A direct buffer is used because GL reads it from native memory. Its position is reset
		// after put so the upload starts at the first byte.
		ByteBuffer buff = ByteBuffer.allocateDirect(buffer.length);
		buff.put(buffer);
		((Buffer) buff).position(0);

		int[] textures = new int[1];
		// テクスチャーを作成
        GLES20.glGenTextures(1, textures, 0);
        // テクスチャ番号を退避
        int tex = textures[0];
        // テクスチャをバインド
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);

        if (this.format == 1) {
	        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,
	        		0,
	        		GLES20.GL_ALPHA,
	        		width,
	        		height,
	        		0,
	        		GLES20.GL_ALPHA,
	        		GLES20.GL_UNSIGNED_BYTE,
	        		buff);
        } else {
	        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,
	        		0,
	        		GLES20.GL_RGBA,
	        		width,
	        		height,
	        		0,
	        		GLES20.GL_RGBA,
	        		GLES20.GL_UNSIGNED_BYTE,
	        		buff);
        }
        // Nearest filtering with no mipmaps means only level 0 is uploaded, and the texture is
        // complete without further levels.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

        this.textureId = tex;

        Log.v("Kaeru", "Load success: " + filename);

        return;
	}

	/**
	 * Decodes and converts without any GL call, so it can run off the GL thread. If the bitmap
	 * fails to load, it returns before touching byteBuffer.
	 */
	public void loadTexturePhase1() {


		// bitmap読み込み
		Bitmap bitmap;
		try {
			bitmap = this.loadBitmap(filename);
		} catch (IOException e) {
			// error
			Log.v("Kaeru", "Load:" + filename + ", load failed:" + e.toString());

			return;
		}

		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();

		this.setConfig(bitmap.getConfig());


		int size = width * height;
		int pixels[] =  new int[size];
		// テクスチャ ビットマップ情報の取得
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			//テクスチャロード のためのビットマップのクローズ（解放）
		bitmap.recycle();

		byte[] buffer;

		if (this.format == 1) {
		// テクスチャフォーマットがALPHAである場合、
		// 透明度(A)を抜き出す
			buffer = new byte[size];
			for (int i = 0; i < size; i++) {
				buffer[i] = (byte) ((pixels[i] >> 24) & 0x000000ff);
			}
		} else {
			// それ以外の場合
			//	（RGBA, RGB, etc...)、
			//   bitmapのままのフォーマットにバイト列を変換する
			buffer = new byte[size * 4];
			for (int i = 0; i < size; i++) {
				buffer[i * 4 + 2] = (byte) (pixels[i] & 0x000000ff);
				buffer[i * 4 + 1] = (byte) ((pixels[i] >> 8) & 0x000000ff);
				buffer[i * 4 + 0] = (byte) ((pixels[i] >> 16) & 0x000000ff);
				buffer[i * 4 + 3] = (byte) ((pixels[i] >> 24) & 0x000000ff);
			}
		}

		// バイト列を直接ByteBufferとする
		this.byteBuffer = ByteBuffer.allocateDirect(buffer.length);
		this.byteBuffer.put(buffer);
		((Buffer) this.byteBuffer).position(0);
	}
	/**
	 * Must run on the GL thread; it uploads the buffer Phase1 prepared, using the width, height
	 * and format recorded then.
	 */
	public void loadTexturePhase2() {

		// Phase1で読み込みに失敗した場合は何もしない
		if (this.byteBuffer == null) {
			return;
		}

		((Buffer) this.byteBuffer).position(0);

		int[] textures = new int[1];
		// テクスチャーを作成
        GLES20.glGenTextures(1, textures, 0);
        // テクスチャ番号を退避
        int tex = textures[0];
        // テクスチャをバインド
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);

        if (this.format == 1) {
	        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,
	        		0,
	        		GLES20.GL_ALPHA,
	        		this.width,
	        		this.height,
	        		0,
	        		GLES20.GL_ALPHA,
	        		GLES20.GL_UNSIGNED_BYTE,
	        		this.byteBuffer);
        } else {
	        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,
	        		0,
	        		GLES20.GL_RGBA,
	        		this.width,
	        		this.height,
	        		0,
	        		GLES20.GL_RGBA,
	        		GLES20.GL_UNSIGNED_BYTE,
	        		this.byteBuffer);
        }
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

        this.textureId = tex;
        // Dropping the buffer releases the pixel copy, and a second call then returns without
        // uploading again.
        this.byteBuffer = null;
	}

	//*************************************************************************
	//
	/**
	 * @brief 開始
	 * @param[in] nowLoad 即時ロードフラグ
	 */
	//
	//*************************************************************************
	private void beginLoad(int nowLoad) {

		// now loading?
		if (nowLoad != 0) {
			// A nonzero flag loads at once on the caller's thread. Zero splits the work so that
			// only the upload waits for the GL thread, and textureId is set only after that queued
			// task runs.
			this.loadTexture();
		} else {
			// 呼び出し元スレッドで実行(Phase1)
			this.loadTexturePhase1();
			// GLスレッドで実行(Phase2)
			MainActivity.getGLSurfaceView().queueEvent(new Runnable() {
				@Override
				public void run() {
					loadTexturePhase2();
				}
			});
		}
	}

	//*************************************************************************
	//
	/**
	 * @brief テクスチャロード( assets )
	 * @detail 指定のファイルをassetsから読み込んでインスタンスを作成
	 * @param[in] fileName ファイル名
	 * @param[in] nowLoad 即時ロードフラグ
	 * @param[in] format テクスチャフォーマット
	 * @return TextureLoader インスタンス
	 */
	//
	//*************************************************************************
	public static TextureLoader loadAssetsTexture(
			String fileName,	// ファイル名
			int nowLoad,		// 即時ロードフラグ
			int format			// テクスチャフォーマット
	) {
		// filename and format are set before beginLoad because both load paths read them.
		TextureLoader texture = new TextureLoaderAssets();


		texture.filename = fileName;
		texture.format = format;

		texture.beginLoad(nowLoad);

		return texture;
	}



	//*************************************************************************
	//
	/**
	 * @brief テクスチャーコンフィグ変換
	 */
	//
	//*************************************************************************
	public void setConfig(Bitmap.Config config) {
		// Configs other than the four listed leave configInt at its previous value.
		this.config = config;
		if (config == Bitmap.Config.ARGB_8888) {
			this.configInt = 0;
		} else if (config == Bitmap.Config.ARGB_4444) {
			this.configInt = 1;
		} else if (config == Bitmap.Config.RGB_565) {
			this.configInt = 2;
		} else if (config == Bitmap.Config.ALPHA_8) {
			this.configInt = 3;
		}
	}

}
