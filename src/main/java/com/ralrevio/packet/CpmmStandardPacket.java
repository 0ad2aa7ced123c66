/*
 * Decodes a full cycling power measurement from raw bytes, or builds one from a timestamp and
 * power with chained with-calls. The byte constructor reads a 16-bit flag word and then reads, in
 * a fixed order, each optional field whose flag is set, so where every field sits depends on which
 * earlier flags are set. Instantaneous power is final and read without locking. All other values
 * sit in one CpmmStandardFields object, which the getters and with-methods also lock on. Absent
 * numeric fields read as zero and an absent torque source reads as null, so callers check the
 * has-methods first.
 */
package com.ralrevio.packet;

import static com.ralrevio.codec.ByteUtils.toSignedInt16;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt16;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt24;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt32;
import static com.ralrevio.codec.ByteUtils.toUnsignedInt8;

import com.ralrevio.activitydata.TorqueSource;

/**
* CPMM packet with the full set of standard fields. Each optional field is
* only present in the data if its flag is set.
*/
public class CpmmStandardPacket extends CpmmPacket {
	
	// fields
	private final CpmmStandardFields standardFields;
	
	/**
	 * This is final, so getInstantaneousPower needs no lock.
	 */
	private final int instantaneousPower;
	
	
	// ctr
	public CpmmStandardPacket(long timestamp, int instantaneousPower) {
		// All optional fields start absent through the language defaults, and sensorType stays
		// null until withAccumulatedTorque sets it.
		super(PacketType.CPMM_StandardPacket, timestamp);
		this.standardFields = new CpmmStandardFields();
		this.instantaneousPower = instantaneousPower;
	}
	
