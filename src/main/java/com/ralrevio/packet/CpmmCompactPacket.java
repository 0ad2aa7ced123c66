/*
 * Decodes a compact cycling power measurement from raw bytes, or builds one from a timestamp and
 * power plus chained with-calls. The byte constructor reads a 16-bit flag word and then reads, in
 * a fixed order, only the optional fields whose flags are set, so each present field moves the
 * offset of the next. Instantaneous power is final and read without locking. All optional values
 * and their flags live in one MustLock object, which also serves as the monitor for the getters
 * and with-calls. Absent fields read back as zero, so callers check the has-methods first.
 */
package com.ralrevio.packet;

import static com.ralrevio.codec.ByteUtils.toSignedInt16;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt16;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt32;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt8;

import com.ralrevio.activitydata.TorqueSource;

/**
 * Cycling power measurement packet containing only pedal power balance,
 * accumulated torque, wheel revolution and crank revolution data.
 */
public class CpmmCompactPacket extends CpmmPacket {
	
	private final int instantaneousPower;
	/**
	 * Holds every optional field and acts as the lock, so that a flag and its values change
	 * together.
	 */
	private final MustLock mustLock = new MustLock();

	// ctors
	
	public CpmmCompactPacket(long timestamp, int instantaneousPower) {
		super(PacketType.CPMM_WahooPacket, timestamp);
		this.instantaneousPower = instantaneousPower;
	}

	/**
	 * Constructs a CPMM_Packet based on the information found in the supplied
	 * byte array. This byte array should structurally match the contents of the
	 * Cycling Power Measurement Characteristic (CPMM).
	 * 
	 * @param data The supplied data.
	 */
	public CpmmCompactPacket(byte[] data) {
		super(PacketType.CPMM_WahooPacket);
		
		// Each offset++ argument is evaluated left to right, so bytes are passed in array order.
		// Data shorter than the flags require throws ArrayIndexOutOfBoundsException.
		int offset = 0;

		int flags = toUnsignedInt16(data[offset++], data[offset++]);

		// Only bits 0 to 3 are read. Example: flags 0x0005 select pedal balance and wheel revs, so
		// the data needs 2+2+1+6 = 11 bytes.
		this.mustLock.hasPedalPowerBalance = (flags & 0x1) > 0;
		this.mustLock.hasAccumulatedTorque = (flags & 0x2) > 0;
		this.mustLock.hasWheelRevs = (flags & 0x4) > 0;
		this.mustLock.hasCrankRevs = (flags & 0x8) > 0;

		this.instantaneousPower = toSignedInt16(data[offset++], data[offset++]);

		if (mustLock.hasPedalPowerBalance) {
			// The raw unit is half a percent, so a byte of 101 gives 50.5.
			this.mustLock.pedalPowerBalancePercent = (toUnsignedInt8(data[offset++]) / 2f);
		} else {
			this.mustLock.pedalPowerBalancePercent = 0;
		}

		if (mustLock.hasAccumulatedTorque) {
			// Read unsigned here, as is the accumulated torque in the standard packet.
			this.mustLock.accumulatedTorque = toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.mustLock.accumulatedTorque = 0;
		}
		
		// Wheel data is a 32-bit revolution count followed by a 16-bit event time, six bytes in
		// all.
		if (mustLock.hasWheelRevs) {
			this.mustLock.wheelRevs = toUnsignedInt32(data[offset++], data[offset++], data[offset++], data[offset++]);
			this.mustLock.wheelRevsTicks = toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.mustLock.wheelRevs = 0;
			this.mustLock.wheelRevsTicks = 0;
		}

		if (mustLock.hasCrankRevs) {
			this.mustLock.crankRevs = toUnsignedInt16(data[offset++], data[offset++]);
			this.mustLock.crankRevsTicks = toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.mustLock.crankRevs = 0;
			this.mustLock.crankRevsTicks = 0;
		}
	}
	
	// getters
	
	@Override
	public int getAccumulatedTorque() {
		synchronized(mustLock) {
			return this.mustLock.accumulatedTorque;
		}
	}
	
