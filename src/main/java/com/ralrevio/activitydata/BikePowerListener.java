package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of bike power
 * updates. 
 * 
 */
public interface BikePowerListener {
    /**
     * Callback method that is invoked whenever a new power update is sent by the device.
     *
     * @param data the current bike power information
     */
    public void onBikePower(BikePowerData data);
}
