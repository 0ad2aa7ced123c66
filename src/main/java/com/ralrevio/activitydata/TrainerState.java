package com.ralrevio.activitydata;

/**
 * Spindown result: time, temperature and offset.
 */
public interface TrainerState {
    public int getOffset();
    public float getTemperature();
    public float getSpindownSeconds();
}
