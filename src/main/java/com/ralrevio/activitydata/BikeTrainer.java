/*
 * Contract for driving a bike trainer. The read methods and startSpindown send requests whose
 * answers come back through registered TrainerListener callbacks. The getters return the latest
 * known values, and the setters change simulation, resistance and target settings.
 */
package com.ralrevio.activitydata;

/**
 * Control and state of a bike trainer.
 */

public interface BikeTrainer {
    /**
     * MIN_FLOAT is Float.MIN_VALUE, the smallest positive float, not the most negative one.
     */
    public static final int      MIN_INT   = Integer.MIN_VALUE;
    public static final float    MIN_FLOAT = Float.MIN_VALUE;
    
    /**
     * Read requests and the spindown start. The results arrive through the TrainerListener callbacks.
     */
    public void readAccelerometer();
    public void readMode();
    public void readCalibration();
    public void readDeviceCapabilities();
    public void readDeviceInfo();
    public void readTemperature();
    public void startSpindown();
    
    public void addTrainerListener(TrainerListener listener);
    public void removeTrainerListener(TrainerListener listener);

    public boolean isSpindownRunning();

    /**
     * Sets gradient, rolling resistance and wind in one call, alongside the separate per-value
     * setters below.
     */
    public void setSimulationParams(float gradient, float rollingResistance, float wind);
    public TrainerState getTrainerState();
    public TrainerStatus getTrainerStatus();
    public TrainerTarget getTrainerTarget();
    public TrainerMode getTrainerMode();
    public TrainerTick getTrainerTick();
    public float getWindSpeed();
    public float getWheelCircumference();
    public float getResistance();
    public float getGrade();
    public int getDeviceCapabilities();
    public float getGradient();
    public float getRollingResistance();
    public float getWindResistance();
    public void setGrade(float grade);
    public void setWindResistance(float windResistance);
    public void setWindSpeed(float windSpeed);
    public void setResistance(float resistance);
    public void setRollingResistance(float rollingResistance);
    public void setWheelCircumference(float wheelCircumference);
    public int getStandardLevel();
    public int getTemperature();
    /**
     * Target power is given in whole watts, like the value getTargetPowerWatts returns.
     */
    public void setTargetPower(int powerWatts);
    public int getFactoryCalibrationValue();
    public int getTargetPowerWatts();
    public void setStandardLevel(int level);
}
