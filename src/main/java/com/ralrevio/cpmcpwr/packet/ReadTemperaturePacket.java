package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.ByteUtils;

/**
 * Decodes a temperature reply from the single byte at index 3 as an unsigned value, so readings
 * range from 0 to 255, with no negative values, and 0xFF reads as 255. The constructor does not
 * check the header status.
 */
public class ReadTemperaturePacket extends ResponsePacket {

	private final int temperature;

	public ReadTemperaturePacket(PacketHeader header, byte[] datav) {
		super(PacketType.CPMCPWR_ReadTemperaturePacket, header);
		temperature = ByteUtils.toUnsigned(datav[3]);
	}

	public int getTemperature() {
		return temperature;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_ReadTemperaturePacket [");
		sb.append("temperature=");
		sb.append(temperature);
		sb.append(", getResponseCode()=");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte getRequestCode() {
		return CommandCode.READ_TEMPERATURE.getCode();
	}
}
