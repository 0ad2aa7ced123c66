package com.ralrevio.activitydata;

/**
 * Listener interface to be implemented by classes wishing to be notified of pedal power
 * updates. 
 * 
 */
public interface BikePedalPowerBalanceListener {
    /**
     * Callback method that is invoked whenever a new pedal power balance update is sent by the device.
     *
     * @param data the current pedal power balance information
     */
    public void onPedalPowerBalance(BikePedalPowerBalanceData data);
}
