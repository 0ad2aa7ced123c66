/*
 * Immutable angular velocity stored in revolutions per minute, with conversion to radians per
 * second and a shared zero value.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class AngularVelocity {

    public static final  AngularVelocity ZERO = ofRpm(0);
    
    /**
     * One revolution is 2π radians and a minute is 60 seconds, so the factor is π/30; 60 rpm gives
     * about 6.283.
     */
    public static double rpmToRadiansPerSecond(double rpm) { return Math.PI * rpm / 30; }

    private final static DecimalFormat format = new DecimalFormat("#.00");
    
    private final double rpm;
    
    private AngularVelocity(double rpm) {
        this.rpm = rpm;
    }
    
    public double getRadiansPerSecond() { return rpmToRadiansPerSecond(rpm); }
     
    public double getRpm() { return rpm; }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AngularVelocity other = (AngularVelocity) obj;
        // Bit comparison treats NaN as equal to itself and 0.0 as different from -0.0.
        if (Double.doubleToLongBits(rpm) != Double.doubleToLongBits(other.rpm))
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final long bits = Double.doubleToLongBits(rpm) ;
        return 31 + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        // Rounds to two decimals, so 33.333 prints as 33.33 rpm.
        return format.format(rpm) + " rpm";
    }

    public static AngularVelocity ofRpm(double rpm) {
        return new AngularVelocity(rpm);
    }
}
