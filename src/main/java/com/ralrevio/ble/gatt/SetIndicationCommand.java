/*
 * Descriptor command that carries the fixed bytes for switching indications on or off, chosen once
 * in the constructor. Equality and hash extend DescriptorCommand's key and target check with those
 * bytes, so an enable and a disable for the same descriptor are different commands.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;

/** A command to enable or disable indications for a descriptor */
class SetIndicationCommand extends DescriptorCommand {

	private final byte[] value;
	
	private final String description;
	
	/** As this is a (guaranteed) indic set, we can hard code the values to send */
	public SetIndicationCommand( RawPacket key, GattDescriptorRef target, boolean enable) {
		super(key,target);
		// Disabling uses DISABLE_NOTIFICATION_VALUE, the platform's single off value for both
		// notifications and indications.
		if (enable) {
			value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
		} else {
			value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
		}
		description = "BTLECommandSetIndic ["+key+" "+enable+"]";
	}
	
	@Override public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SetIndicationCommand other = (SetIndicationCommand) obj;
		// Arrays.equals compares the byte contents, not the array references.
		if (!Arrays.equals(value, other.value))
            return false;
		return true;
	}

	@Override public CommandType getType() {
		return CommandType.SET_INDIC;
	}		
	
	public byte[] getValue() { return value; }

	/**
	 * Hashes the array contents so the hash agrees with the content-based equals above.
	 */
	@Override public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Arrays.hashCode(value);
        return result;
    }
	
	@Override public String toString() {
        return description;
    }
	
}
