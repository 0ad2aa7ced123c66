/*
 * Inputs to a config transfer: device responses, timer ticks and user requests.
 */
package com.ralrevio.firmware.upgrade;

enum ConfigTransferEvent {
    config_hash_rsp_rcvd,     data_packet_rsp_rcvd,     end_transfer_rsp_rcvd,     init_transfer_rsp_rcvd,     timer_tick,     user_delete_config,     user_load_config
}
