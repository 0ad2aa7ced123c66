package com.ralrevio.ble.gatt;

import com.ralrevio.packet.PacketType;

/** A command to write a value to a device */
class WriteCommand extends BtleCommand {

	private final byte[] value;
	private final PacketType writeType;
	
	private final String description;
	
	public WriteCommand(RawPacket key, byte[] value, PacketType writeType) {
		super(key);
		// Stores the caller's array without copying; getValue returns that same array.
		this.value = value;
		this.writeType = writeType;
		description = "BTLECommandWrite ["+key+" "+writeType+"]";
	}
	
	/**
	 * Ignores value: two writes with the same key and write type are equal whatever bytes they
	 * carry, matching hashCode.
	 */
	@Override public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		WriteCommand other = (WriteCommand) obj;
		if (writeType != other.writeType)
			return false;
		return true;
	}

	@Override public CommandType getType() {
		return CommandType.WRITE;
	}	
	
	public PacketType getWriteType() { return writeType; }
	
	public byte[] getValue() { return value; }

	@Override public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((writeType == null) ? 0 : writeType.hashCode());
        return result;
	}
	
	@Override public String toString() {
        return description;
    }
	
}
