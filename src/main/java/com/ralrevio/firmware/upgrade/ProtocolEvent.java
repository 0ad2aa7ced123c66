/*
 * Lists protocol events: connection changes, user requests, confirmation outcomes, timer ticks,
 * download results and three transfer request responses.
 */
package com.ralrevio.firmware.upgrade;

/**
 * FCP Protocol Events.
 */
enum ProtocolEvent {
    device_connected, 
    device_disconnected,
    user_upgrade,
    user_cancel,
    confirmation_accepted,
    confirmation_failed,
    timer_tick, 
    download_complete,
    download_failed,
    download_progress,
    init_transfer_req_rsp,
    data_packet_req_rsp, 
    end_transfer_req_rsp,
}
