package com.ralrevio.activitydata;

import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Timestamp;

/**
 * Holds individual data packets.
 *
 */
public class HeartrateData extends SensorData {

	/**
	 * The current and average rates are kept separately.
	 */
	private final Rate heartrate, avgHeartrate;
	private final Duration accumulationPeriod;
	/**
	 * Stored as a double. getAccumulatedBeats narrows it to float, while getAccumulatedBeatsExact
	 * keeps full precision.
	 */
	private final double accumulatedBeats;
	
	/**
	 * Argument order is ts, rate, average rate, beats, then period.
	 */
	public HeartrateData(Timestamp ts, Rate heartrate, Rate avgHeartrate, double accumulatedBeats, Duration accumulationPeriod) {
		super(ts);
		this.heartrate = heartrate;
		this.avgHeartrate = avgHeartrate;
		this.accumulatedBeats = accumulatedBeats;
		this.accumulationPeriod = accumulationPeriod;
	}
	
	/**
	 * Number of beats accumulated up to this point.
	 */
	public float getAccumulatedBeats() {
		// Narrows to float, so very large totals lose precision.
		return (float) accumulatedBeats;
	}
	
	/**
	 * Period over which the heartrate beats were accumulated.
	 */
	public Duration getAccumulationPeriod() {
		return this.accumulationPeriod;
	}
	
	/**
	 * Number of accumulated beats (floating point).
	 */
	public double getAccumulatedBeatsExact() {
		return accumulatedBeats;
	}
	
	/**
	 * Period over which the heartrate beats were accumulated.
	 */
	public Duration getAccumulationTimestamp() {
		// Returns the same period as getAccumulationPeriod.
		return accumulationPeriod;
	}
	
	/**
	 * Average heart rate.
	 */
	public Rate getAvgHeartrate() {
		return avgHeartrate;
	}
	
	/**
	 * Current heart rate.
	 */
	public Rate getHeartrateValue() {
		return heartrate;
	}

	/**
	 * Heart rate measured in beats per minute, rounded.
	 */
	public int getHeartrateBpm() {
		// Rounds to the nearest integer: 72.5 bpm becomes 73, and 72.4 becomes 72. This needs a
		// non-null heartrate.
		return (int) Math.round( heartrate.getPerMinute() ) ;
	}
	
	@Override
	public String toString() {
		return "Heartrate.Data [heartrate=" + heartrate
				+ ", avgHeartrate=" + avgHeartrate
				+ ", accumulatedBeats=" + accumulatedBeats
				+ ", accumulationPeriod=" + accumulationPeriod
				+ ", getTime()=" + getTime() + "]";
	}
}
