package com.ralrevio.connector.packet.cpmcpw;

import com.ralrevio.activitydata.TrainerState;
import com.ralrevio.codec.ByteUtils;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

/**
 * The trainer's spindown result, sent unasked when a spindown ends. After the op code: the
 * spindown time in ms (unsigned 16 bits), the temperature in tenths of a degree C (signed 16
 * bits) and the offset (unsigned 16 bits), all little-endian.
 */
public class SpindownResultPacket extends Packet implements TrainerState {

	private final float spindownSeconds;
	private final float temperature;
	private final int offset;

	public SpindownResultPacket(byte[] data) {
		super(PacketType.CPMCPW_SpindownResultPacket);
		// Needs at least 7 bytes, or the constructor throws ArrayIndexOutOfBoundsException.
		// Example: 0x10 0x27 is 10000 ms, so 10.0 s.
		spindownSeconds = ByteUtils.toUnsignedInt16(data[1], data[2]) / 1000f;
		// Read as signed, so temperatures below zero survive: 0xFF 0xFF is -1, which gives -0.1.
		temperature = ByteUtils.toSignedInt16(data[3], data[4]) / 10f;
		offset = ByteUtils.toUnsignedInt16(data[5], data[6]);
	}

	@Override
	public float getSpindownSeconds() {
		return spindownSeconds;
	}

	@Override
	public float getTemperature() {
		return temperature;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public String toString() {
		return "CPMCPW_SpindownResultPacket [time=" + spindownSeconds + ", temperature=" + temperature + ", offset=" + offset + "]";
	}
}
