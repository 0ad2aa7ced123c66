/*
 * Runnable posted to the downloader's handler that reports a SERVER_ERROR failure to its listener
 * when the response is not HTTP 200.
 */
package com.ralrevio.download;

class ServerErrorNotifier implements Runnable {
    final DownloadTask owner;

    ServerErrorNotifier(DownloadTask owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
        owner.owner.listener.onDownloadFailed(owner.owner, DownloadError.SERVER_ERROR);
    }
}
