/*
 * Checks that Angle converts 180° to π radians and π/2 radians to 90°, and that 45° comes back
 * unchanged.
 */
package com.ralrevio.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AngleTest {

    @Test
    public void degreesAndRadiansConvertEachWay() {
        assertEquals(Math.PI, Angle.ofDegrees(180).getRadians(), 1e-12);
        assertEquals(90, Angle.ofRadians(Math.PI / 2).getDegrees(), 1e-12);
        assertEquals(45, Angle.ofDegrees(45).getDegrees(), 1e-12);
    }
}
