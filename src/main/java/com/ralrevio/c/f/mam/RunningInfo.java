/*
 * Decodes the running part of a motion packet: a flags byte, then three 24-bit jerk values, a
 * 16-bit ground contact time and a 16-bit vertical oscillation. Each group is present only when
 * its flag bit is set. Absent values are -1, which no unsigned read can return.
 */
package com.ralrevio.c.f.mam;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.activitydata.ActivityType;

public class RunningInfo extends ActivityInfo {

    private final boolean isRunning;
    private final boolean hasJerk;
    private final boolean hasGroundContact;
    private final boolean hasVerticalOscillation;

    /**
     * Each jerk axis is read as an unsigned 24-bit value, from 0 to 16777215.
     */
    private final int jerkX;
    private final int jerkY;
    private final int jerkZ;
    private final int groundContactTimeMs;
    private final int verticalOscillationMm;

    public RunningInfo(ActivityType activityType, ByteDecoder data) {
        super(activityType);

        // Presence flags: bit 0 jerk, bit 1 ground contact time, bit 2 vertical oscillation;
        // bit 7 is the running flag
        final int flags = data.readUInt8();

        hasJerk = (flags & (0x01 << 0)) > 0;
        hasGroundContact = (flags & (0x01 << 1)) > 0;
        hasVerticalOscillation = (flags & (0x01 << 2)) > 0;

        // Bit 7 gates no field, so it does not change how many bytes are read.
        isRunning = (flags & (0x01 << 7)) > 0;

        // Flags 0x83 mean running with jerk and ground contact time present: 9 jerk bytes then 2
        // bytes, 12 bytes counting the flags. verticalOscillationMm stays -1.
        if (hasJerk) {
            jerkX = data.readUInt24();
            jerkY = data.readUInt24();
            jerkZ = data.readUInt24();
        }
        else {
            jerkX = -1;
            jerkY = -1;
            jerkZ = -1;
        }

        if (hasGroundContact) {
            groundContactTimeMs = data.readUInt16();
        }
        else {
            groundContactTimeMs = -1;
        }

        if (hasVerticalOscillation) {
            verticalOscillationMm = data.readUInt16();
        }
        else {
            verticalOscillationMm = -1;
        }

    }

    public boolean hasJerk() {
        return hasJerk;
    }

    public boolean hasGroundContact() {
        return hasGroundContact;
    }

    public boolean hasVerticalOscillation() {
        return hasVerticalOscillation;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public int getJerkX() {
        return jerkX;
    }

    public int getJerkY() {
        return jerkY;
    }

    public int getJerkZ() {
        return jerkZ;
    }

    public int getGroundContactTimeMs() {
        return groundContactTimeMs;
    }

    public int getVerticalOscillationMm() {
        return verticalOscillationMm;
    }

    @Override
    public String toString() {
        return "MAM_RunningInfo [isRunning=" + isRunning + ", cumulativeSquaredJerkX=" + jerkX
                + ", cumulativeSquaredJerkY=" + jerkY + ", cumulativeSquaredJerkZ=" + jerkZ
                + ", cumulativeGroundContactTimeMs=" + groundContactTimeMs + ", cumulativeVerticalOscillationMm="
                + verticalOscillationMm + "]";
    }

}
