/*
 * Holds named GATT status codes, which GattStrings also uses for printing, and maps a connect
 * status to a FailureReason.
 */
package com.ralrevio.ble.gatt;

import com.ralrevio.connector.FailureReason;

/** Maps the int error to com.ralrevio.connector.FailureReason */
class GattStatusMapper {

    static final int SUCCESS = 0;
    static final int NO_RESOURCES = 128;
    static final int INTERNAL_ERROR = 129;
    static final int WRONG_STATE = 130;
    static final int DB_FULL = 131;
    static final int BUSY = 132;
    static final int ERROR = 133;
    static final int CMD_STARTED = 134;
    static final int ILLEGAL_PARAMETER = 135;
    static final int PENDING = 136;
    static final int AUTH_FAIL = 137;
    static final int MORE = 138;
    static final int INVALID_CFG = 139;
    static final int SERVICE_STARTED = 140;
    static final int ENCRYPTED_NO_MITM = 141;
    static final int NOT_ENCRYPTED = 142;

	/**
	 * Only two statuses get a specific reason: 0x0101 gives BTLE_CONNECT_GATT_FAILURE and
	 * ENCRYPTED_NO_MITM (141) gives the no-MITM reason. Every other status falls to the
	 * unknown-error reason.
	 */
	static FailureReason toConnectResult( int status ) {
		switch(status) {
		case 0x0101: return FailureReason.BTLE_CONNECT_GATT_FAILURE;
		case ENCRYPTED_NO_MITM: return FailureReason.BTLE_CONNECT_GATT_ENCRYPTED_NO_MITM;
		default: return FailureReason.BTLE_CONNECT_GATT_UNKNOWN_ERROR;
		}
	}
}
