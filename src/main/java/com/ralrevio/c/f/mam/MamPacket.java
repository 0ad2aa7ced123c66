/*
 * Decodes a motion packet: a flags byte, an activity type byte, an optional header, motion and tap
 * fields, and skipped extension fields. The activity-specific data after them is handed to
 * CyclingInfo or RunningInfo. Every read comes in sequence from one decoder, so each optional
 * field must be read or skipped in exactly this order, or every later field lands on the wrong
 * bytes. Absent numeric fields are kept as -1.
 */
package com.ralrevio.c.f.mam;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * Packet with motion and tap counters, followed by activity-specific info.
 */
public class MamPacket extends Packet {

    private static final String LOG_TAG = "MAM_Packet";

    private static final Logger LOG = new Logger(LOG_TAG);

    /**
     * hasMotionData flag (bit 1)<br>
     * The motion count and last motion event time fields are present in the packet.
     */
    private final boolean hasMotionData;

    /**
     * hasTapDetect flag (bit 3)<br>
     * The tap detect event counter field is present in the packet.
     */
    private final boolean hasTapDetect;

    /**
     * Holds -1 when hasMotionData is false; otherwise it ranges from 0 to motionCountMax.
     */
    private final int motionCount;

    private final int lastMotionEventTime;

    /**
     * The largest value the counter can carry at the width it was sent in: 0xff for 8 bits, 0xffff
     * for 16. It is -1 when no motion data is present.
     */
    private final int motionCountMax;

    private final int tapDetectEventCounter;

    private final ActivityType activityType;

    private final ActivityInfo activityInfo;

    public MamPacket(ByteDecoder data) {
        super(PacketType.MAM_Packet);

        final int flags = data.readUInt8();

        final boolean hasHeaderByte = (flags & (0x01 << 0)) > 0;
        hasMotionData = (flags & (0x01 << 1)) > 0;
        // Bit 2 only picks the width of the motion count and has no effect when bit 1 is clear.
        final boolean has8bitMotionCount = (flags & (0x01 << 2)) > 0;
        hasTapDetect = (flags & (0x01 << 3)) > 0;

        final boolean hasExtByte1 = (flags & (0x01 << 4)) > 0;
        final boolean hasExtByte2 = (flags & (0x01 << 5)) > 0;

        final boolean hasExtShort1 = (flags & (0x01 << 6)) > 0;
        final boolean hasExtShort2 = (flags & (0x01 << 7)) > 0;

        activityType = ActivityType.fromCode(data.readUInt8());

        // The header byte, like the extension fields below, is read only to move past it, and its
        // value is dropped.
        if (hasHeaderByte) {
            data.readUInt8(); // header byte is skipped
        }

        // Flags 0x06 give a 1-byte count then a 2-byte last motion time, 3 bytes in all. Flags
        // 0x02 give a 2-byte count, 4 bytes in all.
        if (hasMotionData) {
            if (has8bitMotionCount) {
                motionCount = data.readUInt8();
                motionCountMax = 0xff;
            }
            else {
                motionCount = data.readUInt16();
                motionCountMax = 0xffff;
            }
            this.lastMotionEventTime = data.readUInt16();
        }
        else {
            motionCount = -1;
            lastMotionEventTime = -1;
            motionCountMax = -1;
        }

        if (hasTapDetect) {
            tapDetectEventCounter = data.readUInt8();
        }
        else
            tapDetectEventCounter = -1;

        if (hasExtByte1) {
            data.readUInt8(); // extension byte 1 is skipped
        }

        if (hasExtByte2) {
            data.readUInt8(); // extension byte 2 is skipped
        }

        if (hasExtShort1) {
            data.readUInt16(); // extension short 1 is skipped
        }

        if (hasExtShort2) {
            data.readUInt16(); // extension short 2 is skipped
        }

        // Any bytes after the extension fields belong to the activity info. For NONE, SWIMMING and
        // INVALID those bytes stay unread and activityInfo is null. Any other ActivityType
        // constant without a case here ends in the AssertionError.
        switch (activityType) {
        case CYCLING:
        case INDOOR_CYCLING:
            activityInfo = new CyclingInfo(activityType, data);
            break;
        case RUNNING:
            activityInfo = new RunningInfo(activityType, data);
            break;
        case NONE:
        case SWIMMING:
        case INVALID:
            LOG.error("Unexpected activityType", activityType);
            activityInfo = null;
            break;
        default:
            throw new AssertionError("Unexpected enum contant " + activityType);
        }
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public int getLastMotionEventTime() {
        return lastMotionEventTime;
    }

    public int getMotionCount() {
        return motionCount;
    }

    public int getTapDetectEventCounter() {
        return tapDetectEventCounter;
    }

    public boolean hasMotionData() {
        return hasMotionData;
    }

    public boolean hasTapDetect() {
        return hasTapDetect;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public int getMotionCountMax() {
        return motionCountMax;
    }

    @Override
    public String toString() {
        return "MAM_Packet [activityInfo=" + activityInfo + ", lastMotionEventTime=" + lastMotionEventTime
                + ", motionCount=" + motionCount + ", tapDetectEventCounter=" + tapDetectEventCounter + "]";
    }

}
