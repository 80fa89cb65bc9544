/*
 * Stand-in for the expansion-file downloader library, which no registry serves: the client side
 * of a download, with only what the app calls. The stand-in reports one state, the failed
 * licence check.
 */
package com.google.android.vending.expansion.downloader;

public interface IDownloaderClient {
	int STATE_FAILED_UNLICENSED = 1;

	void onDownloadStateChanged(int newState);
}
