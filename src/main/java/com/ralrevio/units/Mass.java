/*
 * Holds a mass in kilograms, built only through of and never changed; toString labels it as a
 * weight.
 */
package com.ralrevio.units;

public class Mass {

	private final double kilograms;

	private Mass(double kilograms) {
		this.kilograms = kilograms;
	}

	public static Mass of(double kilograms) {
		return new Mass(kilograms);
	}

	public double getKilograms() {
		return kilograms;
	}

	@Override
	public String toString() {
		return "Weight [kilograms=" + kilograms + "]";
	}
}
