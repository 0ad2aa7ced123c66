package com.ralrevio.connector.packets.cpmcpwr;

/**
 * Command codes of the trainer control point. A request starts with its code, and the response
 * echoes it at byte 1 of its header (see cpmcpwr.packet.PacketHeader), so both sides use these.
 */
public enum CommandCode {
	/**
	 * The parser in WahooCpmControlPointPacket switches on these. A new constant without a case
	 * there parses as null.
	 */
	ASSIGN_DEVICE_INFO(0x10),
	ENABLE_ANT_RADIO(0x11),
	FACTORY_CALIBRATE(0x12),
	READ_ACCELEROMETER(0x13),
	READ_CALIBRATION(0x14),
	READ_DEVICE_CAPABILITIES(0x15),
	READ_DEVICE_INFO(0x16),
	READ_TEMPERATURE(0x17),
	SET_SLOPE(0x18),
	SET_TEMP_SLOPE(0x19),
	TRAINER_INIT_SPINDOWN(0x1A),
	TRAINER_READ_MODE(0x1B),
	TRAINER_SET_C(0x1C),
	TRAINER_SET_CRR_ROLLING_RESISTANCE_COEF(0x1D),
	TRAINER_SET_ERG_MODE(0x1E),
	TRAINER_SET_GRADE(0x1F),
	TRAINER_SET_RESISTANCE_MODE(0x20),
	TRAINER_SET_SIM_MODE(0x21),
	TRAINER_SET_STANDARD_MODE(0x22),
	TRAINER_SET_WHEEL_CIRCUMFERENCE(0x23),
	TRAINER_SET_WIND_SPEED(0x24),
	TRAINER_TEST_OP(0x25);

	private final byte code;

	private CommandCode(int code) {
		// Every code fits in one byte, so the narrowing cast keeps it unchanged.
		this.code = (byte) code;
	}

	public byte getCode() {
		return code;
	}

	/** Returns null for a code that no constant has. */
	public static CommandCode fromCode(byte code) {
		// Linear scan over the constants; values() returns a fresh array on each call.
		for (CommandCode c : values()) {
			if (c.code == code) {
				return c;
			}
		}
		return null;
	}
}
