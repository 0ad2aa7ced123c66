package com.ralrevio.utility.ui.devicedetails;

/**
 * The tiles of the device details grid, one per value shown.
 */
enum DeviceDetailField {
    FW_VER, HR_CURRENT, CRANK_REVS, WHEEL_RPM, SPEED_MPH, POWER, RUN_STEP_RATE, RUN_SPEED, RFLKT_CFG;
}
