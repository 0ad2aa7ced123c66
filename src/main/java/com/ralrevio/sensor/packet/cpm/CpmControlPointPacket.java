/*
 * Base for control point packets, with a parse method that picks the subclass by op code. parse
 * maps the raw op code through CpmOpCode.fromCode and, for RESPONSE, hands the payload bytes to
 * CpmResponsePacket.parse.
 */
package com.ralrevio.sensor.packet.cpm;

import com.ralrevio.logging.Logger;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.sensor.packet.cpm.response.CpmResponsePacket;

public abstract class CpmControlPointPacket extends Packet
{
	private static final Logger LOG = new Logger("CPMCPS_Packet");

	private static final String TAG = "CPMCPS_Packet";

	protected static final byte VALUE_0 = 0x00;
	protected static final byte RESULT_SUCCESS = 0x01;
	protected static final byte VALUE_2 = 0x02;
	protected static final byte VALUE_2_ALT = 0x02;
	protected static final byte VALUE_3 = 0x03;
	
	public CpmControlPointPacket(PacketType packetType)
	{
		super(packetType);
	}
	
	public static CpmControlPointPacket parse(RawPacket rawPacket)
	{
		final byte[] data = rawPacket.getBytes();
		final byte rawOpCode = rawPacket.getOpCode();
		final CpmOpCode opCode = CpmOpCode.fromCode(rawOpCode);
		final CpmControlPointPacket packet;
		
		switch (opCode)
		{
		case RESPONSE:			{ packet = CpmResponsePacket.parse(data); break; }
		default:
		{
			// Any other op code reaches this branch, including unknown bytes that fromCode turns
			// into NULL. It is logged and parse returns null, so callers must check the result.
			LOG.error("create unrecognized op code", opCode, rawOpCode); 
			packet = null;
			break;
		}
		}
		
		return packet;
	}

}
