/*
 * Immutable energy amount stored in joules, created from joules or kilojoules and printed in
 * joules.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Energy {

    private final static DecimalFormat format = new DecimalFormat("#.00");
    
    /**
     * Public as well as readable through getJoules; because it is final, it still can't be
     * reassigned.
     */
    public final double joules;

    /**
     * Package-private, so code in this package can construct it without the factories.
     */
    Energy(double joules) {
        this.joules = joules;
    }

    public double getJoules() { return joules; }
    
    public double getKilojoules() { return joules/1000; }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Energy other = (Energy) obj;
        // Bit comparison: NaN equals NaN, and 0.0 differs from -0.0.
        if (Double.doubleToLongBits(joules) != Double.doubleToLongBits(other.joules))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final long bits = Double.doubleToLongBits(joules);
        return 31 + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return format.format(joules) + " joules";
    }

    public static Energy ofJoules(double joules) { return new Energy(joules); }
    
    /**
     * Scales by 1000, so 2.5 kilojoules stores 2500 joules.
     */
    public static Energy ofKilojoules(double kilojoules) { return new Energy(kilojoules*1000); }

}
