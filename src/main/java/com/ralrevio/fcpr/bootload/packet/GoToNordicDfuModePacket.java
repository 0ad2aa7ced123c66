/*
 * Wraps the response to the go-to-DFU-mode command and decodes only the response code in byte 1.
 */
package com.ralrevio.fcpr.bootload.packet;

import com.ralrevio.packet.PacketType;

public class GoToNordicDfuModePacket extends FcprPacket {
	
	//
	// Response packet only
	//
	
	public GoToNordicDfuModePacket(byte[] data) {
		super(PacketType.FCPR_GoToNordicDfuModePacket, data);
	}

	@Override
	public String toString() {
		return "FCPR_GoToNordicDfuModePacket [successfull()=" + isSuccessful() + "]";
	}
	
}
