package com.ralrevio.firmware.upgrade;

/**
 * Definitions for all states available within the state machine.
 */
enum UpgradeState {
    /**
     * States are listed without a transition order; the order of declaration carries no meaning.
     */
    RESTARTING,
    READY,
    RECONFIRMING_CONNECTION,
    INITIALIZING_FLASH,
    FLASHING,
    DOWNLOADING,
}
