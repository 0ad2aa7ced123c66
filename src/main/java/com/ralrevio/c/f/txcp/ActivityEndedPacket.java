/*
 * Decodes the event sent when an activity ends: an unsigned 32-bit start time in seconds, then a
 * stop reason byte and a save status byte, read in that order.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.units.Timestamp;
import com.ralrevio.activitydata.ActivitySaveStatus;
import com.ralrevio.activitydata.ActivityStopReason;
import com.ralrevio.packet.PacketType;

/**
 * Activity ended event.
 */
public class ActivityEndedPacket extends TxcpEventPacket {

    private final Timestamp startTime;

    private final ActivityStopReason activityCloseReason;

    private final ActivitySaveStatus activitySaveState;

    public ActivityEndedPacket(ByteDecoder reader) {
        super(PacketType.TXCPE_ActivityEndedPacket);

        // The fields come in a fixed order with no flags, so the payload must hold all 6 bytes.
        // The two codes are mapped through their enums' fromCode lookups.
        this.startTime = Timestamp.ofSeconds(reader.readUInt32());
        this.activityCloseReason = ActivityStopReason.fromCode(reader.readUInt8());
        this.activitySaveState = ActivitySaveStatus.fromCode(reader.readUInt8());
    }

    /**
     * @return start time of the activity
     */
    public Timestamp getStartTime() {
        return startTime;
    }

    public ActivityStopReason getActivityCloseReason() {
        return activityCloseReason;
    }

    public ActivitySaveStatus getActivitySaveState() {
        return activitySaveState;
    }

    @Override
    public String toString() {
        return "TXCPE_ActivityEndedPacket [startTime=" + startTime + ", activityCloseReason=" + activityCloseReason
                + ", activitySaveState=" + activitySaveState + "]";
    }

}
