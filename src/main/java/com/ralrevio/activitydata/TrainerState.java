package com.ralrevio.activitydata;

/**
 * Speed and power snapshot with a sequence number.
 */
public interface TrainerState {
    public int getSequence();
    public float getSpeed();
    public float getPower();
}
