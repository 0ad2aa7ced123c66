/*
 * Decodes the cycling part of a motion packet: a flags byte, then only those optional fields whose
 * flag bit is set, read from the shared decoder in bit order. Absent fields get neutral defaults,
 * so the has methods, not the values, tell whether a value was sent.
 */
package com.ralrevio.c.f.mam;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.activitydata.RidingPosition;

public class CyclingInfo extends ActivityInfo {

    private final boolean hasStandingTime;

    private final boolean hasSittingTime;

    private final boolean hasRiderPosition;

    private final boolean hasTrunkAngle;

    private final int standingTimeSec;

    private final int sittingTimeSec;

    private final RidingPosition riderPosition;

    private final int trunkAngleDeg;

    /**
     * Reads from the decoder's current position, so the caller must already have consumed
     * everything before the cycling section. The decoder is left just past the last present field.
     */
    public CyclingInfo(ActivityType activityType, ByteDecoder data) {
        super(activityType);

        // Presence flags: bit 0 trunk angle, bit 1 rider position, bit 2 sitting time, bit 3 standing time
        final int flags = data.readUInt8();

        hasTrunkAngle = (flags & (0x01 << 0)) > 0;
        hasRiderPosition = (flags & (0x01 << 1)) > 0;
        hasSittingTime = (flags & (0x01 << 2)) > 0;
        hasStandingTime = (flags & (0x01 << 3)) > 0;

        // Fields follow in flag-bit order with no gaps. Flags 0x05 mean trunk angle (2 bytes) then
        // sitting time (1 byte), 4 bytes counting the flags.
        if (hasTrunkAngle)
            trunkAngleDeg = data.readUInt16();
        else
            trunkAngleDeg = 0;

        if (hasRiderPosition)
            riderPosition = RidingPosition.fromValue(data.readUInt8());
        else
            riderPosition = RidingPosition.NOT_AVAILABLE;

        // An absent time reads as 0, the same as a real zero. Check hasSittingTime or
        // hasStandingTime to tell the two apart.
        if (hasSittingTime)
            sittingTimeSec = data.readUInt8();
        else
            sittingTimeSec = 0;

        if (hasStandingTime)
            standingTimeSec = data.readUInt8();
        else
            standingTimeSec = 0;

    }

    public int getSittingTimeSec() {
        return sittingTimeSec;
    }

    public int getStandingTimeSec() {
        return standingTimeSec;
    }

    public RidingPosition getRiderPosition() {
        return riderPosition;
    }

    public int getTrunkAngleDeg() {
        return trunkAngleDeg;
    }

    public boolean hasSittingTime() {
        return hasSittingTime;
    }

    public boolean hasStandingTime() {
        return hasStandingTime;
    }

    public boolean hasRiderPosition() {
        return hasRiderPosition;
    }

    public boolean hasTrunkAngle() {
        return hasTrunkAngle;
    }

    @Override
    public String toString() {
        return "MAM_CyclingInfo [hasInstantaneousTrunkAngle=" + hasTrunkAngle + ", hasInstantaneousRiderPosition="
                + hasRiderPosition + ", hasCumulativeSittingTime=" + hasSittingTime
                + ", hasCumulativeStandingTime=" + hasStandingTime + ", instantaneousTrunkAngleDeg=" + trunkAngleDeg
                + ", instantaneousRiderPosition=" + riderPosition + ", cumulativeSittingTimeSec=" + sittingTimeSec
                + ", cumulativeStandingTimeSec=" + standingTimeSec + "]";
    }

}
