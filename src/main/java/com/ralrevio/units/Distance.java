/*
 * Immutable length stored in meters. Static unit conversions are used both by the factories, which
 * convert into meters, and by the getters, which convert out. Metric steps are powers of ten, a
 * mile is 1609.344 meters and an inch is 2.54 centimeters.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Distance {

    /**
     * Divides by 2.54, so 5.08 cm gives 2 inches.
     */
    public static final double centimetersToInches(double centimeters) { return centimeters/2.54; }

    public static final double centimetersToMeters(double centimeters) { return centimeters/100; }
    
    public static final double inchesToCentimeters(double inches) { return inches*2.54; }
    
    public static final double kilometersToMeters(double kilometers) { return kilometers*1000; }
    
    public static final double metersToCentimeters(double meters) { return meters*100; }
    
    public static final double metersToKilometers(double meters) { return meters/1000; }

    public static final double milesToMeters(double miles) { return miles*1609.344; }

    public static final double metersToMiles(double meters) { return meters/1609.344; }
    
    public static final double metersToMillimeters(double meters) { return meters*1000; }
    
    public static final double millimetersToMeters(double millimeters) { return millimeters/1000; }
    
    /**
     * Shared zero value; since instances are immutable, it can be reused anywhere.
     */
    public final static Distance ZERO = fromMeters(0);
    
    private final static DecimalFormat format = new DecimalFormat("#.00");
    
    private final double meters;

    private Distance(double meters) {
        this.meters = meters;
    }
    
    public double getCentimeters() { return metersToCentimeters(meters); }
    
    public double getKilometers() { return metersToKilometers(meters); }
     
    public double getMeters() { return meters; }
    
    /**
     * Divides by 1609.344, so 5000 meters gives about 3.107 miles.
     */
    public double getMiles() { return metersToMiles(meters); }
    
    public double getMillimeters() { return metersToMillimeters(meters); }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Distance other = (Distance) obj;
        // Compares raw bits, so NaN equals itself and 0.0 differs from -0.0, consistent with
        // hashCode.
        if (Double.doubleToLongBits(meters) != Double.doubleToLongBits(other.meters))
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final long bits = Double.doubleToLongBits(meters);
        return 31 + (int) (bits ^ (bits >>> 32));
    }

    public boolean isPositive() {
        // Strict comparison: zero, negative values and NaN all return false.
        return meters > 0;
    }
    
    @Override
    public String toString() {
        // Two decimals with no leading zero, so 0.25 meters prints as .25 meters.
        return format.format(meters) + " meters";
    }
    
    public static Distance fromCentimeters(double distance) {
        // Converts into meters first, so 250 cm becomes 2.5 m.
        return new Distance(centimetersToMeters(distance));
    }
    
    public static Distance fromKilometers(double distance) {
        return new Distance(kilometersToMeters(distance));
    }
    
    public static Distance fromMeters(double distance) {
        return new Distance(distance);
    }
    
    /**
     * Two miles store 3218.688 meters.
     */
    public static Distance fromMiles(double distance) {
        return new Distance(milesToMeters(distance));
    }
    
    public static Distance fromMillimeters(double distance) {
        return new Distance(millimetersToMeters(distance));
    }

}
