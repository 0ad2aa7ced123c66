/*
 * Encodes get and set date requests and decodes date responses. Device time counts seconds from
 * the device epoch, and EPOCH_MILLIS shifts it to and from Java's Unix-based milliseconds; the UTC
 * offset is carried alongside, in seconds. A successful response becomes a Calendar in a
 * fixed-offset time zone.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * DatePacket is response packet to a get or set date request.
 * 
 */
public class DatePacket extends ResponsePacket {
	
	/** 
	 * Milliseconds from the Unix epoch to 00:00:00 UTC on January 1, 2001, the device's epoch.
	 */
	public static final long EPOCH_MILLIS = 978307200000L;
	
	private final Calendar calendar;

	public DatePacket(byte[] data, ResponseCode responseCode) {
		super(PacketType.DCPR_DatePacket, responseCode);
		
		if (isSuccess()) {
			// bytes 3-6: seconds since 00:00:00 UTC on January 1, 2001
			// bytes 7-10: offset from UTC in seconds
			int idx = 3;
			
			// Multiplying by 1000L makes the product a long.
			final long millisSinceEpoch = ByteUtils.combineLE32(data[idx++], data[idx++], data[idx++], data[idx++]) * 1000L;
			final long utcOffset = ByteUtils.combineLE32(data[idx++], data[idx++], data[idx++], data[idx++]) * 1000L;
			
			// SimpleTimeZone takes the raw offset in milliseconds, so 3600 seconds becomes
			// 3,600,000. The zone has no daylight saving rules.
			final TimeZone tz = new SimpleTimeZone((int)utcOffset, "Device");

			calendar = Calendar.getInstance(tz);
			// Adding EPOCH_MILLIS converts device time to Unix time: 86400 device seconds become
			// 86,400,000 + 978,307,200,000 = 978,393,600,000 ms.
			calendar.setTimeInMillis(millisSinceEpoch + EPOCH_MILLIS);
			
		} else {
			// Failed responses have a null calendar, so getDate returns null.
			calendar = null;
		}
	}

	public Calendar getDate() { return calendar; }

	@Override
	public String toString() {
		return "DCPR_DatePacket [date=" + calendar + ", getRspCode()=" + getResponseCode() + "]";
	}

	//--------------------------------------------------------------------------------

	public static byte[] encodeGetDate() {
		return new byte[] { DcpOpCode.GET_DATE.getCode() };
	}

	public static byte[] encodeSetDate(Calendar calendar) {
		final long millis = calendar.getTimeInMillis();
		// Integer division drops the sub-second part.
		final long timeSinceEpoch = (millis - EPOCH_MILLIS) / 1000;
		// getOffset at that instant includes any daylight saving shift; 3,600,000 ms becomes 3600.
		final long offsetFromUTCInSeconds = calendar.getTimeZone().getOffset(millis) / 1000;
		
		// Ten bytes: the op code, a zero byte, the seconds in little-endian order, then the offset
		// in little-endian order. An offset of 3600 is written as 0x10, 0x0E, 0x00, 0x00.
		return new byte[] {
			DcpOpCode.SET_DATE.getCode(), 
			0x00, 
			(byte) timeSinceEpoch, (byte) (timeSinceEpoch >> 8),
			(byte) (timeSinceEpoch >> 16), (byte) (timeSinceEpoch >> 24),
			(byte) offsetFromUTCInSeconds, (byte) (offsetFromUTCInSeconds >> 8),
			(byte) (offsetFromUTCInSeconds >> 16), (byte) (offsetFromUTCInSeconds >> 24)
		};
	}
	
}