	public CpmmStandardPacket(byte[] data) {
		super(PacketType.CPMM_StandardPacket);
		this.standardFields = new CpmmStandardFields();
		
		// Each offset++ argument is evaluated left to right, so multi-byte values are passed in
		// array order. Data shorter than the flags require throws ArrayIndexOutOfBoundsException.
		int offset = 0;
		
		int flags = toUnsignedInt16(data[offset++], data[offset++]);
		
		// Bits 0 to 11 are read. Each bit marks an optional field, except bit 1, which marks a
		// right-pedal balance reference, and bit 3, which marks the torque source. Example: flags
		// 0x0024 select accumulated torque and crank revs, so the data needs 2+2+2+4 = 10 bytes.
		this.standardFields.hasPedalPowerBalance = (flags & 0x1) > 0;
		this.standardFields.pedalPowerBalanceReference = (flags & 0x2) > 0;
		this.standardFields.hasAccumulatedTorque = (flags & 0x4) > 0;
		// Kept local because it only decides the torque source below and is not stored on its own.
		boolean crankTorque = (flags & 0x8) > 0;
		this.standardFields.hasWheelRevs = (flags & 0x10) > 0;
		this.standardFields.hasCrankRevs = (flags & 0x20) > 0;
		this.standardFields.hasExtremeForceMagnitudes = (flags & 0x40) > 0;
		this.standardFields.hasExtremeTorqueMagnitudes = (flags & 0x80) > 0;
		this.standardFields.hasExtremeAngles = (flags & 0x100) > 0;
		this.standardFields.hasTopDeadSpotAngle = (flags & 0x200) > 0;
		this.standardFields.hasBottomDeadSpotAngle = (flags & 0x400) > 0;
		this.standardFields.hasAccumulatedEnergy = (flags & 0x800) > 0;
		
		// Read as signed, so negative power values are kept.
		this.instantaneousPower = toSignedInt16(data[offset++], data[offset++]);
		
		if (standardFields.hasPedalPowerBalance) {
			// Units are half a percent, so a raw 101 yields 50.5.
			this.standardFields.pedalPowerBalancePercent = (toUnsignedInt8(data[offset++]) / 2f);
		} else {
			this.standardFields.pedalPowerBalancePercent = 0;
		}
		
		// The source is set only when torque is present. With flags 0x0024, bit 3 is clear, so the
		// source is WHEEL.
		if (standardFields.hasAccumulatedTorque) {
			this.standardFields.accumulatedTorque = toUnsignedInt16(data[offset++], data[offset++]);
			this.standardFields.sensorType = (crankTorque) ? TorqueSource.CRANK : TorqueSource.WHEEL;
		} else {
			this.standardFields.accumulatedTorque = 0;
			// A missing source is marked by null rather than a constant, so getSensorType can
			// return null.
			this.standardFields.sensorType = null;
		}
		
		// Six bytes: a 32-bit revolution count, then a 16-bit event time.
		if (standardFields.hasWheelRevs) {
			this.standardFields.wheelRevs = toUnsignedInt32(data[offset++], data[offset++], data[offset++], data[offset++]);
			this.standardFields.wheelRevsTicks = toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.standardFields.wheelRevs = 0;
			this.standardFields.wheelRevsTicks = 0;
		}
		
		if (standardFields.hasCrankRevs) {
			this.standardFields.crankRevs = toUnsignedInt16(data[offset++], data[offset++]);
			this.standardFields.crankRevsTicks = toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.standardFields.crankRevs = 0;
			this.standardFields.crankRevsTicks = 0;
		}
		
		// Force extremes are signed and stored as read, without scaling.
		if (standardFields.hasExtremeForceMagnitudes) {
			this.standardFields.maxForceMagnitude = toSignedInt16(data[offset++], data[offset++]);
			this.standardFields.minForceMagnitude = toSignedInt16(data[offset++], data[offset++]);
		} else {
			this.standardFields.maxForceMagnitude = 0;
			this.standardFields.minForceMagnitude = 0;
		}
		
		if (standardFields.hasExtremeTorqueMagnitudes) {
			// Torque magnitudes are signed in 1/32 units: a raw 64 gives 2.0.
			double max = toSignedInt16(data[offset++], data[offset++]);
			double min = toSignedInt16(data[offset++], data[offset++]);
			// Dividing the double by 32 keeps fractions: a raw -96 gives -3.0 and a raw 1 gives
			// 0.03125.
			this.standardFields.maxTorqueMagnitude = max / 32;
			this.standardFields.minTorqueMagnitude = min / 32;
		} else {
			this.standardFields.maxTorqueMagnitude = 0;
			this.standardFields.minTorqueMagnitude = 0;
		}
		
		if (standardFields.hasExtremeAngles) {
			// two 12-bit values packed into 24 bits
			long packedAngles = toUnsignedInt24(data[offset++], data[offset++], data[offset++]);
			// The low 12 bits give maxAngle and the upper bits give minAngle. For example, packed
			// 0x012345 gives maxAngle 837 and minAngle 18.
			this.standardFields.maxAngle = (int)(packedAngles & 0xFFF);
			this.standardFields.minAngle = (int)(packedAngles >> 12);
		} else {
			this.standardFields.maxAngle = 0;
			this.standardFields.minAngle = 0;
		}
		
		// Each dead spot angle is two bytes, read unsigned.
		if (standardFields.hasTopDeadSpotAngle) {
			this.standardFields.topDeadSpotAngle = toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.standardFields.topDeadSpotAngle = 0;
		}
		
		if (standardFields.hasBottomDeadSpotAngle) {
			this.standardFields.bottomDeadSpotAngle = toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.standardFields.bottomDeadSpotAngle = 0;
		}
		
		if (standardFields.hasAccumulatedEnergy) {
			this.standardFields.accumulatedEnergy = toUnsignedInt16(data[offset++], data[offset++]);
		} else {
			this.standardFields.accumulatedEnergy = 0;
		}
	}
	
	/**
	 * Meaningful only when hasAccumulatedEnergy is true; otherwise it is zero.
	 */
	public int getAccumulatedEnergy() {
		synchronized(standardFields) {
			return this.standardFields.accumulatedEnergy;
		}
	}
	
	@Override
	public int getAccumulatedTorque() {
		synchronized(standardFields) {
			return this.standardFields.accumulatedTorque;
		}
	}
	
	/**
	 * Returns CRANK or WHEEL when decoded with torque present, null when torque is absent, or
	 * whatever was passed to withAccumulatedTorque.
	 */
	@Override
	public TorqueSource getSensorType() {
		synchronized(standardFields) {
			return this.standardFields.sensorType;
		}
	}

