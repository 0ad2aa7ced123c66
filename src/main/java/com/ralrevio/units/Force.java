/*
 * Immutable force stored in newtons, created only through ofNewtons and printed with two decimals
 * and an N suffix.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Force {

    private final static DecimalFormat format = new DecimalFormat("#.00");
    
    private final double newtons;
    
    private Force(double newtons) {
        this.newtons = newtons;
    }
    
    public double getNewtons() { return newtons; }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Force other = (Force) obj;
        // Bit comparison: NaN equals NaN and 0.0 differs from -0.0, matching hashCode's use of the
        // same bits.
        if (Double.doubleToLongBits(newtons) != Double.doubleToLongBits(other.newtons))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final long bits = Double.doubleToLongBits(newtons);
        // Folds the high and low 32 bits together and adds 31.
        return 31 + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        // For example, 9.806 newtons prints as 9.81 N.
        return format.format(newtons) + " N";
    }

    public static Force ofNewtons(double newtons) {
        return new Force(newtons);
    }
    
}
