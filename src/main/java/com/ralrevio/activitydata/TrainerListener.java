/*
 * Callbacks for a bike trainer's answers. Most carry a success flag, res, plus any value read.
 * Spindown start, spindown failure and trainer state come without a flag.
 */
package com.ralrevio.activitydata;

public interface TrainerListener {
    public void onSpindownStarted();
    public void onSetWheelCircumferenceResponse(boolean res);
    public void onSetWindResistanceResponse(boolean res);
    public void onSetRollingResistanceResponse(boolean res);
    public void onSetWindSpeedResponse(boolean res);
    public void onTestOpticalResponse(boolean res);
    public void onReadDeviceCapabilitiesResponse(boolean res, int capabilities);
    public void onTarget(boolean res, TrainerTarget target);
    public void onReadTemperatureResponse(boolean res, int temperature);
    public void onModeChange(boolean res, TrainerMode mode);
    public void onSetGradeResponse(boolean res);
    public void onTick(boolean res, TrainerTick tick);
    /**
     * Delivers the spindown result as a TrainerState, the same type getTrainerState returns.
     */
    public void onTrainerState(TrainerState state);
    public void onSpindownFailed();
    public void onMode(boolean res, TrainerMode mode);
    public void onStatus(boolean res, TrainerStatus status);
}
