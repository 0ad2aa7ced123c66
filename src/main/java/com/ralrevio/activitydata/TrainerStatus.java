package com.ralrevio.activitydata;

/**
 * Calibration figures read from the trainer.
 */
public interface TrainerStatus {
    public int getDpot();
    public int getSlope();
    public double getStrainGaugeSlope();
    public double getTemperatureSlope();
}
