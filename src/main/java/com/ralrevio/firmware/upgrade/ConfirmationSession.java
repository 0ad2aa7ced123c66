package com.ralrevio.firmware.upgrade;

import com.ralrevio.activitydata.ConnectionError;
import com.ralrevio.activitydata.ConnectionRole;
import com.ralrevio.activitydata.ConnectionState;

import java.util.UUID;

/**
 * The state of the connection
 */
class ConfirmationSession {

	/**
	 * Connection id reported by the device, -1 until one has been received.
	 */
    int connectionId = -1;

    /**
     * Role requested; kept with the names and UUID so requestReconfirmation can rerun the procedure.
     */
    ConnectionRole mode;

    /**
     * Returned by getDeviceName and sent in the device name request.
     */
    String deviceName;

    /**
     * App UUID
     */
    UUID appUuid;

    /**
     * Returned by getAppName and sent in the app name request.
     */
    String appName;

    /**
     * Last connection error
     */
    ConnectionError error;

	/**
	 * State of the service connection
	 */
    ConnectionState state = ConnectionState.READY;

	/**
	 * @return true while the confirmation procedure is running
	 */
    boolean isInProgress() {
        // Pending states come from ConnectionState; WAITING_SETUP and WAITING_USER_CONFIRMATION
        // must count for replies to be handled.
        return state.isPending();
    }
}
