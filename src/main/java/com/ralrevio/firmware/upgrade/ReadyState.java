/*
 * Idle state, used before an upgrade starts and after one ends. The result-taking constructor
 * closes a session: it records the coarse status in the shared session and drops stored
 * characteristics, cancels any device handle, sends analytics, stops the timer and reports success
 * or failure to the notifier, then carries on with a fresh DfuContext. In READY only a user
 * upgrade request acts: an existing local firmware file is parsed and flashing begins by asking
 * for Nordic DFU mode, otherwise the file is downloaded first.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.analytics.Analytics;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.firmware.FirmwareKind;
import com.ralrevio.firmware.FirmwareVersion;
import com.ralrevio.packet.PacketType;

import java.io.File;

class ReadyState extends DfuState {

    final FirmwareUpgrader upgrader;

    /**
     * Starts idle on the given context without reporting anything, only stopping the timer.
     */
    public ReadyState(FirmwareUpgrader upgrader, DfuContext context) {
        super(upgrader, context, "READY");
        this.upgrader = upgrader;

        upgrader.timer.stop();
    }

    public ReadyState(FirmwareUpgrader upgrader, DfuResult result, DfuContext context) {
        // The old context is read below for reporting, but the new state gets an empty DfuContext
        // so counts, image and notifier do not carry into the next upgrade.
        super(upgrader, new DfuContext(), "READY");
        this.upgrader = upgrader;

        FirmwareUpgrader.LOG.infoIf(result.isSuccess(), "goto READY", result);

        // Locked because WaitNordicCharState writes the characteristics under the same lock;
        // clearing them makes the next attempt wait for new ones.
        synchronized (upgrader.session) {
            upgrader.session.status = result.getStatus();
            upgrader.session.controlCharacteristic = null;
            upgrader.session.dataCharacteristic = null;
        }

        if (context.device != null) {
            context.device.cancel();
        }

        // totalCount counts WaitNordicCharState's DFU-mode misses and sentCount FlashingState's
        // skipped ticks; both go to the log and to analytics.
        FirmwareUpgrader.LOG.info("goto READY dfuMisses=", context.totalCount, "pollWaits=", context.sentCount);
        Analytics.sendFirmwareUpgradeResultDfu(upgrader.context, upgrader.getDevice().getProductType(), result.name(), context.totalCount,
                context.sentCount);

        upgrader.timer.stop();

        // The transport may be null, and then nothing is reported.
        if (context.transport != null) {
            if (result.isSuccess()) {
                context.transport.notifyFlashProgress(100, true);
            } else {
                context.transport.fail(result.getStatus());
            }
        }
    }

    @Override
    public boolean isUpgrading() {
        return false;
    }

    ///////////////////////////////////////////////////////////////////////
    // UpgradeState
    ///////////////////////////////////////////////////////////////////////

    @Override
    FirmwareUpgradeResult handleEvent(DfuEvent event, Object[] args) {
        switch (event) {
            case user_upgrade:
                // args[0] must be a FirmwareVersion; its local BIN file is used if it already
                // exists, otherwise its URL is passed to startDownload with that same file.
                FirmwareVersion firmwareVersion = (FirmwareVersion) args[0];

                File file = firmwareVersion.getLocalFile(upgrader.context, FirmwareKind.BIN);

                if (file.isFile()) {
                    FirmwareImage image = FirmwareUpgrader.readFirmwareData(file);

                    if (image != null) {
                        context.transport = new ProgressNotifier(upgrader);
                        context.fileInfo = image;

                        // Download counts as done at 100 because the file is already local, and
                        // flashing starts at 0.
                        context.transport.notifyDownloadProgress(100, true);
                        context.transport.notifyFlashProgress(0, false);

                        upgrader.sendGoToNordicDfuMode();

                        upgrader.setState(new WaitCommandResponseState(upgrader,
                                PacketType.FCPR_GoToNordicDfuModePacket, context));
                        // SUCCESS here means only that the upgrade has started.
                        return FirmwareUpgradeResult.SUCCESS;
                    } else {
                        FirmwareUpgrader.LOG.error("failed to read bytes from", file);
                        // A notifier is created even on failure so the following ReadyState can
                        // report FW_FILE_ERROR through it.
                        context.transport = new ProgressNotifier(upgrader);
                        upgrader.setState(new ReadyState(upgrader, DfuResult.FW_FILE_ERROR, context));
                        upgrader.logUnexpectedEvent(event);
                        return null;
                    }
                } else {
                    final String url = firmwareVersion.getUrl(FirmwareKind.BIN);

                    // The status is returned to the caller whether or not the download started; on
                    // failure the session ends in READY with that result.
                    DfuResult result = upgrader.startDownload(url, file, context);
                    if (result.isSuccess()) {
                        upgrader.setState(new DownloadingState(upgrader, context));
                    } else {
                        FirmwareUpgrader.LOG.error("startDownload FAILED", result);
                        upgrader.setState(new ReadyState(upgrader, result, context));
                    }
                    return result.getStatus();
                }

            case user_cancel:
                upgrader.logUnexpectedEvent(event); // we should never get this in READY
                return null;
            case download_progress:
            case download_complete:
            case download_failed:
                upgrader.ignoreEvent(event);
                return null;
            case device_connected:
                upgrader.logUnexpectedEvent(event);
                return null;
            case device_disconnected:
                upgrader.logUnexpectedEvent(event);
                return null;
            case timer_tick:
                upgrader.ignoreEvent(event);
                return null;
            case command_response_received:
                upgrader.ignoreEvent(event);
                return null;
            case nordic_characteristic_received:
                upgrader.ignoreEvent(event);
                // Raw characteristic packets are still forwarded to the upgrader even while idle.
                upgrader.onRawPacket((RawPacket) args[0]);
                return null;
            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

}
