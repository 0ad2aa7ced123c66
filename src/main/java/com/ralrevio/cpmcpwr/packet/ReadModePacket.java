/*
 * Decodes a read-mode reply by mapping one unsigned byte at index 3 to a TrainerMode.
 * getRequestCode supplies the command byte used to ask for it. Codes 0 to 5 map to NONE, STANDARD,
 * ERG, SIM, RESISTANCE and FTP. Any other code leaves the mode null, so getBikeTrainerMode can
 * return null.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.activitydata.TrainerMode;
import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.ByteUtils;

public class ReadModePacket extends ResponsePacket {

	private final TrainerMode bikeTrainerMode;

	public ReadModePacket(PacketHeader header, byte[] datav) {
		super(PacketType.CPMCPWR_ReadModePacket, header);
		// Read regardless of header status; an array shorter than 4 bytes throws.
		switch (ByteUtils.toUnsigned(datav[3])) {
			case 0:
				bikeTrainerMode = TrainerMode.NONE;
				break;
			case 1:
				bikeTrainerMode = TrainerMode.STANDARD;
				break;
			case 2:
				bikeTrainerMode = TrainerMode.ERG;
				break;
			case 3:
				bikeTrainerMode = TrainerMode.SIM;
				break;
			case 4:
				bikeTrainerMode = TrainerMode.RESISTANCE;
				break;
			case 5:
				bikeTrainerMode = TrainerMode.FTP;
				break;
			default:
				// Unknown codes such as 6 or 255 end up here, and toString then prints null.
				bikeTrainerMode = null;
				break;
		}
	}

	public TrainerMode getBikeTrainerMode() {
		return bikeTrainerMode;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_ReadModePacket [");
		sb.append("bikeTrainerMode=");
		sb.append(bikeTrainerMode);
		sb.append(", getResponseCode()=");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte getRequestCode() {
		return CommandCode.TRAINER_READ_MODE.getCode();
	}
}