	@Override
	public int getCrankRevs() {
		synchronized(standardFields) {
			return this.standardFields.crankRevs;
		}
	}

	/**
	 * These bounds are fixed whatever the data: 64000 and 1024 for crank values here, 32000 and
	 * 2048 for wheel values.
	 */
	@Override
	public int getCrankRevsMax() {
		return 64000;
	}

	@Override
	public int getCrankRevsTicks() {
		synchronized(standardFields) {
			return this.standardFields.crankRevsTicks;
		}
	}

	@Override
	public int getCrankRevsTicksMax() {
		return 1024;
	}

	public int getBottomDeadSpotAngle() {
		synchronized(standardFields) {
			return this.standardFields.bottomDeadSpotAngle;
		}
	}

	public int getTopDeadSpotAngle() {
		synchronized(standardFields) {
			return this.standardFields.topDeadSpotAngle;
		}
	}

	/**
	 * Returns the raw 12-bit value as unpacked, with no unit conversion.
	 */
	public int getMaxAngle() {
		synchronized(standardFields) {
			return this.standardFields.maxAngle;
		}
	}
	
	public int getMinAngle() {
		synchronized(standardFields) {
			return this.standardFields.minAngle;
		}
	}

	public int getMaxForceMagnitude() {
		synchronized(standardFields) {
			return this.standardFields.maxForceMagnitude;
		}
	}

	public int getMinForceMagnitude() {
		synchronized(standardFields) {
			return this.standardFields.minForceMagnitude;
		}
	}

	/**
	 * Decoded values were already divided by 32, while withExtremeTorqueMagnitudes stores its
	 * arguments unscaled.
	 */
	public double getMaxTorqueMagnitude() {
		synchronized(standardFields) {
			return this.standardFields.maxTorqueMagnitude;
		}
	}

	public double getMinTorqueMagnitude() {
		synchronized(standardFields) {
			return this.standardFields.minTorqueMagnitude;
		}
	}

	@Override
	public int getInstantaneousPower() {
		return instantaneousPower;
	}

	@Override
	public float getPedalPowerBalancePercent() {
		synchronized(standardFields) {
			return this.standardFields.pedalPowerBalancePercent;
		}
	}

	@Override
	public long getWheelRevs() {
		synchronized(standardFields) {
			return this.standardFields.wheelRevs;
		}
	}

	@Override
	public int getWheelRevsMax() {
		return 32000;
	}

	@Override
	public int getWheelRevsTicks() {
		synchronized(standardFields) {
			return this.standardFields.wheelRevsTicks;
		}
	}
	
	@Override
	public int getWheelRevsTicksMax() {
		return 2048;
	}

	public boolean hasAccumulatedEnergy() {
		synchronized(standardFields) {
			return this.standardFields.hasAccumulatedEnergy;
		}
	}

	@Override
	public boolean hasAccumulatedTorque() {
		synchronized(standardFields) {
			return this.standardFields.hasAccumulatedTorque;
		}
	}

	@Override
	public boolean hasCrankRevs() {
		synchronized(standardFields) {
			return this.standardFields.hasCrankRevs;
		}
	}

	public boolean hasBottomDeadSpotAngle() {
		synchronized(standardFields) {
			return this.standardFields.hasBottomDeadSpotAngle;
		}
	}

	public boolean hasTopDeadSpotAngle() {
		synchronized(standardFields) {
			return this.standardFields.hasTopDeadSpotAngle;
		}
	}

	public boolean hasExtremeAngles() {
		synchronized(standardFields) {
			return this.standardFields.hasExtremeAngles;
		}
	}

	public boolean hasExtremeForceMagnitudes() {
		synchronized(standardFields) {
			return this.standardFields.hasExtremeForceMagnitudes;
		}
	}

	public boolean hasExtremeTorqueMagnitudes() {
		synchronized(standardFields) {
			return this.standardFields.hasExtremeTorqueMagnitudes;
		}
	}

	@Override
	public boolean hasPedalPowerBalance() {
		synchronized(standardFields) {
			return this.standardFields.hasPedalPowerBalance;
		}
	}

	@Override
	public boolean hasWheelRevs() {
		synchronized(standardFields) {
			return this.standardFields.hasWheelRevs;
		}
	}

