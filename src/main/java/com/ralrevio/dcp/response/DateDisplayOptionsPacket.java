/*
 * Encodes get and set requests for four date display options and decodes the response. Its four
 * data bytes, from index 2, hold the date format, time format, start day of week and watchface
 * style, in that order. The constructor turns each byte into its enum with fromCode, so unknown or
 * missing codes become null fields rather than errors. The encode method writes the same four
 * codes in the same order after the op code.
 */
package com.ralrevio.dcp.response;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DcpOpCode;

/**
 * DateDisplayOptions is response packet to a get or set date display options request.
 * 
 */
public class DateDisplayOptionsPacket extends ResponsePacket {
	
	private static final String TAG = "DCPR_DateDisplayOptionsPacket";
	private static final Logger L = new Logger(TAG);

	private final DateFormat dateFormat;
	private final TimeFormat timeFormat;
	private final DayOfWeek startDayOfWeek;
	private final WatchfaceStyle watchfaceStyle;
		
	public DateDisplayOptionsPacket(byte[] data, ResponseCode responseCode) {
		super(PacketType.DCPR_DateDisplayOptionsPacket, responseCode);
		
		if (isSuccess()) {
			// -1 marks a byte that was not read. No enum lists -1, so fromCode turns it into null.
			int dateFormatCode = -1;
			int timeFormatCode = -1;
			int startDayOfWeekCode = -1;
			int watchfaceStyleCode = -1;
			
			// Reading stops at the first missing byte, and the error is only logged. With 4 bytes
			// of data in total, the date and time formats are read, while the start day and
			// watchface style stay -1 and end up null.
			try {
				dateFormatCode = ByteUtils.toUnsignedInt8(data[INDEX_DATA + 0]);
				timeFormatCode = ByteUtils.toUnsignedInt8(data[INDEX_DATA + 1]);
				startDayOfWeekCode = ByteUtils.toUnsignedInt8(data[INDEX_DATA + 2]);
				watchfaceStyleCode = ByteUtils.toUnsignedInt8(data[INDEX_DATA + 3]);
			} catch (ArrayIndexOutOfBoundsException e) {
				L.error(e.getMessage());
			}
			
			// fromCode also gives null for any code an enum does not list, so each getter may
			// return null even on success.
			this.dateFormat = DateFormat.fromCode(dateFormatCode);
			this.timeFormat = TimeFormat.fromCode(timeFormatCode);
			this.startDayOfWeek = DayOfWeek.fromCode(startDayOfWeekCode);
			this.watchfaceStyle = WatchfaceStyle.fromCode(watchfaceStyleCode);
		} else {
			// On a failed response every option is null.
			this.dateFormat = null;
			this.timeFormat = null;
			this.startDayOfWeek = null;
			this.watchfaceStyle = null;
		}
	}
	
	public DateFormat getDateFormat() 			{ return dateFormat; }
	public DayOfWeek getStartDayOfWeek() 		{ return startDayOfWeek; }
	public TimeFormat getTimeFormat() 			{ return timeFormat; }
	public WatchfaceStyle getWatchfaceStyle() 	{ return watchfaceStyle; }

	@Override
	public String toString() {
		return "DCPR_DateDisplayOptionsPacket [dateFormat=" + dateFormat + ", startDayOfWeek=" + startDayOfWeek + ", timeFormat="
				+ timeFormat + ", watchfaceStyle=" + watchfaceStyle + ", getRspCode()=" + getResponseCode() + "]";
	}

	//--------------------------------------------------------------------------------
	
	public static byte[] encodeGetDateDisplayOptions() {
		return new byte[] { DcpOpCode.GET_DATE_DISPLAY_OPTIONS.getCode() };
	}
	
	public static byte[] encodeSetDateDisplayOptions(DateFormat dateFormat, 
			TimeFormat timeFormat, DayOfWeek startDayOfWeek, 
			WatchfaceStyle watchfaceStyle) {

		// Each argument's code is written in the order the constructor reads them. A null argument
		// throws NullPointerException.
		return new byte[] { DcpOpCode.SET_DATE_DISPLAY_OPTIONS.getCode(), 
				dateFormat.getCode(), 
				timeFormat.getCode(), 
				startDayOfWeek.getCode(), 
				watchfaceStyle.getCode() };
	}

}
