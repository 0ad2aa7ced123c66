package com.ralrevio.activitydata;

/**
 * The boolean res on each callback reports whether the requested operation succeeded.
 */
public interface TrainerListener {
    public void onSpindownStarted();
    public void onStarted(boolean res);
    public void onStopped(boolean res);
    public void onPaused(boolean res);
    public void onCalibrated(boolean res);
    public void onZeroed(boolean res);
    public void onCadence(boolean res, int cadence);
    public void onTarget(boolean res, TrainerTarget target);
    public void onFtp(boolean res, int ftp);
    public void onModeChange(boolean res, TrainerMode mode);
    /**
     * Reports a spinning-state change, not the result of a command.
     */
    public void onSpinning(boolean spinning);
    public void onTick(boolean res, TrainerTick tick);
    public void onTrainerState(TrainerState state);
    public void onSpindownFailed();
    public void onMode(boolean res, TrainerMode mode);
    public void onStatus(boolean res, TrainerStatus status);
}
