package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of bike torque
 * updates. 
 * 
 */
public interface BikeTorqueListener {
    /**
     * Callback method that is invoked whenever a new torque update is sent by the device.
     *
     * @param data the current bike torque information
     */
    public void onBikeTorque(BikeTorqueData data);
}
