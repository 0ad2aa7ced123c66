/*
 * Immutable circle stored by its radius, created from a radius, diameter or circumference, and
 * exposing the other measures derived from it.
 */
package com.ralrevio.units;

import java.text.DecimalFormat;

public class Circle {
    
    private static final DecimalFormat format = new DecimalFormat("#.00");
    
    private final double radius;

    private Circle(double radius) {
        this.radius = radius;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Circle other = (Circle) obj;
        // Raw bit comparison, so NaN equals NaN while 0.0 and -0.0 differ; hashCode uses the same
        // bits.
        if (Double.doubleToLongBits(radius) != Double.doubleToLongBits(other.radius))
            return false;
        return true;
    }
    
    /**
     * πr², so a radius of 2 gives about 12.566.
     */
    public double getArea() { return Math.PI*radius*radius; }
    
    public double getCircumference() { return 2*Math.PI*radius; }
    
    public double getDiameter() { return 2*radius; }

    public double getRadius() { return radius; }
    
    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(radius);
        return 31 + (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        // Labels the radius as meters, though the stored value itself carries no unit.
        return format.format(radius) + " meters (radius)";
    }
    
    public static Circle fromCircumference(double distance) {
        // Divides by 2π, so a circumference of 2 gives a radius of about 0.318.
        return new Circle(distance/(2*Math.PI));
    }
    
    public static Circle fromDiameter(double distance) {
        return new Circle(distance/2);
    }
    
    public static Circle fromRadius(double distance) {
        return new Circle(distance);
    }

}
