/*
 * Turns one raw control point notification into a typed packet. Byte 0 picks the path. A spindown
 * result is decoded straight from the whole array. A response first gets a PacketHeader, whose
 * command code selects the response class, and classes that carry values also receive the full
 * array so they can read past the 3-byte header. An unknown op code or command code is logged and
 * yields null, so callers must check the result before using it.
 */
package com.ralrevio.connector.packets.wahoocpm;

import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.connector.packet.cpmcpw.SpindownResultPacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.AssignDeviceInfoPacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.EnableAntRadioPacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.FactoryCalibratePacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.InitSpindownPacket;
import com.ralrevio.cpmcpwr.packet.*;
import com.ralrevio.logging.Logger;
import com.ralrevio.packet.Packet;

/**
 * Parses what the trainer sends on its control point: a response (op code RESPONSE, then the
 * PacketHeader's command code and result) or the spindown result (op code SPINDOWN_RESULT).
 */
public final class WahooCpmControlPointPacket {

	/**
	 * Values of byte 0; parse accepts only these two.
	 */
	public static final byte RESPONSE = 0x01;
	public static final byte SPINDOWN_RESULT = 0x02;

	private static final Logger LOG = new Logger("CPMCPW_Packet");

	private WahooCpmControlPointPacket() {
	}

	/** Returns null for an op code or command code that has no packet. */
	public static Packet parse(RawPacket rawPacket) {
		final byte[] data = rawPacket.getBytes();
		// Checked before any header is built because the spindown result has no command code or
		// result byte; its fields start at byte 1.
		if (data[0] == SPINDOWN_RESULT) {
			return new SpindownResultPacket(data);
		}
		if (data[0] != RESPONSE) {
			LOG.error("parse unexpected op code", data[0]);
			return null;
		}
		final PacketHeader header = new PacketHeader(data);
		// fromCode gives null for a byte that no constant has, and switching on a null enum throws
		// NullPointerException, so this guard must stay ahead of the switch.
		if (header.getCommandCode() == null) {
			LOG.error("parse unexpected command code", data[1]);
			return null;
		}
		switch (header.getCommandCode()) {
			// Acknowledgements without a payload get only the header; the read and calibrate
			// responses also get the raw bytes.
			case ASSIGN_DEVICE_INFO: return new AssignDeviceInfoPacket(header);
			case ENABLE_ANT_RADIO: return new EnableAntRadioPacket(header);
			case FACTORY_CALIBRATE: return new FactoryCalibratePacket(header, data);
			case READ_ACCELEROMETER: return new ReadAccelerometerPacket(header, data);
			case READ_CALIBRATION: return new ReadCalibrationPacket(header, data);
			case READ_DEVICE_CAPABILITIES: return new ReadDeviceCapabilitiesPacket(header, data);
			case READ_DEVICE_INFO: return new ReadDeviceInfoPacket(header, data);
			case READ_TEMPERATURE: return new ReadTemperaturePacket(header, data);
			case SET_SLOPE: return new SetSlopePacket(header);
			case SET_TEMP_SLOPE: return new SetTempSlopePacket(header);
			case TRAINER_INIT_SPINDOWN: return new InitSpindownPacket(header);
			case TRAINER_READ_MODE: return new ReadModePacket(header, data);
			case TRAINER_SET_C: return new SetWindResistancePacket(header);
			case TRAINER_SET_CRR_ROLLING_RESISTANCE_COEF: return new SetRollingResistancePacket(header);
			case TRAINER_SET_ERG_MODE: return new SetErgModePacket(header);
			case TRAINER_SET_GRADE: return new SetGradePacket(header);
			case TRAINER_SET_RESISTANCE_MODE: return new SetResistanceModePacket(header);
			case TRAINER_SET_SIM_MODE: return new SetSimModePacket(header);
			case TRAINER_SET_STANDARD_MODE: return new SetStandardModePacket(header);
			case TRAINER_SET_WHEEL_CIRCUMFERENCE: return new SetWheelCircumferencePacket(header);
			case TRAINER_SET_WIND_SPEED: return new SetWindSpeedPacket(header);
			case TRAINER_TEST_OP: return new TestOpPacket(header);
			// Every CommandCode constant has a case above, so this is reached only if a constant
			// is added without one.
			default: return null;
		}
	}
}
