/*
 * Decodes the device's reply to a read-accelerometer request into three signed 16-bit axis
 * readings, which the constructor fixes once and the TrainerTarget getters return. Decoding
 * happens only when the header reports success. getRequestCode supplies the single command byte a
 * caller sends to ask for this reply.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.activitydata.TrainerTarget;
import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;

/**
 * Response to a read-accelerometer request. The three axis values are exposed through the
 * TrainerTarget getters getXAxis, getYAxis and getZAxis.
 */
public class ReadAccelerometerPacket extends ResponsePacket implements TrainerTarget {

	private final int xAxis;
	private final int yAxis;
	private final int zAxis;

	public ReadAccelerometerPacket(PacketHeader header, byte[] datav) {
		super(PacketType.CPMCPWR_ReadAccelerometerPacket, header);
		if (header.isSuccess()) {
			// Payload fields start at index 3, so a successful reply must hold at least 9 bytes
			// (indices 3 to 8), or an ArrayIndexOutOfBoundsException is thrown; Java evaluates the
			// two offset++ arguments left to right, so x reads bytes 3 and 4.
			int offset = 3;
			xAxis = ByteUtils.toSignedInt16(datav[offset++], datav[offset++]);
			yAxis = ByteUtils.toSignedInt16(datav[offset++], datav[offset++]);
			zAxis = ByteUtils.toSignedInt16(datav[offset++], datav[offset++]);
		} else {
			// -1 is also a possible decoded reading, so callers must check the header rather than
			// the axis value to spot a failed read.
			xAxis = -1;
			yAxis = -1;
			zAxis = -1;
		}
	}

	@Override
	public int getXAxis() {
		return xAxis;
	}
	
	@Override
	public int getYAxis() {
		return yAxis;
	}
	
	@Override
	public int getZAxis() {
		return zAxis;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_ReadAcceleromoterPacket [");
		sb.append("x_axis=");
		sb.append(xAxis);
		sb.append(", y_axis=");
		sb.append(yAxis);
		sb.append(", z_axis=");
		sb.append(zAxis);
		sb.append(", getResponseCode()=");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * The request carries no parameters, so only this code byte is needed to build it.
	 */
	public static byte getRequestCode() {
		return CommandCode.READ_ACCELEROMETER.getCode();
	}
}
