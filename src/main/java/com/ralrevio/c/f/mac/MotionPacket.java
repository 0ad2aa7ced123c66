/*
 * Holds one motion reading: three 24-bit axis values, motionCount, a 16-bit motionCountTime1024
 * and three optional values. The decoder constructor reads a flags byte first. Its low three bits
 * decide which optional fields follow the fixed part, and the absent ones stay null.
 */
package com.ralrevio.c.f.mac;

import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

public class MotionPacket extends Packet {

	private final int maX;

	private final int maY;

	private final int maZ;

	private final int motionCount;

	private final int motionCountTime1024;

	private final Integer gctMs;

	private final Integer tapCount;

	private final Integer verticalOsc;

	public MotionPacket(long pTimestampMs, int ma_x, int ma_y, int ma_z, int motionCount, int motionCountTime1024, Integer gctMs, Integer tapCount,
			Integer vertOsc) {
		super(PacketType.TXMAC_Packet, pTimestampMs);

		this.maX = ma_x;

		this.maY = ma_y;

		this.maZ = ma_z;

		this.motionCount = motionCount;

		this.motionCountTime1024 = motionCountTime1024;

		this.gctMs = gctMs;

		this.tapCount = tapCount;

		this.verticalOsc = vertOsc;
	}
	
	public MotionPacket(ByteDecoder data) {
		super(PacketType.TXMAC_Packet);
		
		// After the flags comes a fixed layout: motionCountTime1024 (2 bytes), motionCount (1),
		// then maX, maY and maZ (3 each), 13 bytes in all with the flags.
		final int packetFlags = data.readUInt8();

	    this.motionCountTime1024 = data.readUInt16();

	    this.motionCount = data.readUInt8();

	    this.maX = data.readUInt24();

	    this.maY = data.readUInt24();

	    this.maZ = data.readUInt24();

		// Optional fields follow in bit order: tap count, then gctMs, then verticalOsc. For
		// example, flags 0x05 reads a tap count byte, then a 2-byte verticalOsc, and leaves gctMs
		// null.
		if ((packetFlags & 0x01) > 0)
			this.tapCount = data.readUInt8();
		else
			this.tapCount = null;

		if ((packetFlags & 0x02) > 0)
			this.gctMs = data.readUInt16();
		else
			this.gctMs = null;

		if ((packetFlags & 0x04) > 0)
			this.verticalOsc = data.readUInt16();
		else
			this.verticalOsc = null;
	}


	/**
	 * Returns 0 when the value is absent; hasGctMs() tells that case apart from a real 0.
	 */
	public int getGctMs() {
		return (gctMs != null) ? gctMs : 0;
	}

	public int getMaX() {
		return maX;
	}

	public int getMaY() {
		return maY;
	}

	public int getMaZ() {
		return maZ;
	}

	public int getMotionCount() {
		return motionCount;
	}

	public int getMotionCountTime1024() {
		return motionCountTime1024;
	}

	public int getTapCount() {
		return (tapCount != null) ? tapCount : 0;
	}

	public int getVerticalOsc() {
		return (verticalOsc != null) ? verticalOsc : 0;
	}

	public boolean hasGctMs() {
		return (gctMs != null);
	}

	public boolean hasTapCount() {
		return (tapCount != null);
	}

	public boolean hasVerticalOsc() {
		return (verticalOsc != null);
	}

	@Override
	public String toString() {
		return "TXMAC_Packet [ma_x=" + maX + ", ma_y=" + maY + ", ma_z=" + maZ + ", motionCount=" + motionCount + ", motionCountTime1024=" + motionCountTime1024 + ", gctMs=" + gctMs + ", tapCount=" + tapCount + ", verticalOsc=" + verticalOsc + "]";
	}

}
