/*
 * Static helpers that move whole files between memory and storage. loadAssetsFile reads an asset
 * bundled with the app, while readFile and writeFile use the app's private internal storage.
 * getURI returns the encoded path part of a parsed string. Each read returns a JA_File whose size
 * and dataArray are filled together. Every exception is swallowed, so a failed read still returns
 * the JA_File, holding whichever fields were set before the failure. Assets and internal files are
 * reached through the Resources and Activity kept in AppSystem, so AppSystem must be set up first.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//*****************************************************************************
//
/**
 * @brief リソースへの読み書きクラス
 */
//
//*****************************************************************************
class JA_Resource {

	//-------------------------------------------------------------------------
	/*!
	 * @brief ファイルを読み込む( assets )
	 * @param[in] fileName ファイル名
	 * @return JA_File インスタンス
	 */
	//-------------------------------------------------------------------------
	public static JA_File loadAssetsFile(String fileName) {

		JA_File file = new JA_File();

		AssetManager assetManager = AppSystem.getResources().getAssets();
		DataInputStream dis = null;
		InputStream is = null;
		try {
			is = assetManager.open(fileName);

			dis = new DataInputStream(is);
			// The byte count comes from available() on the freshly opened stream; it sizes the
			// array, and readFully() fills it even when the stream hands back less at a time.
			file.size = is.available();
			file.dataArray = new byte[file.size];
			dis.readFully(file.dataArray);

		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			// Each close has its own try, so a failure closing one stream still lets the other
			// close; any exception here is ignored, including the one raised when the stream was
			// never opened.
			try {
				dis.close();
			} catch (IOException e) {
			} catch (Exception e) {
			}
			try {
				is.close();
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}

		return file;
	}

	//-------------------------------------------------------------------------
	/*!
	 * @brief URIを返す
	 * @param[in] fileName ファイル名
	 * @return ファイルのURI
	 */
	//-------------------------------------------------------------------------
	public static String getURI(String fileName) {
		// For a plain relative name such as "img/a.png", the path part is the name itself; any
		// scheme, authority, query or fragment in the string is dropped from the result.
		return Uri.parse(fileName).getEncodedPath();
	}

	//-------------------------------------------------------------------------
	/*!
	 * @brief ファイルを書き込む( Application internal storage )
	 * @param[in] fileName ファイル名
	 * @param[in] data データ
	 * @param[in] size ライトサイズ
	 * @return boolean
	 */
	//-------------------------------------------------------------------------
	public static boolean writeFile(String fileName, byte data[], int size) {
		boolean ret = true;

		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name, so each call writes the file
			// from scratch rather than appending.
			fos = AppSystem.getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);

			// Only the first size bytes of data are written, so size must lie between 0 and
			// data.length.
			fos.write(data, 0, size);
		} catch (IOException e) {
			ret = false;
		} catch (Exception e) {
			ret = false;
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				// A failed close also reports false, even when the write itself succeeded.
				ret = false;
			} catch (Exception e) {
				ret = false;
			}
		}
		return ret;
	}

	//-------------------------------------------------------------------------
	/*!
	 * @brief ファイルを読み込む( Application internal storage )
	 * @param[in] fileName ファイル名
	 * @return JA_File インスタンス
	 */
	//-------------------------------------------------------------------------
	public static JA_File readFile(String fileName) {

		//戻り値
		JA_File file = new JA_File();

		FileInputStream fis = null;
		try {
			fis = AppSystem.getActivity().openFileInput(fileName);

			file.size = fis.available();
			file.dataArray = new byte[file.size];
			fis.read(file.dataArray);
			fis.getFD();
		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
		return file;
	}
};
