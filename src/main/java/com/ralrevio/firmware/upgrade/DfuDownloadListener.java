/*
 * Turns file downloader callbacks into state machine events on the owning FirmwareUpgrader. A
 * finished download passes its File, progress passes the percentage, and a failure is first
 * translated to a DfuResult and then sent as download_failed. Each callback logs through the
 * upgrader's shared logger before raising its event.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.download.DownloadError;
import com.ralrevio.download.FileDownloadCallback;
import com.ralrevio.download.FileDownloader;

import java.io.File;

/**
 * Maps download callbacks to DFU events and passes
 * them to the state machine.
 */
class DfuDownloadListener implements FileDownloadCallback {

    final FirmwareUpgrader owner;

    DfuDownloadListener(FirmwareUpgrader owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(FileDownloader helper, File file) {
        FirmwareUpgrader.LOG.info("onDownloadComplete", file);
        owner.handleEvent(DfuEvent.download_complete, file);
    }

    @Override
    public void onFailed(FileDownloader helper, DownloadError error) {
        FirmwareUpgrader.LOG.info("onDownloadFailed", error);
        // Only connection and server errors have a matching DfuResult. Any other DownloadError
        // throws an AssertionError inside the callback, and no event reaches the state machine.
        switch (error) {
            case CONNECTION_ERROR:
                owner.handleEvent(DfuEvent.download_failed, DfuResult.DOWNLOAD_CONNECTION_ERR);
                break;
            case SERVER_ERROR:
                owner.handleEvent(DfuEvent.download_failed, DfuResult.DOWNLOAD_SERVER_ERR);
                break;
            default:
                throw new AssertionError("Unexpected enum constant " + error);
        }
    }

    @Override
    public void onProgressChanged(FileDownloader helper, int percentage) {
        FirmwareUpgrader.LOG.info("onDownloadProgressChanged", percentage);
        owner.handleEvent(DfuEvent.download_progress, percentage);
    }
}
