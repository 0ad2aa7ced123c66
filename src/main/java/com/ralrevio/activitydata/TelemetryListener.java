package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of extreme value updates.
 *
 */
public interface TelemetryListener {

    /** Callback method that is invoked whenever a telemetry update is sent by a device. */
    public void onTelemetry(ExtremesData data);
}
