package com.ralrevio.activitydata;

/**
 * Raw status and wheel figures from the trainer.
 */
public interface TrainerStatus {
    public int getStatusCode();
    public int getFlags();
    public double getWheelSpeed();
    public double getWheelDistance();
}
