package com.ralrevio.activitydata;

import com.ralrevio.units.Speed;

/**
 * Listener interface to be implemented by classes wishing to be notified of calibration updates.
 *
 */
public interface CalibrationListener {
    /**
     * Calibration callbacks. onCalibration reports one leg's speeds.
     */
    public void onReset();
    public void onEnabled(boolean enabled);
    public void onEnabledStatus(boolean enabled, RunningCalibration status);
    public void onResult(CalibrationResult result);
    public void onStatus(RunningCalibration status);
    /**
     * The leg number identifies which pass the three speeds belong to.
     */
    public void onCalibration(int leg, Speed mapGood, Speed mapBad, Speed fuzziness);
}
