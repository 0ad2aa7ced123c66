/*
 * Mutable holder for a compact power packet's optional fields and their presence flags.
 * CpmmCompactPacket also synchronizes on its instance, so the fields are read and written under
 * that lock.
 */
package com.ralrevio.packet;

/**
 * The various fields found in a compact CPMM packet.
 */
class MustLock {
	
	boolean hasPedalPowerBalance;
	float pedalPowerBalancePercent;

	boolean hasAccumulatedTorque;
	int accumulatedTorque;

	boolean hasWheelRevs;
	long wheelRevs;
	int wheelRevsTicks;

	boolean hasCrankRevs;
	int crankRevs;
	int crankRevsTicks;

	/**
	 * Lists every flag and value, and CpmmCompactPacket's toString embeds this text.
	 */
	@Override
	public String toString() {
		return "MustLock [hasPedalPowerBalance=" + hasPedalPowerBalance + ", pedalPowerBalancePercent=" + pedalPowerBalancePercent + ", hasAccumulatedTorque=" + hasAccumulatedTorque
		        + ", accumulatedTorque_1_32Nm=" + accumulatedTorque + ", hasWheelRevs=" + hasWheelRevs + ", wheelRevs=" + wheelRevs + ", wheelRevsTicks_1_1024Sec=" + wheelRevsTicks + ", hasCrankRevs="
		        + hasCrankRevs + ", crankRevs=" + crankRevs + ", crankRevsTicks_1_1024Sec=" + crankRevsTicks + "]";
	}
	
}
