package com.ralrevio.activitydata;

/**
 * Interface representing a sensor that stores calibration data for its activity types.
 *
 */
public interface ConnectionSource extends SensorFeature {

    /**
     * Requests the calibration data of the specified activity type.
     *
     * @param sourceType The activity type of the calibration data.
     * @return Whether the request was accepted.
     */
    public boolean sendGetActivityCalibrationData(ActivityType sourceType);

    /**
     * Add a listener for connection events.
     * @param listener The listener to add.
     */
    public void addConnectionListener(ConnectionListener listener);

    /**
     * Remove a listener for connection events.
     * @param listener The listener to remove.
     */
    public void removeConnectionListener(ConnectionListener listener);

    /**
     * Sends the given calibration data to the device.
     *
     * @param source The calibration data.
     * @return Whether the request was accepted.
     */
    public boolean sendSetActivityCalibrationData(ResponseSource source);

    /**
     * Resets the calibration data of the specified activity type.
     *
     * @param sourceType The activity type of the calibration data.
     * @return Whether the request was accepted.
     */
    public boolean sendResetActivityCalibrationData(ActivityType sourceType);
}
