/*
 * Where torque is measured: the crank, the wheel, or unknown.
 */
package com.ralrevio.activitydata;

public enum TorqueSource {
    CRANK,
    UNKNOWN,
    WHEEL,
}
