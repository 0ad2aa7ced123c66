/*
 * Holds cycling speed and cadence counts, either decoded from raw bytes or given directly with a
 * timestamp. Absent values are stored as null. The has-methods test for null, and the getters turn
 * null into -1. All fields are final and set only in the constructors, so no locking is used.
 */
package com.ralrevio.packet;

import static com.ralrevio.codec.ByteUtils.toUnsignedInt16;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt32;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt8;

/**
 * Implementation of the CSCMeasurement characteristic as defined by the
 * Bluetooth Cycling Speed and Cadence profile.
 * 
 */
public class CscPacket extends Packet implements CrankRevsProvider, MeasurementSource {
	
	// fields
	private final Integer crankRevs;
	private final Integer crankRevsTicks;
	private final Long wheelRevs;
	private final Integer wheelRevsTicks;

	
	// ctr
	
	public CscPacket(long timestamp, Integer crankRevs, Integer crankRevsTicks, Long wheelRevs, Integer wheelRevsTicks) {
		// Any argument may be null to mark that value absent, and hasCrankRevs and hasWheelRevs
		// check only the count, not the ticks.
		super(PacketType.CSCM_Packet, timestamp);
		this.crankRevs = crankRevs;
		this.crankRevsTicks = crankRevsTicks;
		this.wheelRevs = wheelRevs;
		this.wheelRevsTicks = wheelRevsTicks;
	}
	
	
	/**
	 * Constructs a CSCMPacket based on the information found in the supplied
	 * byte array. This byte array should structurally match the contents of the
	 * CSCMeasurement characteristic.
	 * 
	 * @param data The supplied data.
	 */
	public CscPacket(byte[] data) {
		super(PacketType.CSCM_Packet);
		
		// Flags are one byte, and only bit 0 (wheel) and bit 1 (crank) are read. Flags 0x03 need
		// 1+6+4 = 11 bytes, and shorter data throws ArrayIndexOutOfBoundsException.
		int offset = 0;
		
		int flags = toUnsignedInt8(data[offset++]);
		
		boolean hasWheelRevs = (flags & 0x1) > 0;
		boolean hasCrankRevs = (flags & 0x2) > 0;
		
		// Wheel data comes before crank data, so the crank offsets shift by six bytes when wheel
		// data is present.
		if (hasWheelRevs) {
			this.wheelRevs = toUnsignedInt32(data[offset++], data[offset++], data[offset++], data[offset++]);
			this.wheelRevsTicks = toUnsignedInt16(data[offset++], data[offset++]);
		}
		else {
			this.wheelRevs = null;
			this.wheelRevsTicks = null;
		}

		if (hasCrankRevs) {
			this.crankRevs = toUnsignedInt16(data[offset++], data[offset++]);
			this.crankRevsTicks = toUnsignedInt16(data[offset++], data[offset++]);
		}
		else {
			this.crankRevs = null;
			this.crankRevsTicks = null;			
		}
	}
	
	
	// getters
	
	@Override
	public int getCrankRevs() {
		// The null test must come first, because unboxing a null Integer in the conditional would
		// throw NullPointerException.
		return this.crankRevs != null ? this.crankRevs : -1;
	}

	/**
	 * These bounds are fixed and do not depend on the data.
	 */
	@Override
	public int getCrankRevsMax() {
		return 64000;
	}

	@Override
	public int getCrankRevsTicks() {
		return this.crankRevsTicks != null ? this.crankRevsTicks : -1;
	}

	@Override
	public int getCrankRevsTicksMax() {
		return 1024;
	}


	@Override
	public long getWheelRevs() {
		// The Long and int branches unify to long, so -1 is returned as a long.
		return this.wheelRevs != null ? this.wheelRevs : -1;
	}
	
	@Override
	public int getWheelRevsMax() {
		return 64000;
	}

	@Override
	public int getWheelRevsTicks() {
		return this.wheelRevsTicks != null ? this.wheelRevsTicks : -1;
	}
	
	@Override
	public int getWheelRevsTicksMax() {
		return 1024;
	}

	@Override 
	public boolean hasCrankRevs() {
		return this.crankRevs != null;
	}

	@Override
	public boolean hasWheelRevs() {
		return this.wheelRevs != null;
	}


	@Override
	public String toString() {
		return "CSCM_Packet [crankRevs=" + crankRevs + ", crankRevsTicks_1_1024Sec=" + crankRevsTicks + ", wheelRevs=" + wheelRevs + ", wheelRevsTicks_1_1024Sec=" + wheelRevsTicks + "]";
	}
	
}
