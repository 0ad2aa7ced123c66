/*
 * Tracks download and flash progress for one FirmwareHelper and reports changes and failures to
 * the host's listeners. Each notify call stores the value and, when listeners exist, posts a task
 * to the helper's handler. Listeners therefore run later on that thread, while the getters already
 * return the new value.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeListener;
import com.ralrevio.activitydata.FirmwareUpgradeResult;

import java.util.Collection;

class ProgressNotifier {
    final FirmwareHelper owner;
    /**
     * volatile because the notify calls and the getters may run on different threads; -1 means no
     * progress has been reported yet.
     */
    private volatile int downloadProgress;
    private volatile int flashProgress;

    public ProgressNotifier(FirmwareHelper owner) {
        this.owner = owner;
        this.downloadProgress = -1;
        this.flashProgress = -1;
    }

    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    public int getFlashProgress() {
        return this.flashProgress;
    }

    void notifyDownloadProgress(int progress, boolean immediate) {
        // Repeats are dropped unless immediate is set. After notifyDownloadProgress(40, false),
        // another (40, false) does nothing, while (40, true) posts again with active true.
        if(this.downloadProgress != progress || immediate) {
            // log only every fifth step
            if(progress % 5 == 0) {
                // For example 0, 5 and 10 are logged and 7 is not; -1 leaves remainder -1, so it
                // is not logged either.
                FirmwareHelper.log.debug(new Object[]{"notifyFirmwareDownloadProgressChanged", Integer.valueOf(progress), Boolean.valueOf(immediate)});
            }

            // Stored before the listener check, so getDownloadProgress reflects the value even
            // when nobody is listening.
            this.downloadProgress = progress;
            Collection<FirmwareUpgradeListener> listeners = this.owner.host.getListeners();
            if(!listeners.isEmpty()) {
                this.owner.handler.post(new DownloadProgressTask(this, listeners, progress, immediate));
            }

        }
    }

    void notifyFlashProgress(int progress, boolean immediate) {
        // Same rule as for download progress: an unchanged value is reported again only when
        // immediate is true.
        if(this.flashProgress != progress || immediate) {
            // log only every fifth step
            if(progress % 5 == 0) {
                FirmwareHelper.log.debug(new Object[]{"notifyFirmwareFlashProgressChanged", Integer.valueOf(progress), Boolean.valueOf(immediate)});
            }

            this.flashProgress = progress;
            Collection<FirmwareUpgradeListener> listeners = this.owner.host.getListeners();
            if(!listeners.isEmpty()) {
                this.owner.handler.post(new FlashProgressTask(this, listeners, progress, immediate));
            }

        }
    }

    /**
     * Leaves both progress values unchanged; listeners receive the result through onResult.
     */
    void fail(FirmwareUpgradeResult error) {
        FirmwareHelper.log.debug(new Object[]{"notifyFirmwareUpgradeFailed", error});
        Collection<FirmwareUpgradeListener> listeners = this.owner.host.getListeners();
        if(!listeners.isEmpty()) {
            this.owner.handler.post(new UpgradeFailedTask(this, listeners, error));
        }

    }
}
