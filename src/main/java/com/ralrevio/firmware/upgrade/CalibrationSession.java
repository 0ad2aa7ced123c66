/*
 * Holds one calibration's mutable state: its tracker, current state starting at READY, last result
 * and two counters.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.CalibrationResult;

class CalibrationSession {
    CalibrationTracker tracker;
    CalibrationState sessionState = CalibrationState.READY;
    CalibrationResult lastResult;

    CrankCounter contactTimeCounter;
    CrankCounter motionCounter;
}
