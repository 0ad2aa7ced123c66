package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.CalibrationResult;

/**
 * Per-run calibration data: sample history, the current state, the result, and the start and end
 * crank samples.
 */
class CalibrationSession {
    CalibrationTracker history;
    /**
     * A session starts in READY.
     */
    CalibrationState sessionState = CalibrationState.READY;
    CalibrationResult calibration;

    CrankCounter startSample;
    CrankCounter endSample;
}
