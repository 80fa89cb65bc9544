/*
 * Stand-in for the expansion-file downloader library, which no registry serves: the client's
 * connection to the download service.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

public interface IStub {
	void connect(Context c);

	void disconnect(Context c);
}
