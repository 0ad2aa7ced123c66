/*
 * Immutable speed stored in meters per second. Static conversions are used by the factories to
 * convert in and by the getters to convert out. It also handles pace, the reciprocal form in
 * minutes per kilometer or mile, turns pace into a Duration, and derives linear speed from a
 * rotation rate and a circle.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Speed {
    
    /**
     * One kilometer per hour is 1000 m over 3600 s, so dividing by 3.6 converts; 36 km/h gives 10
     * m/s.
     */
    public static final double kilometersPerHourToMetersPerSecond(double kph) { return kph/3.6; }
    
    /**
     * These two scale a distance, not a speed, by rounded mile and kilometer factors.
     */
    public static final double kilometersToMiles(double kilometers) { return kilometers*0.621371; }
    
    public static final double metersPerSecondToKilometersPerHour(double mps) { return mps*3.6; }
    
    public static final double metersPerSecondToMilesPerHour(double mps) { return mps*2.23693629; }
    
    /**
     * 16.6667 approximates 1000/60, so 5 m/s gives about 3.333 minutes per kilometer; zero speed
     * yields Infinity.
     */
    public static final double metersPerSecondToMinutesPerKilometer(double mps) { return 16.6667 / mps; }
    
    /**
     * 26.8224 is 1609.344/60, so 4.4704 m/s gives 6 minutes per mile.
     */
    public static final double metersPerSecondToMinutesPerMile(double mps) { return 26.8224 / mps; }

    public static final double milesToKilometers(double miles) { return miles*1.60934; }
    
    public static final double milesPerHourToMetersPerSecond(double mph) { return mph/2.23693629; }
    
    /**
     * Pace and speed are reciprocals, so the same constant converts back; 4 minutes per kilometer
     * gives about 4.167 m/s.
     */
    public static final double minutesPerKilometerToMetersPerSecond(double minperkm) { return 16.6667 / minperkm; }
    
    public static final double minutesPerMileToMetersPerSecond(double minpermi) { return 26.8224 / minpermi; }
    
    public final static Speed ZERO = fromMetersPerSecond(0);
    
    private final static DecimalFormat format = new DecimalFormat("#.00");
    
    private final double metersPerSecond;
    
    private Speed(double metersPerSecond) { this.metersPerSecond = metersPerSecond; }
    
    public double getKilometersPerHour() { return metersPerSecondToKilometersPerHour(metersPerSecond); }
    
    public double getMetersPerSecond() { return metersPerSecond; }
    
    public double getMilesPerHour() { return metersPerSecondToMilesPerHour(metersPerSecond); }
    
    public double getMinutesPerKilometer() { return metersPerSecondToMinutesPerKilometer(metersPerSecond); }
    
    public double getMinutesPerMile() { return metersPerSecondToMinutesPerMile(metersPerSecond); }
    
    /**
     * Hands the fractional minutes from getMinutesPerKilometer to Duration.ofMinutes.
     */
    public Duration toPacePerKilometer() { return Duration.ofMinutes(getMinutesPerKilometer()); }
    
    public Duration toPacePerMile() { return Duration.ofMinutes(getMinutesPerMile()); }
    
    public boolean isNegative() {
        return metersPerSecond < 0;
    }
    
    public boolean isPositive() {
        return metersPerSecond > 0;
    }
    
    public boolean isZero() {
        // Numeric ==, so -0.0 counts as zero even though equals tells it apart.
        return metersPerSecond == 0;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Speed other = (Speed) obj;
        if (Double.doubleToLongBits(metersPerSecond) != Double.doubleToLongBits(other.metersPerSecond))
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final long bits = Double.doubleToLongBits(metersPerSecond);
        return 31 + (int) (bits ^ (bits >>> 32));
    }
    
    @Override
    public String toString() {
        return format.format(metersPerSecond) + " mps";
    }
    
    @Deprecated
    public String describe(String prefix) {
        // Builds five lines, each made of the prefix, a label and the unformatted value; the last
        // line has no trailing newline.
        StringBuilder builder = new StringBuilder();
        builder.append(prefix + " asKilometersPerHour " + getKilometersPerHour() + "\n");
        builder.append(prefix + " asMetersPerSecond " + getMetersPerSecond() + "\n");
        builder.append(prefix + " asMilesPerHour " + getMilesPerHour() + "\n");
        builder.append(prefix + " asMinutesPerKilometer " + getMinutesPerKilometer() + "\n");
        builder.append(prefix + " asMinutesPerMile " + getMinutesPerMile());
        return builder.toString();
    }

    public static Speed fromKilometersPerHour(double kph) {
        return new Speed(kilometersPerHourToMetersPerSecond(kph));
    }
    
    public static Speed fromMetersPerMinute(double mpm) {
        // Divides meters per minute by 60, so 120 m/min gives 2 m/s.
        return new Speed(mpm/60);
    }
    
    public static Speed fromMetersPerSecond(double mps) {
        return new Speed(mps);
    }
    
    public static Speed fromMilesPerHour(double mph) {
        return new Speed(milesPerHourToMetersPerSecond(mph));
    }
    
    public static Speed fromMinutesPerKilometer(double minperkm) {
        return new Speed(minutesPerKilometerToMetersPerSecond(minperkm));
    }
    
    public static Speed fromMinutesPerMile(double minpermi) {
        return new Speed(minutesPerMileToMetersPerSecond(minpermi));
    }
    
    public static Speed fromAngularVelocityAndRadius(AngularVelocity angularVelocity, Circle circle) {
        // Revolutions per minute times the circumference is meters per minute. For example, 60 rpm
        // on a 2 m circumference gives 120 m/min, which becomes 2 m/s.
        return fromMetersPerMinute(angularVelocity.getRpm() * circle.getCircumference());
    }
    
}
