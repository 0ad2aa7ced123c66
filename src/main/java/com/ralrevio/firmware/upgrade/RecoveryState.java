package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.ble.gatt.RawPacket;

/**
 * Ends a failed or cancelled DFU run. When the device is in DFU mode it is told to leave it first,
 * and the run ends once the device drops the link or after a few ticks; the result is then
 * reported through READY.
 */
class RecoveryState extends DfuState {

    /**
     * Ticks to wait for the device to leave DFU mode.
     */
    private static final int RECOVERY_TICKS = 10;

    final FirmwareUpgrader upgrader;

    final DfuResult result;

    final boolean exitDfu;

    public RecoveryState(FirmwareUpgrader upgrader, DfuResult result, boolean exitDfu, DfuContext context) {
        super(upgrader, context, "RECOVERY");
        this.upgrader = upgrader;
        this.result = result;
        this.exitDfu = exitDfu;

        FirmwareUpgrader.LOG.error("recovering from", result, "exitDfu=", exitDfu);
        // Without a known control point nothing is sent now; the request goes out once the Nordic
        // characteristics are received.
        if (exitDfu && upgrader.getControlPoint() != null) {
            upgrader.sendExitDfu(upgrader.getControlPoint());
        }
    }

    @Override
    FirmwareUpgradeResult handleEvent(DfuEvent event, Object[] args) {
        switch (event) {

            case user_upgrade:
                return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;

            case device_disconnected:
                upgrader.setState(new ReadyState(upgrader, result, context));
                return null;

            case timer_tick:
                // Without exitDfu the first tick ends the run. With it, READY follows a disconnect
                // or RECOVERY_TICKS (10) ticks after entering this state, whichever comes first.
                if (!exitDfu || upgrader.timer.getRunCount() >= RECOVERY_TICKS) {
                    upgrader.setState(new ReadyState(upgrader, result, context));
                }
                return null;

            case nordic_characteristic_received:
                // Still in DFU mode after a reconnect: ask again.
                upgrader.sendExitDfu((RawPacket) args[0]);
                return null;

            case user_cancel:
            case download_progress:
            case download_complete:
            case download_failed:
            case device_connected:
            case command_response_received:
                upgrader.ignoreEvent(event);
                return null;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }
}
