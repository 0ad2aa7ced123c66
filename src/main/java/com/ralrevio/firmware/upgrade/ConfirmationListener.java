/*
 * Turns results of the confirmation procedure into protocol events on the owning FirmwareUpgrade.
 * Accepted becomes confirmation_accepted, while failed and rejected both become
 * confirmation_failed. The ready and waiting states are only logged, and any other state value
 * throws an AssertionError.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ConnectionCallback;
import com.ralrevio.activitydata.ConnectionError;
import com.ralrevio.activitydata.ConnectionState;

class ConfirmationListener implements ConnectionCallback {
    final FirmwareUpgrade owner;

    ConfirmationListener(FirmwareUpgrade owner) {
        this.owner = owner;
    }

    @Override
    public void onAccepted() {
    }

    @Override
    public void onResult(ConnectionState state, ConnectionError error) {
        // The state and error are logged before the switch, so the in-progress states also leave a
        // trace.
        this.owner.log.info("onConfirmationProcedureStateChange", state, error);
        switch(state) {
            case ACCEPTED:
                this.owner.handleEvent(ProtocolEvent.confirmation_accepted, new Object[0]);
                break;
            case FAILED:
                this.owner.handleEvent(ProtocolEvent.confirmation_failed, new Object[0]);
                break;
            case READY:
            case WAITING_SETUP:
            case WAITING_USER_CONFIRMATION:
                // These states mean the procedure is still running, so no event is raised and the
                // owner keeps waiting for a final result.
                break;
            case REJECTED:
                this.owner.handleEvent(ProtocolEvent.confirmation_failed, new Object[0]);
                break;
            default:
                throw new AssertionError("Unexpected enum constant " + state);
        }

    }
}
