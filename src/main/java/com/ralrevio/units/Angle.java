/*
 * Immutable angle stored in radians, built from either unit and reported in degrees with two
 * decimals.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Angle {
    
    /**
     * Multiplies by 2π over 360 degrees, so 180 gives π.
     */
    public static double toRadians(double degrees) { return 2*degrees * Math.PI / 360; }
    
    public static double toDegrees(double radians) { return radians * 360 / (2 * Math.PI); }
    
    private final static DecimalFormat format = new DecimalFormat("#.00");
    
    private final double radians;
    
    /**
     * Private, so instances come only from ofRadians or ofDegrees.
     */
    private Angle(double radians) {
        this.radians = radians;
    }
    
    public double getRadians() { return radians; }
    
    public double getDegrees() { return Angle.toDegrees(radians); }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Angle other = (Angle) obj;
        // Comparing raw bits makes NaN equal itself but 0.0 differ from -0.0, matching hashCode.
        if (Double.doubleToLongBits(radians) != Double.doubleToLongBits(other.radians))
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final long bits = Double.doubleToLongBits(radians);
        return 31 + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        // The #.00 pattern drops a leading zero, so half a degree prints as .50 deg.
        return format.format(getDegrees()) + " deg";
    }
    
    public static Angle ofRadians(double radians) {
        return new Angle(radians);
    }
    
    public static Angle ofDegrees(double degrees) {
        return new Angle(Angle.toRadians(degrees));
    }

}
