/*
 * Names the inputs a calibration flow reacts to: user, timer, device and send events.
 */
package com.ralrevio.firmware.upgrade;

enum CalibrationEvent {
    device_disconnected,
    rscm_speed,
    send_calib_failed,
    send_calib_success,
    timer_tick,
    user_start,
    user_stop,
    user_reset,
}
