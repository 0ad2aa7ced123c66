package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.RevsData;

/**
 * State of a CyclePowerControl; every field is read and written under a lock on this object.
 */
class CyclePowerState {

    /** The crank length the device last confirmed, 0 until then. */
    int crankLength;

    /** The crank length of the last set request, committed when the device confirms it. */
    int pendingCrankLength;

    /** The last successful manual zero result, null until then. */
    RevsData zeroResult;
}
