/*
 * Converts between absolute Timestamp values and signed millisecond offsets from a fixed epoch,
 * which is parsed once when the class loads. decode adds the epoch and encode subtracts it, so
 * encode(decode(x)) returns x.
 */
package com.ralrevio.bletools;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Timestamp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class EpochTime {

    private static final String TIME_TAG = "Time_20000102";

    // 01/02/2000 00:00:00 in the default time zone is used as the epoch.
    private static final long EPOCH_MILLIS;

    static {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        // The epoch is parsed in the device's default zone, so the same offset maps to different
        // absolute instants on devices set to different zones.
        sdf.setTimeZone(TimeZone.getDefault());

        try {
            EPOCH_MILLIS = sdf.parse("01/02/2000 00:00:00").getTime();
        } catch (ParseException ex) {
            throw new AssertionError(ex.getMessage());
        }
    }

    private static final Logger LOG = new Logger(TIME_TAG);

    public static Timestamp decode(long encoded) {
        Timestamp result = Timestamp.ofMillis(EPOCH_MILLIS + encoded);
        LOG.verbose("decode", encoded, ">>", result);
        return result;
    }

    public static long encode(Timestamp timestamp) {
        long result = timestamp.getMillis() - EPOCH_MILLIS;
        LOG.verbose("encode", result, "<<", timestamp);
        return result;
    }
}
