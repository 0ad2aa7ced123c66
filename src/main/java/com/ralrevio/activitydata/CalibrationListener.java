package com.ralrevio.activitydata;

import com.ralrevio.units.Speed;

/**
 * Listener interface to be implemented by classes wishing to be notified of calibration updates.
 *
 */
public interface CalibrationListener {
    /**
     * Calibration callbacks. onCalibrationProgress reports each accepted sample.
     */
    public void onCalibrationStarted();
    public void onResetCalibration(boolean success);
    public void onGetCalibration(boolean success, RunningCalibration status);
    public void onResult(CalibrationResult result);
    public void onAutoCalibrationSent(RunningCalibration status);
    /**
     * The progress so far, then the sample's reference, measured and calibrated speeds.
     */
    public void onCalibrationProgress(int progress, Speed refSpeed, Speed measuredSpeed, Speed calibratedSpeed);
}
