package com.ralrevio.connector.packet.cpmcpw.cpmcpwr;

import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.cpmcpwr.packet.PacketHeader;
import com.ralrevio.cpmcpwr.packet.ResponsePacket;
import com.ralrevio.packet.PacketType;

/**
 * Acknowledgement for turning the ANT radio on or off; it has no payload.
 */
public class EnableAntRadioPacket extends ResponsePacket {

	/**
	 * The response is only the header; success comes from its result byte.
	 */
	public EnableAntRadioPacket(PacketHeader header) {
		super(PacketType.CPMCPWR_EnableAntRadioPacket, header);
	}

	/** The command code, then 1 to enable or 0 to disable. */
	public static byte[] encode(boolean enable) {
		// Two bytes; the flag byte is always exactly 1 or 0.
		return new byte[] { CommandCode.ENABLE_ANT_RADIO.getCode(), (byte) (enable ? 1 : 0) };
	}

	@Override
	public String toString() {
		return "CPMCPWR_EnableAntRadioPacket [" + getResponseCode() + "]";
	}
}
