/*
 * Represents the reply to a CONFIG_HASH command. It keeps only the response code passed in by
 * DtcprPacket.fromBytes and ignores the payload bytes.
 */
package com.ralrevio.c.f.dtcp.response;

import com.ralrevio.packet.PacketType;

/**
 * Config File Hash Response Packet.
 */
public class ConfigHashResponse extends DtcprPacket {
	public ConfigHashResponse(byte[] payload, DtcprResponseCode rspCode) {
		super(PacketType.DTCPR_ConfigHashPacket, rspCode);
	}
	@Override
	public String toString() {
		return "DTCPR_ConfigHashPacket [getRspCode()=" + getResponseCode() + "]";
	}
}
