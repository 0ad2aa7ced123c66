/*
 * Builds each measurement packet straight from a byte array and checks the decoded fields. Flags
 * at the front choose which optional fields follow, and so where the later fields start.
 * Multi-byte fields are read low byte first.
 */
package com.ralrevio.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The measurement decoders read values laid out as the Bluetooth SIG measurement formats write them. */
public class MeasurementPacketTest {

    /**
     * Keeps only the low 8 bits of each int.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void heartRateInOneOrTwoBytesByFlag() {
        // With flag bit 0 clear, the rate is one byte; with it set, the rate is two bytes low
        // first, so 0x012C gives 300.
        assertEquals(72, new HeartRatePacket(bytes(0x00, 72)).getHeartrateBpm());
        assertEquals(300, new HeartRatePacket(bytes(0x01, 0x2C, 0x01)).getHeartrateBpm());
    }

    @Test
    public void speedCadenceWheelThenCrank() {
        // Flags 0x03 give wheel revolutions 0x00002710 = 10000 and time 0x0400 = 1024, then crank
        // revolutions 0x002A = 42 and time 0x0800 = 2048.
        CscPacket both = new CscPacket(bytes(0x03, 0x10, 0x27, 0, 0, 0x00, 0x04, 0x2A, 0, 0x00, 0x08));
        assertEquals(10000, both.getWheelRevs());
        assertEquals(1024, both.getWheelRevsTicks());
        assertEquals(42, both.getCrankRevs());
        assertEquals(2048, both.getCrankRevsTicks());

        // With only bit 1 set, the crank fields start right after the flags.
        CscPacket crankOnly = new CscPacket(bytes(0x02, 0x2A, 0, 0x00, 0x08));
        assertEquals(42, crankOnly.getCrankRevs());
        assertFalse(crankOnly.hasWheelRevs());
    }

    @Test
    public void cyclingPowerOptionalFieldsShiftTheRest() {
        // flags: pedal power balance (bit 0) and crank revolution data (bit 5); power is signed
        CpmmStandardPacket p = new CpmmStandardPacket(bytes(0x21, 0x00, 0xFA, 0x00, 101, 0x2A, 0, 0x00, 0x08));
        // Power 0x00FA = 250 follows the two flag bytes, and the balance byte 101, counted in
        // halves, gives 50.5. The crank fields come after it.
        assertEquals(250, p.getInstantaneousPower());
        assertEquals(50.5f, p.getPedalPowerBalancePercent(), 0);
        assertEquals(42, p.getCrankRevs());
        assertEquals(2048, p.getCrankRevsTicks());
        // 0xFFFE read as a signed 16-bit value is -2.
        assertEquals(-2, new CpmmStandardPacket(bytes(0, 0, 0xFE, 0xFF)).getInstantaneousPower());
    }

    @Test
    public void runningSpeedCadenceWithStrideAndDistance() {
        // flags: stride (bit 0), distance (bit 1), running (bit 2); speed in 1/256 m/s
        RunningSpeedCadencePacket p = new RunningSpeedCadencePacket(
                bytes(0x07, 0x80, 0x02, 90, 125, 0, 0x10, 0x27, 0, 0));
        // Speed 0x0280 is 640, and 640 / 256 = 2.5 m/s. Stride 125 in hundredths is 1.25, and
        // distance 0x00002710 is 10000.
        assertEquals(2.5, p.getInstantaneousSpeedMps(), 1e-9);
        assertEquals(90, p.getInstantaneousCadenceRpm());
        assertEquals(1.25, p.getInstantaneousStrideLengthMeters(), 1e-9);
        assertEquals(10000, p.getTotalDistance());
        assertTrue(p.isRunning());

        // Flags 0x02 mean no stride field, so the distance follows cadence 80 directly; the
        // running bit is clear.
        RunningSpeedCadencePacket noStride = new RunningSpeedCadencePacket(bytes(0x02, 0, 1, 80, 0x10, 0x27, 0, 0));
        assertEquals(10000, noStride.getTotalDistance());
        assertFalse(noStride.isRunning());
    }
}
