package com.ralrevio.activitydata;

import com.ralrevio.units.Speed;

/**
 * 
 * Interface representing the calibration of run speed/distance.
 * 
 */
public interface CalibrationSource extends SensorFeature {

    /**
     * Starts with a GPS provider as the speed reference.
     */
    public CalibrationResult start(GpsSpeedProvider provider);

    public void scheduleNextTick();

    public CalibrationResult stop();

    /**
     * Each tick returns the current speed sample.
     */
    public Speed onTick();

    public Speed resetCount();

    public CalibrationResult restart();

    /**
     * Cancels the run in progress, then begins again.
     */
    public CalibrationResult cancelAndRestart();

    public boolean isRunning();

    public CalibrationResult cancel();

    public int getRunCount();

    public Speed getReferenceValue();

    public void addListener(CalibrationListener listener);

    public void removeListener(CalibrationListener listener);
}
