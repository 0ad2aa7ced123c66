package com.ralrevio.activitydata;

/**
 * Listens for {@link GpsSpeedData}.
 */
public interface GpsSpeedListener {

    /**
     * Update notification.
     * 
     * @param data The updated data.
     */
    public void onData(GpsSpeedData data);

}
