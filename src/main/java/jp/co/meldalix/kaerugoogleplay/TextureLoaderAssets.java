/*
 * Supplies TextureLoader's bitmap decoding from the app's assets. loadBitmap opens the named asset
 * through the AssetManager held by AppSystem, decodes it with BitmapFactory and always closes the
 * stream, ignoring close errors.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

//*****************************************************************************
//
/**
 * @brief テクスチャーローダー(assets)
 */
//
//*****************************************************************************
class TextureLoaderAssets extends TextureLoader {
	public static TextureLoaderAssets create() {
		return new TextureLoaderAssets();
	}

	@Override
	protected Bitmap loadBitmap(String fileName) throws IOException {

		InputStream inputStream = null;
		try {
			AssetManager assetManager = AppSystem.getResources().getAssets();
			inputStream = assetManager.open(fileName);

			// The bitmap is returned only after the finally block has closed the stream; an
			// IOException from open reaches the caller.
			return BitmapFactory.decodeStream(inputStream);


		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (java.io.IOException e) {
			}
		}

	}
}
