/*
 * Decodes a calibration reply into a raw unsigned slope, two scaled slopes and a dpot byte, and
 * builds the 3-byte request that asks for it. The constructor reads the payload whatever the
 * header status, so the byte array must always reach index 7. Derived values are computed once
 * here and exposed through the TrainerStatus getters.
 */
package com.ralrevio.cpmcpwr.packet;

import com.ralrevio.codec.ByteUtils;
import com.ralrevio.activitydata.TrainerStatus;
import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.cpmcpwr.CommandCode;

public class ReadCalibrationPacket extends ResponsePacket implements TrainerStatus {

	/**
	 * Each raw slope unit is worth 2e-6, so a raw slope of 50000 gives a strain-gauge slope of
	 * 0.1.
	 */
	private static final double STRAIN_GAUGE_SCALE = 2e-6;

	private final int slope;
	private final int dpot;

	private final double strainGaugeSlope;
	private final double temperatureSlope;

	public ReadCalibrationPacket(PacketHeader header, byte[] datav) {
		super(PacketType.CPMCPWR_ReadCalibrationPacket, header);
		// Layout from index 3: two bytes of unsigned slope, two bytes of signed temperature slope,
		// then one unsigned dpot byte.
		int offset = 3;
		slope = ByteUtils.toUnsignedInt16(datav[offset++], datav[offset++]);
		strainGaugeSlope = slope * STRAIN_GAUGE_SCALE;
		// Signed value in thousandths, so a raw -1500 becomes -1.5.
		temperatureSlope = ByteUtils.toSignedInt16(datav[offset++], datav[offset++]) / 1000.0;
		// Range is 0 to 255.
		dpot = ByteUtils.toUnsignedInt8(datav[offset++]);
	}

	@Override
	public int getSlope() {
		return slope;
	}
	
	@Override
	public double getStrainGaugeSlope() {
		return strainGaugeSlope;
	}
	
	@Override
	public double getTemperatureSlope() {
		return temperatureSlope;
	}
	
	@Override
	public int getDpot() {
		return dpot;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPMCPWR_ReadCalibrationPacket [");
		sb.append("slope=");
		sb.append(slope);
		sb.append(", strainGaugeSlope=");
		sb.append(strainGaugeSlope);
		sb.append(", temperatureSlope=");
		sb.append(temperatureSlope);
		sb.append(", dpot=");
		sb.append(dpot);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Only the low 16 bits of key are sent, low byte first. For example, 0x1234 becomes bytes
	 * 0x34, 0x12.
	 */
	public static byte[] encodeRequest(int key) {
		int offset = 0;
		byte[] packetBytes = new byte[3];
		packetBytes[offset++] = CommandCode.READ_CALIBRATION.getCode();
		packetBytes[offset++] = (byte) key;
		packetBytes[offset++] = (byte) (key >> 8);
		return packetBytes;
	}
}
