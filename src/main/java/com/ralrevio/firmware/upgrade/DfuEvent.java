/*
 * Lists the events the upgrade states switch on: device, download, timer, user and response
 * inputs.
 */
package com.ralrevio.firmware.upgrade;

enum DfuEvent {

    command_response_received,

    device_connected,
    device_disconnected,

    download_complete,
    download_failed,
    download_progress,

    nordic_characteristic_received,

    timer_tick,

    user_cancel,
    user_upgrade,
}
