/*
 * Stand-in for the expansion-file downloader library, its download service and Google Play's
 * licence check, which no registry serves. There is no licence server here: the check always
 * refuses, so a connected client is told that the download failed as unlicensed, and nothing is
 * downloaded.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

public class DownloaderClientMarshaller {

	public static IStub CreateStub(final IDownloaderClient client) {
		return new IStub() {
			@Override
			public void connect(Context c) {
				if (!isLicensed(c)) {
					client.onDownloadStateChanged(IDownloaderClient.STATE_FAILED_UNLICENSED);
				}
			}

			@Override
			public void disconnect(Context c) {
			}
		};
	}

	private static boolean isLicensed(Context c) {
		return false;
	}
}
