/*
 * Pairs a millisecond timestamp with the default BatteryConfig so callers can tell whether the
 * reading has outlived the config's timeout.
 */
package com.ralrevio.core.battery;

public class TimedBatteryInfo {

    private final BatteryConfig info;

    private final long timestamp;

    public TimedBatteryInfo(long deviceTimestamp) {
        info = new BatteryConfig();
        timestamp = deviceTimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public BatteryConfig getInfo() {

        return info;
    }

    /**
     * Integer division truncates, so with the default 5 s timeout a gap of 5999 ms gives 5, which
     * is not expired, while 6000 ms gives 6, which is expired.
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long diffSeconds = diff / 1000;
        return diffSeconds > info.getTimeoutSeconds();
    }
}
