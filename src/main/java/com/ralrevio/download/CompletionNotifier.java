/*
 * Runnable posted to the downloader's handler that tells the listener the download has completed.
 */
package com.ralrevio.download;

class CompletionNotifier implements Runnable {
    final DownloadTask owner;
    
    CompletionNotifier(DownloadTask owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
        owner.owner.listener.onDownloadComplete(owner.owner);
    }
}
