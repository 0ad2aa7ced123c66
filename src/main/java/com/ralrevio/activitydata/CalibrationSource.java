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
    public CalibrationResult startAutoCalibration(GpsSpeedProvider provider);

    public void stopAutoCalibration();

    public CalibrationResult startAutoCalibration();

    /**
     * Returns the sensor speed of the latest calibration sample.
     */
    public Speed getLastMeasuredSpeed();

    public Speed getCalibratedSpeed();

    public CalibrationResult sendResetCalibration();

    /**
     * Returns the result of the last finished calibration.
     */
    public CalibrationResult getLastCalibrationResult();

    public boolean isCalibrating();

    public CalibrationResult sendGetCalibration();

    public int getCalibrationProgress();

    public Speed getLastRefSpeed();

    public void addListener(CalibrationListener listener);

    public void removeListener(CalibrationListener listener);
}
