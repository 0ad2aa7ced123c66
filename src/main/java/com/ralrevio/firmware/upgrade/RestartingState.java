/*
 * Reboots the device on entry and waits for it to drop the connection. A disconnect enables debug,
 * toggles Bluetooth and moves to waiting for the Nordic DFU characteristics; a cancel sends
 * another reboot and ends in READY with CANCEL_RESTARTING.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;

class RestartingState extends DfuState {

    final FirmwareUpgrader upgrader;

    public RestartingState(FirmwareUpgrader upgrader, DfuContext context) {
        super(upgrader, context, "RESTARTING");
        this.upgrader = upgrader;

        // The reboot is sent from the constructor, so creating this state is enough to trigger it.
        FirmwareUpgrader.LOG.info("rebooting");
        upgrader.sendReboot();
    }

    @Override
    FirmwareUpgradeResult handleEvent(DfuEvent event, Object[] args) {
        switch (event) {

            case user_upgrade:
                return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;

            case user_cancel:
                upgrader.sendReboot();
                upgrader.setState(new ReadyState(upgrader, DfuResult.CANCEL_RESTARTING, context));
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
                FirmwareUpgrader.LOG.info("device_disconnected - toggling bluetooth");
                // Debug is enabled before the toggle, the same step the first timer tick takes.
                upgrader.getDevice().onDebugEnabled(true);
                upgrader.toggler.toggle();
                upgrader.setState(new WaitNordicCharState(upgrader, context));
                return null;

            case timer_tick:
                // Debug is enabled on the first count only; later ticks do nothing, and this state
                // applies no timeout of its own.
                long elapsed = upgrader.timer.getRunCount();

                if (elapsed == 1) {
                    FirmwareUpgrader.LOG.info("interupting after", elapsed);
                    upgrader.getDevice().onDebugEnabled(true);
                }

                return null;

            case command_response_received:
                upgrader.ignoreEvent(event);
                return null;

            case nordic_characteristic_received:
                upgrader.ignoreEvent(event);
                return null;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }
}
