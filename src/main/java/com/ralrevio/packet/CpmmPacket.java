package com.ralrevio.packet;

import com.ralrevio.activitydata.TorqueSource;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.ble.gatt.DescriptorType;

/**
 * Shared base for both CPMM layouts, both of which also act as crank revolution providers.
 */
public abstract class CpmmPacket extends Packet implements CrankRevsProvider, MeasurementSource {
	
	public CpmmPacket(PacketType type) {
		super(type);
	}
	
	public CpmmPacket(PacketType type, long timestamp) {
		super(type, timestamp);
	}
	
	/**
	 * Creates a standard or compact CPMM packet from the data of the supplied
	 * raw packet, depending on its descriptor type.
	 */
	public static CpmmPacket fromRawPacket(RawPacket packet) {
		// The descriptor type alone picks the layout; any type other than
		// CHARACTERISTIC_USER_DESCRIPTION is parsed as compact.
		byte[] data = packet.getBytes();
		return packet.hasDescriptor(DescriptorType.CHARACTERISTIC_USER_DESCRIPTION) ? new CpmmStandardPacket(data) : new CpmmCompactPacket(data);
	}
	
	/**
	 * Accessor for the accumulated torque from the crank or the wheel.
	 * 
	 * @return The accumulated torque value.
	 */
	public abstract int getAccumulatedTorque();

	/**
	 * Accessor for the torque source field in the packet.
	 * 
	 * @return The source/reference location for the torque values.
	 */
	public abstract TorqueSource getSensorType();

	/**
	 * Accessor method for the instantaneous power field found in all CPMM_Type
	 * packets.
	 * 
	 * @return The instantaneous power measurement in watts.
	 */
	public abstract int getInstantaneousPower();

	/**
	 * Accessor for the pedal power balance field.
	 * 
	 * @return The pedal power balance in percent, or 0.0 if the field is not
	 *         present.
	 */
	public abstract float getPedalPowerBalancePercent();

	/**
	 * Flag indicating if the packet has an accumulated torque field.
	 * 
	 * @return <code>true</code> if the accumulated torque field is present (see
	 *         {@link #getAccumulatedTorque()}); otherwise <code>false</code>.
	 */
	public abstract boolean hasAccumulatedTorque();

	/**
	 * Flag indicating if the packet has a valid pedal power balance field.
	 * 
	 * @return <code>true</code> if the pedal power balance field is present (see
	 *         {@link #getPedalPowerBalancePercent()}; otherwise
	 *         <code>false</code>.
	 */
	public abstract boolean hasPedalPowerBalance();

	/**
	 * <p>
	 * This flag indicates if the pedal power balance field is a reference to
	 * the right pedal.
	 * </p>
	 * 
	 * @return <code>true</code> if the pedal power balance field is a reference
	 *         to the right pedal; <code>false</code> if the pedal power balance
	 *         field is a reference to the left pedal.
	 */
	public abstract boolean isPedalPowerBalanceRight();

}
