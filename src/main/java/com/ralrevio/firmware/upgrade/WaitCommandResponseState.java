/*
 * Each instance waits for one response type. A successful reply sends the next command through the
 * FirmwareUpgrader and installs the state that waits for it, so the current state names the
 * pending step. A failed reply, a cancel, a disconnect or a timeout is turned into a DfuResult
 * that names both the step and the cause. fail() then picks READY or recovery, depending on
 * whether the go-to-DFU step has passed. On each tick the upgrader timer's run count is compared
 * with RESPONSE_TIMEOUT_SECS.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.dfu.response.DfuResponseCode;
import com.ralrevio.dfu.response.DfuResponsePacket;
import com.ralrevio.fcpr.bootload.packet.GoToNordicDfuModePacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * Waits for the response to the command just sent and moves the DFU on: go to DFU mode, restart,
 * start, init params, receive image (flashing), validate, activate. A failed or missing response
 * ends the run; once the device is in DFU mode it ends through recovery.
 */
class WaitCommandResponseState extends DfuState {

    final FirmwareUpgrader upgrader;

    /**
     * The packet type this state answers to. It also chooses the next step, the failure result and
     * the timeout result, and it is part of the name given to the base state.
     */
    final PacketType expected;

    public WaitCommandResponseState(FirmwareUpgrader upgrader, PacketType expected, DfuContext context) {
        super(upgrader, context, "WAIT_RSP " + expected);
        this.upgrader = upgrader;
        this.expected = expected;
    }

    @Override
    FirmwareUpgradeResult handleEvent(DfuEvent event, Object[] args) {
        switch (event) {

            case user_upgrade:
                return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;

            // A cancel during the wait ends the run the same way a failed reply does, so a device
            // that is already in DFU mode is sent through recovery.
            case user_cancel:
                fail(DfuResult.CANCEL_WAITING_RSP);
                return null;

            // These events belong to other steps; only a matching command response moves this
            // state on.
            case download_progress:
            case download_complete:
            case download_failed:
            case device_connected:
            case nordic_characteristic_received:
                upgrader.ignoreEvent(event);
                return null;

            case device_disconnected:
                fail(DfuResult.DISCON_WAITING_RSP);
                return null;

            // For example, while waiting on InitDfuParams, the tick whose run count reaches
            // RESPONSE_TIMEOUT_SECS fails the run with CMD_INITDFU_TIMEOUT.
            case timer_tick:
                if (upgrader.timer.getRunCount() >= FirmwareUpgrader.RESPONSE_TIMEOUT_SECS) {
                    FirmwareUpgrader.LOG.error("TIMEOUT", expected);
                    fail(getTimeoutResult());
                }
                return null;

            case command_response_received:
                Packet packet = (Packet) args[0];
                // A reply to some other command is logged and dropped. The state keeps waiting,
                // and the timeout still applies.
                if (packet.getType() != expected) {
                    upgrader.logUnexpectedPacket(packet);
                    return null;
                }
                onResponse(packet);
                return null;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

    private void onResponse(Packet packet) {
        // The go-to-DFU reply is a different packet class from the DFU control point responses, so
        // it is handled before the cast below. Its failure goes straight to READY, because the
        // device never entered DFU mode.
        if (expected == PacketType.FCPR_GoToNordicDfuModePacket) {
            if (((GoToNordicDfuModePacket) packet).isSuccessful()) {
                upgrader.setState(new RestartingState(upgrader, context));
            } else {
                upgrader.setState(new ReadyState(upgrader, DfuResult.CMD_GOTODFU_FAILED, context));
            }
            return;
        }

        // Every other expected type is a DFU control point command, so its reply is read as a
        // DfuResponsePacket.
        DfuResponsePacket response = (DfuResponsePacket) packet;
        if (!response.isSuccess()) {
            fail(getFailedResult(response));
            return;
        }

        // Chain of steps: start, then init params, then receive image (handled by FlashingState),
        // then validate, then activate and reset. Each step sends its command before installing
        // the next state.
        switch (expected) {
            case DFUCPR_StartDfuPacket:
                upgrader.sendInitDfuParams();
                upgrader.setState(new WaitCommandResponseState(upgrader, PacketType.DFUCPR_InitDfuParamsPacket, context));
                break;

            case DFUCPR_InitDfuParamsPacket:
                upgrader.sendReceiveFirmwareImage();
                upgrader.setState(new FlashingState(upgrader, context));
                break;

            case DFUCPR_RecieveFirmwareImagePacket:
                upgrader.sendValidateFirmware();
                upgrader.setState(new WaitCommandResponseState(upgrader, PacketType.DFUCPR_ValidateFirmwarePacket, context));
                break;

            case DFUCPR_ValidateFirmwarePacket:
                upgrader.sendActivateAndReset();
                // No reply to activate-and-reset is waited for; the run ends in READY with SUCCESS
                // as soon as the command is sent.
                upgrader.setState(new ReadyState(upgrader, DfuResult.SUCCESS, context));
                break;

            // An expected type with no next step here, such as DFUCPR_ReportReceivedSizePacket, is
            // only logged, and this state stays current.
            default:
                upgrader.logUnexpectedPacket(packet);
                break;
        }
    }

    /**
     * Before the device is in DFU mode a failure returns to READY; after it, recovery takes the
     * device out of DFU mode first.
     */
    private void fail(DfuResult result) {
        // Example: a timeout while waiting on StartDfu gives a RecoveryState with exitDfu true,
        // which sends exit-DFU to the control point.
        if (expected == PacketType.FCPR_GoToNordicDfuModePacket) {
            upgrader.setState(new ReadyState(upgrader, result, context));
        } else {
            upgrader.setState(new RecoveryState(upgrader, result, true, context));
        }
    }

    /**
     * Only the validate step splits on the device status. A CRC_ERROR status gives
     * CMD_VALIDATE_CRC_FAILED and any other status gives CMD_VALIDATE_FAILED; each other step has
     * a single failure result.
     */
    private DfuResult getFailedResult(DfuResponsePacket response) {
        switch (expected) {
            case DFUCPR_StartDfuPacket:
                return DfuResult.CMD_STARTDFU_FAILED;
            case DFUCPR_InitDfuParamsPacket:
                return DfuResult.CMD_INITDFU_FAILED;
            case DFUCPR_RecieveFirmwareImagePacket:
                return DfuResult.CMD_RECFWIMG_FAILED;
            default:
                return response.getStatus() == DfuResponseCode.CRC_ERROR ? DfuResult.CMD_VALIDATE_CRC_FAILED
                        : DfuResult.CMD_VALIDATE_FAILED;
        }
    }

    /**
     * Any type not listed, including validate, falls to CMD_VALIDATE_TIMEOUT.
     */
    private DfuResult getTimeoutResult() {
        switch (expected) {
            case FCPR_GoToNordicDfuModePacket:
                return DfuResult.CMD_GOTODFU_TIMEOUT;
            case DFUCPR_StartDfuPacket:
                return DfuResult.CMD_STARTDFU_TIMEOUT;
            case DFUCPR_InitDfuParamsPacket:
                return DfuResult.CMD_INITDFU_TIMEOUT;
            case DFUCPR_RecieveFirmwareImagePacket:
                return DfuResult.CMD_RECFWIMG_TIMEOUT;
            case DFUCPR_ReportReceivedSizePacket:
                return DfuResult.CMD_REPORTSIZE_TIMEOUT;
            default:
                return DfuResult.CMD_VALIDATE_TIMEOUT;
        }
    }
}
