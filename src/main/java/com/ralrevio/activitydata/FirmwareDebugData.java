/*
 * Wraps a raw byte array of debug output with its timestamp. The array reference is stored and
 * returned as is, not copied.
 */
package com.ralrevio.activitydata;

import java.util.Arrays;

import com.ralrevio.units.Timestamp;

/**
 * Firmware debug information from a device.
 */
public class FirmwareDebugData extends SensorData {
	private final byte[] data;
	
	public FirmwareDebugData(Timestamp time, byte[] data) {
		super(time);
		this.data = data;
	}
	
	public byte[] getData() {
		return data;
	}
	
	@Override
	public String toString() {
		return "FirmwareDebug.Data [data=" + Arrays.toString(data)
				+ ", getTime()=" + getTime() + "]";
	}
}
