/*
 * Decodes a session summary from the device into ActivitySummary form. The two static factories
 * map a format number to a SessionType and throw AssertionError for unknown formats. The private
 * constructor then reads a fixed sequence of fields from the caller's decoder, advancing its
 * position. All three layouts share a ten-byte header, and two of them add four more bytes holding
 * heart rate and motion count.
 */
package com.ralrevio.c.f.txcp;

import com.ralrevio.activitydata.ActivitySummary;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Timestamp;

public class SessionSummary implements ActivitySummary {

    // Summary
    private final Timestamp startTime;
    private final Duration duration;
    private final ActivityType activityType;

    // Only for SESSION_SUMMARY_0 and CURRENT_SESSION_1, not available for
    // CURRENT_SESSION_0
    private final Rate avgHeartrate;
    private final int motionCount;

    /**
     * Stored summaries accept only format 0; any other number throws.
     */
    public static SessionSummary createSummary(int format, ByteDecoder decoder) {
        switch (format) {
        case 0:
            return new SessionSummary(SessionType.SESSION_SUMMARY_0, decoder);
        default:
            throw new AssertionError("Unexpected session summary format " + format);
        }
    }

    public static SessionSummary createCurrentSession(int format, ByteDecoder decoder) {
        switch (format) {
        case 0:
            return new SessionSummary(SessionType.CURRENT_SESSION_0, decoder);
        case 1:
            return new SessionSummary(SessionType.CURRENT_SESSION_1, decoder);
        default:
            throw new AssertionError("Unexpected session summary format " + format);
        }
    }

    private SessionSummary(SessionType sessionType, ByteDecoder decoder) {
        // The header is a four-byte start in seconds, a three-byte duration (at most 16777215 s),
        // two skipped bytes and a one-byte type; the reads must stay in this order to match the
        // byte layout.
        startTime = Timestamp.ofSeconds(decoder.readUInt32());
        duration = Duration.ofSeconds(decoder.readUInt24());
        decoder.readUInt16(); // read and ignored
        activityType = ActivityType.fromCode(decoder.readUInt8());

        switch (sessionType) {
        case SESSION_SUMMARY_0:
        case CURRENT_SESSION_1:
            // The extra four bytes are a one-byte rate per minute, so 0 to 255, and a three-byte
            // motion count, giving 14 bytes in all.
            avgHeartrate = Rate.ofPerMinute(decoder.readUInt8());
            motionCount = decoder.readUInt24();
            break;
        case CURRENT_SESSION_0:
            // Current-session layout 0 has no such fields, so null and -1 mark them as absent
            // after only ten bytes.
            avgHeartrate = null;
            motionCount = -1;
            break;
        default:
            throw new AssertionError("Unexpected enum constant " + sessionType);
        }
    }

    @Override
    public ActivityType getType() {
        return activityType;
    }

    @Override
    public Rate getAvgHeartrate() {
        return avgHeartrate;
    }

    @Override
    public Duration getDuration() {
        return duration;
    }

    @Override
    public int getMotionCount() {
        return motionCount;
    }

    @Override
    public Timestamp getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        return "TXCP_Summary [activityType=" + activityType + ", startTime=" + startTime + ", duration=" + duration
                + ", avgHeartrate=" + avgHeartrate + ", motionCount=" + motionCount + "]";
    }
}
