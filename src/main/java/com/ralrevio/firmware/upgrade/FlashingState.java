/*
 * Streams the firmware image to the device in chunks of at most 20 bytes, at most one per timer
 * tick. The constructor shortens the timer period so chunks flow quickly. A tick sends a chunk
 * only when no earlier data packet is still queued, advancing the shared FirmwareImage cursor and
 * reporting percent progress; once nothing remains it moves on to wait for the receive-image
 * response. Cancel, disconnect or a failed start or receive-image reply move to RecoveryState.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.response.ReceiveFirmwareImageResponsePacket;
import com.ralrevio.dfu.response.StartDfuResponsePacket;

import java.util.Arrays;

class FlashingState extends DfuState {

    final FirmwareUpgrader upgrader;

    public FlashingState(FirmwareUpgrader upgrader, DfuContext context) {
        super(upgrader, context, "FLASHING");
        this.upgrader = upgrader;

        // The 25 ms period sets the pacing: with one 20-byte chunk per tick the best case is about
        // 800 bytes per second.
        FirmwareUpgrader.LOG.info("setPollTimeMs", 25);
        upgrader.timer.setPeriodMillis(25);
    }

    @Override
    FirmwareUpgradeResult handleEvent(DfuEvent event, Object[] args) {
        switch (event) {

            case user_upgrade:
                return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;

            // Cancel and disconnect go to RecoveryState with the flag true, unlike the DFU-mode
            // wait state, which passes false.
            case user_cancel:
                upgrader.setState(new RecoveryState(upgrader, DfuResult.CANCEL_FLASHING, true, context));
                return null;

            case download_progress:
            case download_complete:
            case download_failed:
                upgrader.ignoreEvent(event);
                return null;

            case device_connected:
                upgrader.ignoreEvent(event);
                return null;

            case device_disconnected:
                upgrader.setState(new RecoveryState(upgrader, DfuResult.DISCON_FLASHING, true, context));
                return null;

            case timer_tick:
                if (upgrader.timer.getRunCount() % 5 == 0) {
                }

                // A data packet still in the queue means the previous chunk has not gone out yet;
                // the tick sends nothing and is counted in sentCount, which ReadyState later logs
                // as pollWaits.
                boolean dfu_DataPacket_existsInQueue = upgrader.getControlPointHost().getQueue()
                        .isBusy(PacketType.DFU_DataPacket);

                if (dfu_DataPacket_existsInQueue) {
                    FirmwareUpgrader.LOG.verbose("DFU_DataPacket existsInQueue waiting");
                    context.sentCount++;
                } else {
                    FirmwareImage image = context.fileInfo;

                    if (image.remaining > 0) {
                        int maxLength = 20; // CHUNK_SIZE
                        // Takes up to 20 bytes, e.g. with 45 bytes left three ticks send 20, 20
                        // and then 5.
                        int length = (image.remaining > maxLength) ? maxLength : image.remaining;

                        byte[] chunk = Arrays.copyOfRange(image.data, image.offset, image.offset + length);

                        image.offset += length;
                        image.remaining -= length;

                        upgrader.sendDfuDataPacket(chunk);

                        // Percent comes from bytes consumed, e.g. offset 500 of 2000 gives 25;
                        // multiplying before dividing keeps integer division from truncating to 0.
                        int percent = (image.offset * 100) / image.data.length;
                        context.transport.notifyFlashProgress(percent, false);
                    }

                    // Checked after sending, so the last chunk and the state change happen in the
                    // same tick; an empty image moves on without sending anything.
                    if (image.remaining == 0) {
                        upgrader.setState(new WaitCommandResponseState(upgrader,
                                PacketType.DFUCPR_RecieveFirmwareImagePacket, context));
                    }
                }
                return null;

            case command_response_received:
                Packet packet = (Packet) args[0];

                PacketType type = packet.getType();

                // Only start and receive-image failures end flashing; other responses are only
                // logged.
                switch (type) {
                    case DFUCPR_StartDfuPacket:
                        StartDfuResponsePacket sdf = (StartDfuResponsePacket) packet;
                        if (!sdf.isSuccess()) {
                            FirmwareUpgrader.LOG.error("startDfuPacket failed");
                            upgrader.setState(new RecoveryState(upgrader, DfuResult.CMD_STARTDFU_FAILED_FLASH, true, context));
                        } else {
                            // A successful reply is not expected at this point and is only logged.
                            upgrader.logUnexpectedPacket(packet);
                        }
                        break;

                    case DFUCPR_RecieveFirmwareImagePacket:
                        ReceiveFirmwareImageResponsePacket rifirp = (ReceiveFirmwareImageResponsePacket) packet;
                        if (!rifirp.isSuccess()) {
                            FirmwareUpgrader.LOG.error("recieveFirmwareImage failed");
                            upgrader.setState(new RecoveryState(upgrader, DfuResult.CMD_RECFWIMG_FAILED_FLASH, true, context));
                        } else {
                            upgrader.logUnexpectedPacket(packet);
                        }
                        break;

                    default:
                        upgrader.logUnexpectedPacket(packet);
                        break;
                }

                return null;

            case nordic_characteristic_received:
                upgrader.ignoreEvent(event);
                return null;

            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
    }

}
