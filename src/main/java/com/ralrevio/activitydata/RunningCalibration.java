/*
 * Holds the three running calibration coefficients A, B and C and turns them into and out of a
 * byte payload. toData writes a one-byte type code followed by A, B and C, and fromData reads them
 * back in that order, so the two methods must keep the same layout. fromSensor builds an instance
 * from a CurveCoefficients object. Both byte conversions log failures and return null rather than
 * throw.
 */
package com.ralrevio.activitydata;

import com.ralrevio.bletools.CurveCoefficients;
import com.ralrevio.codec.ByteDecoder;
import com.ralrevio.codec.UuidUtils;
import com.ralrevio.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class RunningCalibration implements ResponseSource {

	private static final Logger LOG = new Logger("RunCalibrationData");

	/**
	 * The leading byte of the payload; fromData accepts only this value.
	 */
	private static final int TYPE_CODE = 0x01;

	private final float coefficientA;
	private final float coefficientB;
	private final float coefficientC;

	public RunningCalibration(float coefficientA, float coefficientB, float coefficientC) {
		this.coefficientA = coefficientA;
		this.coefficientB = coefficientB;
		this.coefficientC = coefficientC;
	}

	public float getCoefficientA() {
		return coefficientA;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.RUNNING;
	}

	public float getCoefficientB() {
		return coefficientB;
	}

	public float getCoefficientC() {
		return coefficientC;
	}

	/**
	 * Produces bytes only when btleProtocolVersion is 0; any other version returns null.
	 */
	@Override
	public byte[] toData(int btleProtocolVersion) {
		byte[] bytes = null;
		if (btleProtocolVersion == 0) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// ByteArrayOutputStream.write(int) keeps only the low 8 bits, so this writes the
				// single byte 0x01.
				baos.write(TYPE_CODE);

				// A, B and C are written in that fixed order, which fromData reads back.
				baos.write(UuidUtils.floatToBytes(coefficientA));
				baos.write(UuidUtils.floatToBytes(coefficientB));
				baos.write(UuidUtils.floatToBytes(coefficientC));

				// If a write throws, this line is skipped and the method returns null.
				bytes = baos.toByteArray();
			} catch (Exception e) {
				LOG.error("getData", e.getMessage());
				e.printStackTrace();
			}
		}
		return bytes;
	}

	@Override
	public String toString() {
		return "RunningCalibration [mA=" + coefficientA + ", mB=" + coefficientB + ", mC=" + coefficientC + "]";
	}

	/**
	 * Each coefficient is cast to float so it fits the fields.
	 */
	public static RunningCalibration fromSensor(CurveCoefficients coefficients) {
		float a = (float) coefficients.getA();
		float b = (float) coefficients.getB();
		float c = (float) coefficients.getC();

		return new RunningCalibration(a, b, c);
	}

	/**
	 * Returns null when the type byte is not 0x01 or when decoding throws.
	 */
	public static RunningCalibration fromData(byte[] bytes) {
		RunningCalibration rval = null;
		try {
			ByteDecoder dec = new ByteDecoder(bytes);

			int typeCode = dec.readUInt8();
			if (typeCode == TYPE_CODE) {

				// Reads in A, B, C order, the order toData writes.
				final float coefficientA = dec.readFloat();
				final float coefficientB = dec.readFloat();
				final float coefficientC = dec.readFloat();

				rval = new RunningCalibration(coefficientA, coefficientB, coefficientC);

			} else {
				// Logs the type byte it read and the expected code, then leaves rval null.
				LOG.error("fromData unexpected type code", typeCode, "only GROUND_CONTACT_TIME_CODE supported",
						TYPE_CODE);
			}

		} catch (Exception e) {
			// Logs the message along with the whole input array, and the method then returns null.
			LOG.error("fromData", e.getMessage(), Arrays.toString(bytes));
			e.printStackTrace();
		}
		return rval;
	}

}
