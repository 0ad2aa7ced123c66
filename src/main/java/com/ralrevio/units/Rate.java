/*
 * Immutable rate stored as a count per second, built from and reported in per-millisecond,
 * per-minute and per-hour units.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Rate {

	public final static Rate ZERO = new Rate(0);
	
    private final static DecimalFormat format = new DecimalFormat("#.00");
    
    /**
     * Orders by the per-second value with Double.compare, which puts -0.0 before 0.0 and NaN after
     * every number; a null argument throws NullPointerException.
     */
    public static int compare(Rate r1, Rate r2) { return Double.compare(r1.perSecond, r2.perSecond); }
     
    private final double perSecond;
    
    private Rate(double perSecond) {
        this.perSecond = perSecond;
    }
    
    /**
     * Multiplies by 3600 seconds, so 0.5 per second gives 1800 per hour.
     */
    public double getPerHour() { return perSecond*3600; } 
    
    public double getPerMillisecond() { return perSecond/1000; } 
    
    public double getPerMinute() { return perSecond*60; } 
    
    public double getPerSecond() { return perSecond; }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Rate other = (Rate) obj;
        if (Double.doubleToLongBits(perSecond) != Double.doubleToLongBits(other.perSecond))
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final long bits = Double.doubleToLongBits(perSecond);
        return 31 + (int) (bits ^ (bits >>> 32));
    }
    
    public boolean isNegative() {
        return perSecond < 0.0;
    }
    
    public boolean isPositive() {
        return perSecond > 0.0;
    }
    
    public boolean isZero() {
        // Numeric ==, so -0.0 counts as zero though equals separates it from 0.0.
        return perSecond == 0.0;
    }
    
    @Override
    public String toString() {
        // A rate of 2 per second prints as 2.00/sec, 120.00/min.
        return format.format(perSecond) + "/sec, " + format.format(getPerMinute()) + "/min";
    }
    
    public static Rate ofPerHour(double rate) {
        return new Rate(rate/3600);
    }
    
    public static Rate ofPerMillisecond(double rate) {
        // Scales up by 1000, so 0.002 per millisecond stores 2 per second.
        return new Rate(rate*1000);
    }
    
    public static Rate ofPerMinute(double rate) {
        // Divides by 60, so 120 per minute stores 2 per second.
        return new Rate(rate/60);
    }
    
    public static Rate ofPerSecond(double rate) {
        return new Rate(rate);
    }

}
