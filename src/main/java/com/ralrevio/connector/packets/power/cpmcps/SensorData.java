package com.ralrevio.connector.packets.power.cpmcps;

import com.ralrevio.activitydata.RevsData;
import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.PacketType;
import com.ralrevio.sensor.packet.cpm.CpmOpCode;
import com.ralrevio.sensor.packet.cpm.response.CpmResponsePacket;

/**
 * Response to a manual zero (sensor offset compensation): the raw offset, signed 16 bits, given
 * as the offset. The response carries no period, so that is 0.
 */
public class SensorData extends CpmResponsePacket implements RevsData {

	private final int offset;

	public SensorData(byte[] data) {
		super(PacketType.CPMCPSR_StartSensorOffsetPacket, data);
		// On failure the offset is 0, which a real zero result can also be. Use isSuccess to tell
		// them apart.
		offset = isSuccess() ? ByteUtils.toSignedInt16(data[3], data[4]) : 0;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public int getPeriod() {
		return 0;
	}

	public static byte[] createStartManualZero() {
		// The request is only the op code; the result comes back in the response.
		return new byte[] { CpmOpCode.START_SENSOR_OFFSET_COMPENSATION.getCode() };
	}

	@Override
	public String toString() {
		return "CPMCPSR_StartSensorOffsetPacket [offset=" + offset + ", success=" + isSuccess() + "]";
	}
}
