/*
 * Steps of a config transfer, from ready through sending to awaiting responses.
 */
package com.ralrevio.firmware.upgrade;

enum TransferState {
    READY,     SENDING_DATA,     SENDING_HASH,     WAIT_END_TRANSFER_RSP,     WAIT_INIT_TRANSFER_RSP
}
