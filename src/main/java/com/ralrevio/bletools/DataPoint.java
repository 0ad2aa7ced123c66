/*
 * An immutable x/y sample pair, held in CurveFitter's point list.
 */
package com.ralrevio.bletools;

class DataPoint {
    
    final double xValue;
    final double yValue;
    
    DataPoint(double xValue, double yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }
}
