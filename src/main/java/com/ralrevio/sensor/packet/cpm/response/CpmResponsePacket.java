package com.ralrevio.sensor.packet.cpm.response;

import com.ralrevio.connector.packets.power.cpmcps.GetCrankLengthPacket;
import com.ralrevio.connector.packets.power.cpmcps.SensorData;
import com.ralrevio.connector.packets.power.cpmcps.SetCrankLengthPacket;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.PacketType;
import com.ralrevio.sensor.packet.cpm.CpmControlPointPacket;
import com.ralrevio.sensor.packet.cpm.CpmOpCode;

/**
 * A cycling power control point response: byte 0 the RESPONSE op code, byte 1 the op code of the
 * request answered, byte 2 the result (1 is success), then the request's parameters.
 */
public abstract class CpmResponsePacket extends CpmControlPointPacket {

	private static final Logger LOG = new Logger("CPMCPSR_Packet");

	private final int result;

	protected CpmResponsePacket(PacketType packetType, byte[] data) {
		super(packetType);
		// Needs at least 3 bytes. The result is read as a signed byte, so a value of 128 or more
		// comes out negative and never counts as success.
		result = data[2];
	}

	public boolean isSuccess() {
		return result == RESULT_SUCCESS;
	}

	/** Returns null for a request op code that has no response packet. */
	public static CpmControlPointPacket parse(byte[] data) {
		// Needs at least 2 bytes. Only three request op codes have a response packet; the rest are
		// logged and give null, so callers must check for null.
		final CpmOpCode request = CpmOpCode.fromCode(data[1]);
		switch (request) {
		case REQUEST_CRANK_LENGTH: return new GetCrankLengthPacket(data);
		case SET_CRANK_LENGTH: return new SetCrankLengthPacket(data);
		case START_SENSOR_OFFSET_COMPENSATION: return new SensorData(data);
		default:
			LOG.error("parse unexpected request op code", request, data[1]);
			return null;
		}
	}
}
