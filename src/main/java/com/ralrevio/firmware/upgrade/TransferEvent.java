/*
 * Enumerates eleven lower-case event constants; no behavior is attached to them here.
 */
package com.ralrevio.firmware.upgrade;

enum TransferEvent {
    device_disconnected, req_rsp_activity_body, req_rsp_activity_complete, req_rsp_activity_header,
    req_rsp_summaries_body, req_rsp_summaries_complete, req_rsp_summaries_header,
    timer_tick, user_abort, user_get_activity, user_get_summaries;
}
