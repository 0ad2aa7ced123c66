/*
 * Fits y = a·x² + b·x + c by least squares over the stored points, solving the three normal
 * equations with Cramer's rule, then reports the fit quality as R². Points are added with addPoint
 * and only read by fit, which recomputes every power sum from the list on each call, so points
 * added later count in the next fit. Each solve method computes its own sums on its own, and all
 * three share one determinant as the denominator.
 */
package com.ralrevio.bletools;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for fitting a second-order polynomial to a data set.
 */
public class CurveFitter {
    
    /**
     * The list only grows, because nothing in this class removes points.
     */
    private final List<DataPoint> points = new ArrayList<DataPoint>();
    
    public void addPoint(double x, double y) {
        points.add(new DataPoint(x, y));
    }
    
    public CurveCoefficients fit() {
        final CurveCoefficients coeffs;
        
        // With fewer than three points a parabola is not determined, so all three coefficients and
        // R² come back as zero.
        if (points.size() < 3) {
            coeffs = new CurveCoefficients(0, 0, 0, 0);
        } else {
            double a = solveQuadraticTerm();
            double b = solveLinearTerm();
            double c = solveConstant();
            // R² is 1 minus the residual sum over the total variance, so an exact fit gives 1. If
            // every y is equal, totalVariance is 0, and the double division gives NaN or an
            // infinity instead of throwing.
            double rsquared = 1.0 - residualSumSquares(a, b, c) / totalVariance();
            
            coeffs = new CurveCoefficients(a, b, c, rsquared);
        }
        
        return coeffs;
    }
    
    private double solveQuadraticTerm() {
        final double result;
        
        if (points.size() < 3) {
            result = 0;
        } else {        
            double sx4 = sumX4();
            double sx3 = sumX3();
            double sx2 = sumX2();
            double sx = sumX();
            double n = points.size();
            double sx2y = sumX2Y();
            double sxy = sumXY();
            double sy = sumY();
                   
            // The denominator is the determinant of [[Σx⁴,Σx³,Σx²],[Σx³,Σx²,Σx],[Σx²,Σx,n]], and
            // the numerator swaps its first column for [Σx²y,Σxy,Σy]. For (0,1),(1,2),(2,5) both
            // come to 4, so a = 1; b and c come out 0 and 1, giving y = x² + 1. With fewer than
            // three distinct x values the determinant is 0, and the result is NaN or infinite.
            double a = ((sx2 * n - sx * sx) * sx2y - (sx3 * n - sx * sx2) * sxy + (sx3 * sx - sx2 * sx2) * sy)
                    / ((sx2 * n - sx * sx) * sx4 - (sx3 * n - sx * sx2) * sx3 + (sx3 * sx - sx2 * sx2) * sx2);
            result = a;
        }
        
        return result;
    }

    private double solveLinearTerm() {
        final double result;
        
        if (points.size() < 3) {
            result = 0;
        } else {        
            double sx4 = sumX4();
            double sx3 = sumX3();
            double sx2 = sumX2();
            double sx = sumX();
            double n = points.size();
            double sx2y = sumX2Y();
            double sxy = sumXY();
            double sy = sumY();
            
            // The numerator swaps the second column of the normal matrix for the right-hand sums.
            double b = (sx4 * (sxy * n - sx * sy) - sx3 * (sx2y * n - sx2 * sy) + sx2 * (sx2y * sx - sx2 * sxy))
                    / ((sx2 * n - sx * sx) * sx4 - (sx3 * n - sx * sx2) * sx3 + (sx3 * sx - sx2 * sx2) * sx2);
            result = b;
        }
        
        return result;
    }
    
    private double solveConstant() {
        final double result;
               
        if (points.size() < 3) {
            result = 0;
        } else {
            double sx4 = sumX4();
            double sx3 = sumX3();
            double sx2 = sumX2();
            double sx = sumX();
            double n = points.size();
            double sx2y = sumX2Y();
            double sxy = sumXY();
            double sy = sumY();
            
            // The numerator swaps the third column for the right-hand sums, over the same shared
            // determinant.
            double c = (sx4 * (sx2 * sy - sx * sxy) - sx3 * (sy * sx3 - sx * sx2y) + sx2 * (sxy * sx3 - sx2y * sx2))
                    / ((sx2 * n - sx * sx) * sx4 - (sx3 * n - sx * sx2) * sx3 + (sx3 * sx - sx2 * sx2) * sx2);
            result = c;
        }
        
        return result;
    }
    
    private double sumX() {
        double result = 0.0;
        for (DataPoint p : points) {
            result += p.xValue;
        }
        return result;
    }

    private double sumY() {
        double result = 0.0;
        for (DataPoint p : points) {
            result += p.yValue;
        }
        return result;
    }
    
    private double sumX2() {
        double result = 0.0;
        for (DataPoint p : points) {
            result += Math.pow(p.xValue, 2.0);
        }
        return result;
    }

    
    private double sumX3() {
        double result = 0.0;
        for (DataPoint p : points) {
            result += Math.pow(p.xValue, 3.0);
        }
        return result;
    }
    
    private double sumX4() {
        double result = 0.0;
        for (DataPoint p : points) {
            result += Math.pow(p.xValue, 4.0);
        }
        return result;
    }
    
    private double sumXY() {
        double result = 0.0;
        for (DataPoint p : points) {
            result += p.xValue * p.yValue;
        }
        return result;
    }
    
    private double sumX2Y() {
        double result = 0.0;
        for (DataPoint p : points) {
            result += Math.pow(p.xValue, 2.0) * p.yValue;
        }
        return result;
    }
    
    private double meanY() {
        return sumY() / points.size();
    }
    
    private double totalVariance() {
        double result = 0.0;
        for (DataPoint p : points) {
            // meanY rescans the whole list on each pass, and gives the same value for every point.
            double variance = Math.pow(p.yValue - meanY(), 2.0);
            result += variance;
        }
        return result;
    }
    
    private double residualSumSquares(double a, double b, double c) {
        double result = 0.0;
        for (DataPoint p : points) {
            double fit = evaluateQuadratic(p.xValue, a, b, c);
            double square = Math.pow(p.yValue - fit, 2.0);
            result += square;
        }
        return result;
    }
    
    private double evaluateQuadratic(double x, double a, double b, double c) {
        return Math.pow(x, 2.0) * a + b * x + c;
    }
}
