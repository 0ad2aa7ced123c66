/*
 * Writes three coefficients with toData(0), checks that the record is 13 bytes long, and reads it
 * back with fromData. A delta of 0 requires each float to return bit for bit.
 */
package com.ralrevio.activitydata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RunningCalibrationTest {

    @Test
    public void dataReadsBackWhatWasWritten() {
        byte[] data = new RunningCalibration(310.3f, -196.1f, 33.3f).toData(0);
        assertEquals(13, data.length);
        RunningCalibration back = RunningCalibration.fromData(data);
        assertEquals(310.3f, back.getCoefficientA(), 0);
        assertEquals(-196.1f, back.getCoefficientB(), 0);
        assertEquals(33.3f, back.getCoefficientC(), 0);
    }
}
