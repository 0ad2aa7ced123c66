/*
 * Static helpers that turn GATT status codes, connection states, write types and permission bit
 * masks into readable names, and characteristics and descriptors into short strings, for log
 * output. Each name lookup is a switch with a fallback that keeps the raw number, so an
 * unrecognised value still prints something traceable.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.ralrevio.bletools.BluetoothUtils;

/** For debug printing */
abstract class GattStrings {
            
	/**
	 * Standard BluetoothGatt codes are matched first, then the extra codes 128 to 142 declared in
	 * GattStatusMapper. Anything else prints as UNKNOWN_ERROR_ followed by the number, so 999
	 * gives UNKNOWN_ERROR_999.
	 */
	public static String gattStatusName(final int status) {
		switch (status) {
	      case BluetoothGatt.GATT_SUCCESS: return "GATT_SUCCESS";
		  case BluetoothGatt.GATT_READ_NOT_PERMITTED: return "GATT_READ_NOT_PERMITTED";
		  case BluetoothGatt.GATT_WRITE_NOT_PERMITTED: return "GATT_WRITE_NOT_PERMITTED";
		  case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION: return "GATT_INSUFFICIENT_AUTHENTICATION";
		  case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED: return "GATT_REQUEST_NOT_SUPPORTED";
		  case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION: return "GATT_INSUFFICIENT_ENCRYPTION";
		  case BluetoothGatt.GATT_INVALID_OFFSET: return "GATT_INVALID_OFFSET";
		  case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH: return "GATT_INVALID_ATTRIBUTE_LENGTH";
		  case BluetoothGatt.GATT_FAILURE: return "GATT_FAILURE";
		  case GattStatusMapper.NO_RESOURCES: return "GATT_NO_RESOURCES";
		  case GattStatusMapper.INTERNAL_ERROR: return "GATT_INTERNAL_ERROR";
		  case GattStatusMapper.WRONG_STATE: return "GATT_WRONG_STATE";
		  case GattStatusMapper.DB_FULL: return "GATT_DB_FULL";
		  case GattStatusMapper.BUSY: return "GATT_BUSY";
		  case GattStatusMapper.ERROR: return "GATT_ERROR";
		  case GattStatusMapper.CMD_STARTED: return "GATT_CMD_STARTED";
		  case GattStatusMapper.ILLEGAL_PARAMETER: return "GATT_ILLEGAL_PARAMETER";
		  case GattStatusMapper.PENDING: return "GATT_PENDING";
		  case GattStatusMapper.AUTH_FAIL: return "GATT_AUTH_FAIL";
		  case GattStatusMapper.MORE: return "GATT_MORE";
		  case GattStatusMapper.INVALID_CFG: return "GATT_INVALID_CFG";
		  case GattStatusMapper.SERVICE_STARTED: return "GATT_SERVICE_STARTED";
		  case GattStatusMapper.ENCRYPTED_NO_MITM: return "GATT_ENCRYPTED_NO_MITM";
		  case GattStatusMapper.NOT_ENCRYPTED: return "GATT_NOT_ENCRYPTED";
		  default: return "UNKNOWN_ERROR_"+Integer.toString(status);
		}
	}

	/**
	 * Covers the four BluetoothGatt connection states. Any other int prints as UNKNOWN, a space
	 * and the number, unlike the underscore used for statuses.
	 */
	public static String connectionStateName(final int connectionState) {
		switch (connectionState) {
          case BluetoothGatt.STATE_DISCONNECTED: return "STATE_DISCONNECTED";
          case BluetoothGatt.STATE_CONNECTING: return "STATE_CONNECTING";
          case BluetoothGatt.STATE_CONNECTED: return "STATE_CONNECTED";
          case BluetoothGatt.STATE_DISCONNECTING: return "STATE_DISCONNECTING";
          default: return "UNKNOWN "+Integer.toString(connectionState);
		}
	}
	
	/**
	 * Prints the short UUID form, a colon, then the characteristic's current value as spaced hex,
	 * so the same characteristic prints differently once its value changes.
	 */
	public static String characteristicToString(final BluetoothGattCharacteristic characteristic) {
		final StringBuilder sb = new StringBuilder();
		sb.append( BluetoothUtils.uuidShortValue(characteristic.getUuid()));
		sb.append(": ");
		sb.append( BluetoothUtils.bytesToHexSpaced( characteristic.getValue() ));
		return sb.toString();
	}
	
	/**
	 * Prints the parent characteristic's UUID in short form but the descriptor's UUID in full,
	 * inside parentheses.
	 */
	public static String descriptorToString(final BluetoothGattDescriptor descriptor) {
		final StringBuilder sb = new StringBuilder();
		final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
		sb.append( "(");
		sb.append( BluetoothUtils.shortUuidString( characteristic.getUuid().toString() ));
		sb.append( ": ");
		sb.append( descriptor.getUuid() );
		sb.append( ")");
		return sb.toString();
	}

	/**
	 * Maps the three platform write types to short names. Other ints print as UNKNOWN followed by
	 * the number.
	 */
	public static String writeTypeName(final int writeType) {
		switch (writeType) {
		  case BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT: return "WRITE_DEFAULT";
		  case BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE: return "WRITE_NO_RSP";
		  case BluetoothGattCharacteristic.WRITE_TYPE_SIGNED: return "WRITE_SIGNED";
		  default: return "UNKNOWN "+Integer.toString(writeType);
		}
	}
	
	/**
	 * Tests each permission flag against the mask and appends its name with a trailing space. trim
	 * then drops the last space, and a mask with none of these bits gives an empty string. For
	 * example PERMISSION_READ | PERMISSION_WRITE gives "READ WRITE".
	 */
	public static String permissionsToString(int permission) {
		final StringBuilder sb = new StringBuilder();
		if (((BluetoothGattCharacteristic.PERMISSION_READ & permission ) > 0)) sb.append( "READ ");
		if (((BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED & permission ) > 0)) sb.append( "READ_ECNRYPTED ");
		if (((BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED_MITM & permission ) > 0)) sb.append( "READ_ENCRYPTED_MITM ");
		if (((BluetoothGattCharacteristic.PERMISSION_WRITE & permission ) > 0)) sb.append( "WRITE ");
		if (((BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED & permission ) > 0)) sb.append( "WRITE_ENCRYPTED ");
		if (((BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED_MITM & permission ) > 0)) sb.append( "WRITE_ENCRYPTED_MITM ");
		if (((BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED & permission ) > 0)) sb.append( "WRITE_SIGNED ");
		if (((BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED_MITM & permission ) > 0)) sb.append( "WRITE_SIGNED_MITM ");
		return sb.toString().trim();
	}

}
