/*
 * Waits, after the restart, for the Nordic DFU control and data characteristics and then for the
 * device to connect. Delivered characteristics are stored in the shared session; on connect, their
 * presence starts DFU by sending start and image size, while their absence counts a miss and
 * repeats the DFU-mode command up to five times. A cancel, or a timer count of 60 or more, goes to
 * RecoveryState.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.PacketType;

class WaitNordicCharState extends DfuState {

    final FirmwareUpgrader upgrader;

    public WaitNordicCharState(FirmwareUpgrader upgrader, DfuContext context) {
        super(upgrader, context, "WAIT_NORDIC_CHAR");
        this.upgrader = upgrader;
    }

    @Override
    FirmwareUpgradeResult handleEvent(DfuEvent event, Object[] args) {
        switch (event) {

            case user_upgrade:
                return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;

            case user_cancel:
                upgrader.setState(new RecoveryState(upgrader, DfuResult.CANCEL_WAITING_DFU, false, context));
                return null;

            case download_progress:
            case download_complete:
            case download_failed:
                upgrader.ignoreEvent(event);
                return null;

            case device_disconnected:
                upgrader.logUnexpectedEvent(event);
                return null;

            case timer_tick:
                long elapsed = upgrader.timer.getRunCount();

                // Heartbeat on every fifth count; a count of 60 or more ends the wait with
                // DFU_MODE_TIMEOUT.
                if (elapsed % 5 == 0) FirmwareUpgrader.LOG.info("Still WAIT_NORDIC_CHAR...");

                if (elapsed >= 60) {
                    FirmwareUpgrader.LOG.error("TIMEOUT");
                    upgrader.setState(new RecoveryState(upgrader, DfuResult.DFU_MODE_TIMEOUT, false, context));
                }

                return null;

            case command_response_received:
                upgrader.ignoreEvent(event);
                return null;

            case nordic_characteristic_received:
                // args[0] is the control and args[1] the data characteristic; they are only stored
                // here, and the device_connected event decides what follows.
                RawPacket control = (RawPacket) args[0];
                RawPacket data = (RawPacket) args[1];

                synchronized (upgrader.session) {
                    upgrader.session.controlCharacteristic = control;
                    upgrader.session.dataCharacteristic = data;
                }

                return null;

            case device_connected:
                boolean dfuCharsDelivered;
                long size;

                // Read under the session lock because the characteristics are written under it
                // when they arrive; the size comes from the image parsed before DFU mode was
                // requested.
                synchronized (upgrader.session) {
                    dfuCharsDelivered = (upgrader.session.controlCharacteristic != null);
                    size = context.fileInfo.data.length;
                }

                FirmwareUpgrader.LOG.infoIf(dfuCharsDelivered, "dfuCharsDelivered", dfuCharsDelivered);

                if (dfuCharsDelivered) {
                    // Start and image size are sent back to back, then the state waits for the
                    // start DFU reply.
                    upgrader.sendStartDfu();
                    upgrader.sendImageSize(size);
                    upgrader.setState(
                            new WaitCommandResponseState(upgrader, PacketType.DFUCPR_StartDfuPacket, context));
                    return null;
                } else {
                    // totalCount persists across retries because the same context is passed on,
                    // e.g. misses 1 to 5 retry and the sixth ends in READY with DFU_MODE_FAILED.
                    context.totalCount++;

                    if (context.totalCount <= 5) {
                        FirmwareUpgrader.LOG.error("not in DFU mode, restart procedure", context.totalCount);
                        upgrader.sendGoToNordicDfuMode();
                        upgrader.setState(
                                new WaitCommandResponseState(upgrader, PacketType.FCPR_GoToNordicDfuModePacket, context));
                    } else {
                        FirmwareUpgrader.LOG.error("not in DFU mode, max retries reached", context.totalCount);
                        upgrader.setState(new ReadyState(upgrader, DfuResult.DFU_MODE_FAILED, context));
                    }

                    return null;
                }

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }
}
