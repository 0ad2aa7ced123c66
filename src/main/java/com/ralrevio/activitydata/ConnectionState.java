package com.ralrevio.activitydata;

/**
 * Represents the state of a connection.
 *
 */
public enum ConnectionState {
    /**
     * The connection was accepted.
     */
    ACCEPTED,

    /**
     * The connection is in a failed state.
     * @see ConnectionError
     */
    FAILED,
    
    /**
     * The connection is prepared for use.
     */
    READY,

    /**
     * The connection was rejected.
     */
    REJECTED,

    /**
     * Waiting for the connection to be set up.
     */
    WAITING_SETUP,

    /**
     * Waiting for user to confirm the connection.
     */
    WAITING_USER_CONFIRMATION;
    

    /**
     * True only for the two WAITING states. ACCEPTED, READY, FAILED and REJECTED are all settled
     * states.
     */
    public boolean isPending() {
        return (this == WAITING_SETUP || this == WAITING_USER_CONFIRMATION);
    }
}
