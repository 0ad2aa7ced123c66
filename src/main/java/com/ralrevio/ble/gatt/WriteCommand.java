package com.ralrevio.ble.gatt;

import com.ralrevio.packet.PacketType;

/** A command to write a value to a device */
class WriteCommand extends BtleCommand {

	private final byte[] value;
	private final PacketType packetType;
	
	private final String description;
	
	public WriteCommand(RawPacket key, byte[] value, PacketType packetType) {
		super(key);
		// Stores the caller's array without copying; getValue returns that same array.
		this.value = value;
		this.packetType = packetType;
		description = "BTLECommandWrite ["+key+" "+packetType+"]";
	}
	
	/**
	 * Ignores value: two writes with the same key and packet type are equal whatever bytes they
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
		if (packetType != other.packetType)
			return false;
		return true;
	}

	@Override public CommandType getType() {
		return CommandType.WRITE;
	}	
	
	public PacketType getPacketType() { return packetType; }
	
	public byte[] getValue() { return value; }

	@Override public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((packetType == null) ? 0 : packetType.hashCode());
        return result;
	}
	
	@Override public String toString() {
        return description;
    }
	
}
