/*
 * Base for commands aimed at one GATT descriptor: it adds a GattDescriptorRef target to the key
 * held by BtleCommand, and equality and hash combine the superclass key check with the target.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGattDescriptor;

/** A command that targets a descriptor */
abstract class DescriptorCommand extends BtleCommand {
	
	private final GattDescriptorRef target;

	public DescriptorCommand( RawPacket key, GattDescriptorRef target) {
		super(key);
		this.target = target;
	}
	
	public GattDescriptorRef getTarget() {
		return target;
	}
	
	public BluetoothGattDescriptor getDescriptor() {
		return target.getDescriptor();
	}
			
	@Override public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((target == null) ? 0 : target.hashCode());
		return result;
	}
	
	@Override public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		// super.equals already rejects null and a different class, so the cast below always sees
		// an object of the same class.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		DescriptorCommand other = (DescriptorCommand) obj;
		if (target == null) {
			if (other.target != null)
				return false;
		} else if (!target.equals(other.target))
			return false;
		return true;
	}

}
