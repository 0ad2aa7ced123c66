package com.ralrevio.ble.gatt;

public enum QueueResult {

    /**
     * The queue is disabled.
     */
    QUEUE_DISABLED,

    /**
     * The command replaced one already in the queue.
     */
    QUEUE_COMMAND_REPLACED,

    /**
     * The command has been added to the queue.
     */
    QUEUE_COMMAND_OK,;

    /**
     * A replaced command counts as accepted but not as newly queued, so callers should not expect
     * an extra completion for it.
     */
    public boolean isSuccess() {
        return this == QUEUE_COMMAND_OK || this == QUEUE_COMMAND_REPLACED;
    }

    public boolean isNewlyQueued() {
        return this == QUEUE_COMMAND_OK;
    }
}
