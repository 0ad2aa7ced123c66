/*
 * Adapts file download callbacks into protocol events on the owning FirmwareUpgrade. Completion
 * passes the downloaded file, and failure passes a FirmwareUpgradeResult chosen from the download
 * error. Each progress report passes the progress as an Integer, and every callback is logged
 * before its event is raised.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.download.DownloadError;
import com.ralrevio.download.FileDownloadCallback;
import com.ralrevio.download.FileDownloader;

import java.io.File;

class DownloadListener implements FileDownloadCallback {
    final FirmwareUpgrade owner;

    DownloadListener(FirmwareUpgrade owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(FileDownloader downloader, File file) {
        this.owner.log.info("onDownloadComplete", file);
        this.owner.handleEvent(ProtocolEvent.download_complete, new Object[]{file});
    }

    @Override
    public void onFailed(FileDownloader downloader, DownloadError error) {
        this.owner.log.info("onDownloadFailed", error);
        // Connection and server errors map to separate result codes so the two causes stay
        // distinguishable; any other error constant throws.
        switch(error) {
            case CONNECTION_ERROR:
                this.owner.handleEvent(ProtocolEvent.download_failed, new Object[]{FirmwareUpgradeResult.DOWNLOAD_CONNECTION_ERROR});
                break;
            case SERVER_ERROR:
                this.owner.handleEvent(ProtocolEvent.download_failed, new Object[]{FirmwareUpgradeResult.DOWNLOAD_SERVER_ERROR});
                break;
            default:
                throw new AssertionError("Unexpected enum constant " + error);
        }

    }

    @Override
    public void onProgressChanged(FileDownloader downloader, int progress) {
        this.owner.log.info("onDownloadProgressChanged", Integer.valueOf(progress));
        // Every progress value is forwarded without filtering repeats.
        this.owner.handleEvent(ProtocolEvent.download_progress, new Object[]{Integer.valueOf(progress)});
    }
}
