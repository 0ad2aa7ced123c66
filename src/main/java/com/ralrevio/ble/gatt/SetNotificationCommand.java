/*
 * Descriptor command holding the fixed bytes that switch notifications on or off, picked in the
 * constructor from the enable flag. equals and hashCode add those bytes to DescriptorCommand's key
 * and target comparison, so enabling and disabling the same descriptor give unequal commands.
 */
package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;

/** A command to enable or disable notifications for a descriptor */
class SetNotificationCommand extends DescriptorCommand {

	private final byte[] value;
	
	private final String description;
	
	/** As this is a (guaranteed) notif set, we can hard code the values to send */
	public SetNotificationCommand( RawPacket key, GattDescriptorRef target, boolean enable) {
		super(key,target);
		// true gives ENABLE_NOTIFICATION_VALUE. false gives DISABLE_NOTIFICATION_VALUE, the same
		// off bytes SetIndicationCommand uses.
		if (enable) {
			value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
		} else {
			value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
		}
		description = "BTLECommandSetNotif ["+key+" "+enable+"]";
	}
	
	@Override public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SetNotificationCommand other = (SetNotificationCommand) obj;
		if (!Arrays.equals(value, other.value))
            return false;
		return true;
	}

	@Override public CommandType getType() {
		return CommandType.SET_NOTIF;
	}		
	
	public byte[] getValue() { return value; }

	/**
	 * Arrays.hashCode hashes the contents, which keeps it consistent with the Arrays.equals check.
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
