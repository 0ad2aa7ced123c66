package com.ralrevio.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/** 
 * A device level command can be for all sorts of purposes
 * such as:
 * Subscribing / Unsubscribing for notifications and indications
 * Reading a value from a device
 * Writing to a device
 */
public abstract class BtleCommand {

	/**
	 * Sole basis of equality and hash here; subclasses mix in their own fields.
	 */
	private final RawPacket key;
	
	private final CommandStats stats = new CommandStats();
	
	public BtleCommand( RawPacket key) {
		this.key = key;
	}
	
	/** Only considers the key */
	@Override public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so commands of different subclasses never compare equal even with the
		// same key.
		if (getClass() != obj.getClass())
			return false;
		BtleCommand other = (BtleCommand) obj;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		return true;
	}
	
	public RawPacket getKey() { return key; }
	
	/**
	 * Needs a non-null key; only equals and hashCode accept null.
	 */
	public BluetoothGattCharacteristic getCharacteristic() { return key.getGattCharacteristic(); }

	abstract public CommandType getType();
	
	public int getCount() { 
		synchronized (stats) { return stats.count; }
	}
	
	public long getMillisSinceLastUse() { 
		// Before the first recordUse lastUsedMs is 0, so this returns the whole current epoch
		// time.
		synchronized (stats) { return System.currentTimeMillis() - stats.lastUsedMs; }
	}
	
	public UUID getUuid() { 
		return getCharacteristic().getUuid(); 
	}
			
	@Override public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}
	
	public void recordUse() {
		synchronized (stats) {
			stats.lastUsedMs = System.currentTimeMillis();
			stats.count++;
		}
	}

}
