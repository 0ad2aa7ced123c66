/*
 * Handles events while the firmware file is being downloaded, forwarding progress percentages to
 * the notifier. A completed download is parsed into a FirmwareImage; if that works, it asks the
 * device to enter Nordic DFU mode and waits for that command's reply. A parse error, download
 * failure, cancel or disconnect returns to READY with a matching DfuResult.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.PacketType;

import java.io.File;

class DownloadingState extends DfuState {

    final FirmwareUpgrader upgrader;

    public DownloadingState(FirmwareUpgrader upgrader, DfuContext context) {
        super(upgrader, context, "DOWNLOADING");
        this.upgrader = upgrader;
    }

    /**
     * Returns a value only for a user upgrade request, which is refused because one is already
     * running; every other event acts and returns null.
     */
    @Override
    FirmwareUpgradeResult handleEvent(DfuEvent event, Object[] args) {
        switch (event) {
            case user_upgrade:
                return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;

            case user_cancel:
                upgrader.setState(new ReadyState(upgrader, DfuResult.CANCEL_DOWNLOADING, context));
                return null;

            case download_progress:
                Integer percent = (Integer) args[0];

                context.transport.notifyDownloadProgress(percent, false);
                return null;

            case download_complete:
                File file = (File) args[0];

                FirmwareImage image = FirmwareUpgrader.readFirmwareData(file);

                if (image != null) {
                    // Cleared so a ReadyState built from this context later finds no device to
                    // cancel.
                    context.device = null;
                    context.fileInfo = image;

                    ProgressNotifier notifier = context.transport;
                    // Download is marked finished at 100 and flashing starts at 0 before the
                    // DFU-mode command is sent.
                    notifier.notifyDownloadProgress(100, true);
                    notifier.notifyFlashProgress(0, false);

                    upgrader.sendGoToNordicDfuMode();

                    upgrader.setState(new WaitCommandResponseState(upgrader,
                            PacketType.FCPR_GoToNordicDfuModePacket, context));
                } else {
                    FirmwareUpgrader.LOG.error("failed to read bytes from", file);
                    upgrader.setState(new ReadyState(upgrader, DfuResult.FW_FILE_ERROR, context));
                }

                return null;

            case download_failed:
                // args[0] must be a DfuResult; its coarse status goes to the notifier's fail, and
                // the same detailed result ends the session in READY.
                DfuResult result = (DfuResult) args[0];
                context.transport.fail(result.getStatus());
                upgrader.setState(new ReadyState(upgrader, result, context));
                return null;

            case device_connected:
                upgrader.ignoreEvent(event);
                return null;
            case device_disconnected:
                upgrader.setState(new ReadyState(upgrader, DfuResult.DISCON_DOWNLOADING, context));
                return null;
            case timer_tick:
                // Logs a heartbeat on every fifth count, e.g. at run counts 5, 10 and 15.
                if (upgrader.timer.getRunCount() % 5 == 0) FirmwareUpgrader.LOG.info("Still DOWNLOADING...");
                return null;
            case command_response_received:
                upgrader.ignoreEvent(event);
                return null;
            // Characteristics arriving here are handed to the upgrader's raw packet handler
            // instead of being stored in the session.
            case nordic_characteristic_received:
                upgrader.ignoreEvent(event);
                upgrader.onRawPacket((RawPacket) args[0]);
                return null;
            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

}