	/**
	 * Compact data has no torque source flag, so this returns UNKNOWN whatever was decoded or set.
	 */
	@Override
	public TorqueSource getSensorType() {
		return TorqueSource.UNKNOWN;
	}


	@Override
	public int getCrankRevs() {
		synchronized (mustLock) {
			return this.mustLock.crankRevs;
		}
	}

	/**
	 * These bounds are fixed and do not depend on the data; the standard packet returns different
	 * crank bounds.
	 */
	@Override
	public int getCrankRevsMax() {
		return 32000;
	}

	@Override
	public int getCrankRevsTicks() {
		synchronized (mustLock) {
			return this.mustLock.crankRevsTicks;
		}
	}

	@Override
	public int getCrankRevsTicksMax() {
		return 2048;
	}

	@Override
	public int getInstantaneousPower() {
		return this.instantaneousPower;
	}

	@Override
	public float getPedalPowerBalancePercent() {
		synchronized (mustLock) {
			return this.mustLock.pedalPowerBalancePercent;
		}
	}

	@Override
	public long getWheelRevs() {
		synchronized (mustLock) {
			return this.mustLock.wheelRevs;
		}
	}
	
	@Override
	public int getWheelRevsMax() {
		return 32000;
	}

	@Override
	public int getWheelRevsTicks() {
		synchronized (mustLock) {
			return this.mustLock.wheelRevsTicks;
		}
	}
	
	@Override
	public int getWheelRevsTicksMax() {
		return 2048;
	}


	@Override
	public boolean hasAccumulatedTorque() {
		synchronized (mustLock) {
			return this.mustLock.hasAccumulatedTorque;
		}
	}

	@Override
	public boolean hasCrankRevs() {
		synchronized (mustLock) {
			return this.mustLock.hasCrankRevs;
		}
	}

	@Override
	public boolean hasPedalPowerBalance() {
		synchronized (mustLock) {
			return this.mustLock.hasPedalPowerBalance;
		}
	}

	@Override
	public boolean hasWheelRevs() {
		synchronized (mustLock) {
			return this.mustLock.hasWheelRevs;
		}
	}

	@Override
	public boolean isPedalPowerBalanceRight() {
		synchronized (mustLock) {
			return this.mustLock.hasPedalPowerBalance;
		}
	}

	// with
	
	public CpmmCompactPacket withAccumulatedTorque(int accumulatedTorque) {
		// Changes this packet in place under the lock, setting the flag together with the value,
		// and returns this so calls can be chained.
		synchronized(mustLock) {
			this.mustLock.hasAccumulatedTorque = true;
			this.mustLock.accumulatedTorque = accumulatedTorque;
			return this;
		}
	}
	
	/**
	 * Count and event time are set in one locked block, so a reader never sees one updated without
	 * the other.
	 */
	public CpmmCompactPacket withCrankRevs(int crankRevs, int ticks) {
		synchronized(mustLock) {
			this.mustLock.hasCrankRevs = true;
			this.mustLock.crankRevs = crankRevs;
			this.mustLock.crankRevsTicks = ticks;
			return this;
		}
	}
	
	public CpmmCompactPacket withPedalPowerBalance(float pedalPowerBalancePercent) {
		synchronized(mustLock) {
			this.mustLock.hasPedalPowerBalance = true;
			this.mustLock.pedalPowerBalancePercent = pedalPowerBalancePercent;
			return this;
		}
	}
	
	public CpmmCompactPacket withWheelRevs(long wheelRevs, int wheelTicks) {
		synchronized(mustLock) {
			this.mustLock.hasWheelRevs = true;
			this.mustLock.wheelRevs = wheelRevs;
			this.mustLock.wheelRevsTicks = wheelTicks;
			return this;
		}
	}

	/**
	 * Prints power plus the MustLock text, which lists every flag and value.
	 */
	@Override
	public String toString() {
		return "CPMMW_Packet [instantaniousPowerWatts=" + instantaneousPower + ", mMustLock=" + mustLock + "]";
	}
	
}
