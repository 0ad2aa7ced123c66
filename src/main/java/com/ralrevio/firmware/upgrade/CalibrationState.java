/*
 * Lists three calibration states; a new session starts in READY.
 */
package com.ralrevio.firmware.upgrade;

/**
 * State machine
 */
enum CalibrationState {
    CALIBRATING,
    READY,
    SENDING
}