	/**
	 * Returns flag bit 1 or the rightBalance argument, and it has no meaning without pedal
	 * balance.
	 */
	@Override
	public boolean isPedalPowerBalanceRight() {
		synchronized(standardFields) {
			return this.standardFields.pedalPowerBalanceReference;
		}
	}

	// with
	public CpmmStandardPacket withAccumulatedEnergy(int accumulatedEnergy) {
		// Each with-method changes this packet in place under the lock, sets the presence flag
		// together with its values, and returns this for chaining.
		synchronized(standardFields) {
			this.standardFields.hasAccumulatedEnergy = true;
			this.standardFields.accumulatedEnergy = accumulatedEnergy;
			return this;
		}
	}
	
	/**
	 * The source is stored as given, so passing null leaves torque present with no source.
	 */
	public CpmmStandardPacket withAccumulatedTorque(int accumulatedTorque, TorqueSource sensorType) {
		synchronized(standardFields) {
			this.standardFields.hasAccumulatedTorque = true;
			this.standardFields.accumulatedTorque = accumulatedTorque;
			this.standardFields.sensorType = sensorType;
			return this;
		}
	}
	
	public CpmmStandardPacket withCrankRevs(int crankRevs, int ticks) {
		synchronized(standardFields) {
			this.standardFields.hasCrankRevs = true;
			this.standardFields.crankRevs = crankRevs;
			this.standardFields.crankRevsTicks = ticks;
			return this;
		}
	}
	
	public CpmmStandardPacket withBottomDeadSpotAngle(int bottomDeadSpotAngle) {
		synchronized(standardFields) {
			this.standardFields.hasBottomDeadSpotAngle = true;
			this.standardFields.bottomDeadSpotAngle = bottomDeadSpotAngle;
			return this;
		}
	}
	
	/**
	 * Stored directly, without the 12-bit packing that decoding uses, so any int is accepted.
	 */
	public CpmmStandardPacket withExtremeAngles(int maxAngle, int minAngle) {
		synchronized(standardFields) {
			this.standardFields.hasExtremeAngles = true;
			this.standardFields.maxAngle = maxAngle;
			this.standardFields.minAngle = minAngle;
			return this;
		}
	}
	
	public CpmmStandardPacket withTopDeadSpotAngle(int topDeadSpotAngle) {
		synchronized(standardFields) {
			this.standardFields.hasTopDeadSpotAngle = true;
			this.standardFields.topDeadSpotAngle = topDeadSpotAngle;
			return this;
		}
	}
	
	public CpmmStandardPacket withExtremeForceMagnitudes(int maxForceMagnitude, int minForceMagnitude) {
		synchronized(standardFields) {
			this.standardFields.hasExtremeForceMagnitudes = true;
			this.standardFields.maxForceMagnitude = maxForceMagnitude;
			this.standardFields.minForceMagnitude = minForceMagnitude;
			return this;
		}
	}
	
	public CpmmStandardPacket withExtremeTorqueMagnitudes(double maxTorqueMagnitude, double minTorqueMagnitude) {
		synchronized(standardFields) {
			this.standardFields.hasExtremeTorqueMagnitudes = true;
			this.standardFields.maxTorqueMagnitude = maxTorqueMagnitude;
			this.standardFields.minTorqueMagnitude = minTorqueMagnitude;
			return this;
		}
	}
	
	/**
	 * The percent is stored as given and not halved, unlike decoding, which divides the raw byte
	 * by 2.
	 */
	public CpmmStandardPacket withPedalPowerBalance(boolean rightBalance, float pedalPowerBalancePercent) {
		synchronized(standardFields) {
			this.standardFields.hasPedalPowerBalance = true;
			this.standardFields.pedalPowerBalanceReference = rightBalance;
			this.standardFields.pedalPowerBalancePercent = pedalPowerBalancePercent;
			return this;
		}
	}
	
	public CpmmStandardPacket withWheelRevs(long wheelRevs, int wheelTicks) {
		synchronized(standardFields) {
			this.standardFields.hasWheelRevs = true;
			this.standardFields.wheelRevs = wheelRevs;
			this.standardFields.wheelRevsTicks = wheelTicks;
			return this;
		}
	}
}
