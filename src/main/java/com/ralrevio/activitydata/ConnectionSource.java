package com.ralrevio.activitydata;

/**
 * Interface representing a sensor that allows connecting to sources of responses.
 *
 */
public interface ConnectionSource extends SensorFeature {

    /**
     * Connects to the response source of the specified activity type.
     *
     * @param sourceType The activity type of the response source.
     * @return Whether the request was accepted.
     */
    public boolean connect(ActivityType sourceType);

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
     * Connects to the given response source.
     *
     * @param source The response source.
     * @return Whether the request was accepted.
     */
    public boolean pairDevice(ResponseSource source);

    /**
     * Disconnects from the response source of the specified activity type.
     *
     * @param sourceType The activity type of the response source.
     * @return Whether disconnection was successful.
     */
    public boolean unpairDevice(ActivityType sourceType);
}
