/*
 * Builds the 3-byte request that sets wind speed in metres per second. The reply carries only its
 * response code. encodeRequest first clamps the speed to ±32.768 and logs an error when it does
 * so; it throws no exception.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.logging.Logger;
import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;
import com.ralrevio.bletools.BluetoothUtils;

public class SetWindSpeedPacket extends ResponsePacket {

	private static final Logger LOG = new Logger("CPMCPWR_SetWindSpeedPacket");

	public SetWindSpeedPacket(PacketHeader header) {
		super(PacketType.CPMCPWR_SetWindSpeedPacket, header);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_SetWindSpeedPacket [");
		sb.append(getResponseCode());
		sb.append("]");
		return sb.toString();
	}

	public static byte[] encodeRequest(float mps) {
		// NaN fails both comparisons, skips the clamp, and casts to 0 below.
		if (mps > 32.768) {
			LOG.error("encodeRequest", mps, "mps too big, using", 32.768F);
			mps = 32.768F;
		} else if (mps < -32.768) {
			LOG.error("encodeRequest", mps, "mps too small, using", -32.768F);
			mps = -32.768F;
		}
		// Speed is offset by 32.768 m/s so it is sent as a non-negative value
		int unsignedShort = BluetoothUtils.intToUnsignedShort((int) (Math.max(mps + 32.768F, 0.0F) * 1000.0));
		int offset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[offset++] = CommandCode.TRAINER_SET_WIND_SPEED.getCode();
		packetBytes[offset++] = (byte) unsignedShort;
		packetBytes[offset++] = (byte) (unsignedShort >> 8);
		return packetBytes;
	}
}
