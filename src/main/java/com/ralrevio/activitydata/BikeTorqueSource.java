package com.ralrevio.activitydata;

/**
 * Interface representing a sensor that reports bike torque updates.
 *
 */
public interface BikeTorqueSource extends SensorFeature {

    /**
     * Add a listener for activity events.
     * @param listener The listener to add.
     */
    public void addListener(BikeTorqueListener listener);

    /**
     * Remove a listener from activity events.
     * @param listener The listener to remove.
     */
    public void removeListener(BikeTorqueListener listener);

    /**
     * Get the current data packet.
     * @return BikeTorqueData describing the current state.
     */
    public BikeTorqueData getBikeTorque();
}
