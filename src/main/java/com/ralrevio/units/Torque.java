/*
 * Holds an immutable torque in newton meters, built through of, with value equality and conversion
 * to power.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Torque {

	private final double newtonMeters;

	private Torque(double newtonMeters) {
		this.newtonMeters = newtonMeters;
	}

	public double getNewtonMeters() {
		return newtonMeters;
	}

	/**
	 * The result is torque times angular velocity in watts.
	 */
	public Power toPower(AngularVelocity v) {
		return Power.ofWatts(newtonMeters * v.getRadiansPerSecond());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Torque other = (Torque) obj;
		// Comparing bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching
		// hashCode, which hashes the same bits.
		if (Double.doubleToLongBits(newtonMeters) != Double
		        .doubleToLongBits(other.newtonMeters))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(newtonMeters);
		result = (int) (prime * result + (temp ^ (temp >>> 32)));
		return result;
	}

	/**
	 * Prints two decimals with no forced leading zero, so 3.0 prints "3.00 Nm" and 0.5 prints ".50
	 * Nm"; the decimal separator follows the default locale.
	 */
	private final static DecimalFormat formatter = new DecimalFormat("#.00");

	@Override
	public String toString() {
		return formatter.format(newtonMeters) + " Nm";
	}

	public static Torque of(double newtonMeters) {
		return new Torque(newtonMeters);
	}
}
