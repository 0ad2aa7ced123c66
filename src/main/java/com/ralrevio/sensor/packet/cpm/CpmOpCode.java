/*
 * Maps control point op code bytes to named constants through a lookup table, filled once from
 * values() when the class loads.
 */
package com.ralrevio.sensor.packet.cpm;

import android.util.SparseArray;

public enum CpmOpCode
{
	NULL(0x00),
	SET_CUMMULATIVE_VALUE(0x01),
	UPDATE_SENSOR_LOCATION(0x02),
	REQUEST_SUPPORTED_SENSOR_LOCATIONS(0x03),
	SET_CRANK_LENGTH(0x04),
	REQUEST_CRANK_LENGTH(0x05),
	SET_CHAIN_LENGTH(0x06),
	REQUEST_CHAIN_LENGTH(0x07),
	SET_CHAIN_WEIGHT(0x08),
	REQUEST_CHAIN_WEIGHT(0x09),
	SET_SPAN_LENGTH(0x0A),
	REQUEST_SPAN_LENGTH(0x0B),
	START_SENSOR_OFFSET_COMPENSATION(0x0C),
	MASK_CPM_PM_CHARACTERISTIC_CONTENT(0x0D),
	REQUEST_SENSOR_SAMPLING_RATE(0x0E),
	REQUEST_FACTORY_CALIBRATION_DATE(0x0F),
	RESPONSE(0x20);
	
	private static final SparseArray<CpmOpCode> CODE_MAP = new SparseArray<CpmOpCode>();
	
	static
	{
		for (CpmOpCode opCode : values())
		{
			// Keys are the signed byte codes widened to int. Every code here is below 0x80, so
			// each key equals its listed hex value; for example, RESPONSE is key 32.
			CODE_MAP.put(opCode.getCode(), opCode);
		}
	}
	
	private final byte code;
	
	private CpmOpCode(int code)
	{
		this.code = (byte) code;
	}
	
	public byte getCode()
	{
		return code;
	}
	
	public static CpmOpCode fromCode(int opCode)
	{
		final CpmOpCode cpmOpCode = CODE_MAP.get(opCode);
		// An unmatched code returns NULL rather than null. Callers can switch on the result
		// safely, since switching on a null enum throws NullPointerException.
		return (cpmOpCode == null) ? NULL : cpmOpCode;
	}
}
