/*
 * Immutable result of a quadratic fit. evaluate computes the curve at any x by direct
 * substitution, and toString reports all four values.
 */
package com.ralrevio.bletools;

/**
 * A fitted second-order curve y = a*x^2 + b*x + c, with the r-squared of the fit.
 */
public class CurveCoefficients {

    private final double a;
    private final double b;
    private final double c;
    private final double rSquared;

    public CurveCoefficients(double a, double b, double c, double rSquared) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.rSquared = rSquared;
    }

    public double getA() {
        return a;
    }

    public double getB() {
        return b;
    }

    public double getC() {
        return c;
    }

    public double evaluate(double x) {
        // For example, a=1, b=2 and c=3 at x=2 give 4 + 4 + 3 = 11.
        return a * x * x + b * x + c;
    }

    @Override
    public String toString() {
        return "CurveCoefficients [a=" + a + ", b=" + b + ", c=" + c + ", rSquared=" + rSquared + "]";
    }
}
