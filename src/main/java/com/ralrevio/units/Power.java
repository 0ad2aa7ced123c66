/*
 * Immutable power stored in watts, with sign tests and a division by angular velocity that yields
 * a Torque.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Power {

    private final static DecimalFormat format = new DecimalFormat("#.00");
    
    private final double watts;
    
    private Power(double value) {
        this.watts = value;
    }
    
    public Torque divideByAngularVelocity(AngularVelocity angularVelocity) {
        // Torque is power over angular velocity in radians per second, so 100 watts at 60 rpm
        // gives about 15.92. A zero angular velocity gives an infinite or NaN value rather than an
        // exception.
        return Torque.of(this.watts/angularVelocity.getRadiansPerSecond());
    }
    
    public double getWatts() { return watts; }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Power other = (Power) obj;
        if (Double.doubleToLongBits(watts) != Double.doubleToLongBits(other.watts))
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final long bits = Double.doubleToLongBits(watts);
        return 31 + (int) (bits ^ (bits >>> 32));
    }
    
    public boolean isNegative() {
        return watts < 0.0;
    }
    
    public boolean isPositive() {
        return watts > 0.0;
    }
    
    public boolean isZero() {
        // Uses numeric ==, so -0.0 counts as zero here even though equals tells it apart from 0.0.
        return watts == 0.0;
    }
    
    @Override
    public String toString() {
        return format.format(watts) + " watts";
    }
    
    public static Power ofWatts(double value) {
        return new Power(value);
    }

}
