/*
 * Immutable sensor reading of step rate: the current and average rates, the accumulated step count
 * and the accumulation period, stamped with the timestamp handed to SensorData.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Timestamp;

/**
 * Data associated with the Running Step Rate service.
 */
public class RunStepRateData extends SensorData {

	private final Rate stepRate;
	
	private final Rate avgStepRate;

	/**
	 * Held as a double rather than an integer count, so it can be fractional.
	 */
	private final double accumulatedSteps;

	private final Duration accumulationPeriod;
	
	/**
	 * The current rate comes before the average; both are Rate, so swapping them still compiles.
	 */
	public RunStepRateData(Timestamp time, Rate stepRate, Rate avgStepRate, double accumulatedSteps, Duration accumulationPeriod) {
		super(time);
		
		this.stepRate = stepRate;
		this.avgStepRate = avgStepRate;
		this.accumulatedSteps = accumulatedSteps;
		this.accumulationPeriod = accumulationPeriod;
	}

	public Rate getStepRate() {
		return stepRate;
	}

	public double getAccumulatedSteps() {
		return accumulatedSteps;
	}

	public Duration getAccumulationPeriod() {
		return accumulationPeriod;
	}

	public Rate getAvgStepRate() {
		return avgStepRate;
	}
	
	@Override
	public String toString() {
		// Formats the step count through the inherited decimalFormat, and leaves out avgStepRate.
		return "RunStepRate.Data [stepRate=" + stepRate + ", accumulatedSteps=" + decimalFormat.format(accumulatedSteps)
				+ ", accumulationPeriod=" + accumulationPeriod + ", getTime()=" + getTime() + "]";
	}

}
