/*
 * The app's client of the expansion-file downloader. MainActivity connects it in onStart,
 * disconnects it in onStop and releases it in onDestroy; the next getInstance after a release
 * makes a new instance with a new downloader stub. Each download state that the downloader
 * reports is logged.
 */
package jp.co.meldalix.kaerugoogleplay;

import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;

//*****************************************************************************
//
/**
 * @brief 拡張ファイル ダウンロードマネージャ
 */
//
//*****************************************************************************
class APKExpantionFiles implements IDownloaderClient {

	static private APKExpantionFiles instance = null;

	private IStub downloaderClientStub;

	private APKExpantionFiles() {
		downloaderClientStub = DownloaderClientMarshaller.CreateStub(this);
	}

	public static APKExpantionFiles getInstance() {
		if (instance == null) {
			instance = new APKExpantionFiles();
		}
		return instance;
	}

	public void connect() {
		downloaderClientStub.connect(AppSystem.getContext());
	}

	public void disconnect() {
		downloaderClientStub.disconnect(AppSystem.getContext());
	}

	public void release() {
		downloaderClientStub = null;
		instance = null;
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		Log.v("Kaeru", "onDownloadStateChanged: " + newState);
	}
}
