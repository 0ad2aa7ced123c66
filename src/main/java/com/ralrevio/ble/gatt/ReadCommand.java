/*
 * Read command for a key: its type is READ, and its printable description is built once from the
 * key.
 */
package com.ralrevio.ble.gatt;

public class ReadCommand extends BtleCommand {
	
	private final String description;

	public ReadCommand(RawPacket key) {
		super(key);
		description = "BTLECommandRead ["+key+"]";
	}
	
	@Override public CommandType getType() {
		return CommandType.READ;
	}
	
	@Override
    public String toString() {
        return description;
    }	

}
