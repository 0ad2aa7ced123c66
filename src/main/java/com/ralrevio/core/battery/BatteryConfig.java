/*
 * Immutable battery display settings: a timeout in seconds, placeholder text, an enabled flag, a
 * scale and a threshold. All are fixed to the class defaults, because there are no setters and the
 * only constructor takes no arguments.
 */
package com.ralrevio.core.battery;

public class BatteryConfig {

    private static final long DEFAULT_TIMEOUT_SECONDS = 5;
    private static final boolean DEFAULT_ENABLED = false;
    private static final float DEFAULT_SCALE = 2.07f;
    private static final float DEFAULT_THRESHOLD = 3f;
    private static final String PLACEHOLDER_TEXT = "--";

    private final long timeoutSeconds;
    private final String placeholderText;
    private final boolean enabled;
    private final float scale;
    private final float threshold;

    /**
     * This constructor is package-private, so instances come only from this package, for example
     * from TimedBatteryInfo.
     */
    BatteryConfig() {
        timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;
        placeholderText = PLACEHOLDER_TEXT;
        enabled = DEFAULT_ENABLED;
        scale = DEFAULT_SCALE;
        threshold = DEFAULT_THRESHOLD;
    }

    public float getThreshold() {
        return threshold;

    }

    public String getPlaceholderText() {

        return placeholderText;
    }

    public float getScale() {

        return scale;
    }

    public long getTimeoutSeconds() {

        return timeoutSeconds;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
