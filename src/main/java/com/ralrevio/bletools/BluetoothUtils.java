/*
 * Static helpers for Bluetooth LE data: unit conversions between metric and imperial values,
 * widening signed bytes and shorts to unsigned ints, building and slicing 16-bit UUIDs against the
 * Bluetooth base UUID, hex formatting and parsing, bit extraction from packets, and rough calorie
 * and power estimates from speed. No method keeps state. The UUID helpers chain:
 * uuidFromShortString parses hex, uuidFromShort builds the base-UUID string, and UUID.fromString
 * turns it into a UUID. findCharacteristic compares each characteristic's short part through
 * shortUuidString and matchesShortId.
 */
package com.ralrevio.bletools;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import com.ralrevio.logging.Logger;

import java.util.Iterator;
import java.util.UUID;

public final class BluetoothUtils {

    private static final String TAG = "WFUtility";
    private static final Logger LOG = new Logger(TAG);

    // ********************************************************************************
    //
    // Constants
    //
    // ********************************************************************************

    public static final double METERS_PER_MILE = 1609.344;
    /**
     * Each factor multiplies a value in the first unit to give the second; KG_PER_POUND and
     * POUNDS_PER_KG are rounded float reciprocals, so converting there and back may differ in the
     * last digits.
     */
    public static final double MILES_PER_KM = 0.621371192;
    public static final double FEET_PER_METER = 3.2808399;
    public static final float KG_PER_POUND = 0.453592f;
    public static final float POUNDS_PER_KG = 2.20462f;
    public static final float KPH_PER_MPS = 3.6f;

    // ********************************************************************************
    //
    // Unit Conversions
    //
    // ********************************************************************************

    public static double metersToMiles(double v) {
        // The literal equals 1 / METERS_PER_MILE, so 1609.344 meters gives 1.0 mile.
        return (v * 0.0006213711922373339);
    }

    public static double metersToFeet(double v) {
        return (v * FEET_PER_METER);
    }

    public static double kmToMiles(double v) {
        return (v * MILES_PER_KM);
    }

    public static float kgToPounds(float v) {
        return (v * POUNDS_PER_KG);
    }

    public static float poundsToKg(float v) {
        return (v * KG_PER_POUND);
    }

    // ********************************************************************************
    //
    // Int Conversions
    //
    // ********************************************************************************

    public static short byteToShort(byte b) {
        // Masking with 0xff keeps only the low eight bits after sign extension, so byte -1 becomes
        // 255 rather than -1; the other byte widenings below use the same mask.
        return (short) (((short) b) & 0xff);
    }

    public static short maskShortToByte(short s) {
        return (short) (s & 0XFF);
    }

    public static int shortToUnsignedInt(short s) {
        // Same masking at 16 bits: short -1 becomes 65535.
        return (int) s & 0xFFFF;
    }

    public static int intToUnsignedShort(int i) {
        return i & 0xFFFF;
    }

    public static int byteToInt(byte b) {
        return ((int) b) & 0xFF;
    }

    public static long intToUnsignedLong(int i) {
        // The long mask 0xFFFFFFFFL keeps the int's 32 bits without sign, so -1 becomes
        // 4294967295.
        return (long) i & 0xFFFFFFFFL;
    }

    public static long byteToUnsignedLong(byte b) {
        return (long) b & 0xFFL;
    }

    /**
     * Convert {@code byte} to an unsigned int value.
     */
    public static int byteToUnsignedInt(byte b) {
        return ((int) b) & 0xFF;
    }

    /**
     * Convert {@code byte} to a truly unsigned int value.
     */
    public static int byteToUnsignedValue(byte b) {
        return ((int) b) & 0xFF;
    }

    public static byte shortLowByte(short s) {
        return (byte) (s & 0xff);
    }

    public static byte shortHighByte(short s) {
        // Shifts the high eight bits down; for 0x1234 this gives 0x12, while shortLowByte gives
        // 0x34.
        return (byte) ((s >> 8) & 0xff);
    }

    public static short bytesToShort(byte low, byte high) {
        // Joins a little-endian pair: low 0x34 and high 0x12 give 0x1234; masking low stops its
        // sign bits from overwriting the high byte.
        return (short) ((short) low & 0xff | ((short) high << 8) & 0xff00);
    }

    public static int hexDigitValue(char h1) {
        int hv1 = 0;

        // Only digits and lowercase a to f are read; any other character, uppercase included,
        // yields 0 and logs a debug message.
        if (h1 >= '0' && h1 <= '9') {
            hv1 = (int) h1 - '0';
        } else if (h1 >= 'a' && h1 <= 'f') {
            hv1 = (h1 - 'a') + 10;
        } else {
            LOG.debug("char to int logic is WRONG");
        }

        return hv1;
    }

    public static int uuidShortValue(UUID uuid) {
        String str = uuid.toString();
        return shortUuidValue(str);
    }

    public static int shortUuidValue(String uuid) {
        // In the canonical form "0000xxxx-..." characters 4 to 7 hold the 16-bit part of a base
        // UUID, so "0000180d-0000-1000-8000-00805f9b34fb" gives 0x180d, which is 6157.
        String hex = uuid.substring(4, 8);
        return Integer.parseInt(hex, 16);
    }

    public static String uuidShortString(UUID uuid) {
        String str = uuid.toString();
        return shortUuidString(str);
    }

    public static String shortUuidString(String uuid) {
        // Returns the same four characters without parsing, in lowercase as UUID.toString writes
        // them.
        return uuid.substring(4, 8);
    }

    public static String bytesToHexSpaced(byte[] bytes) {

        // A null array gives an empty string rather than an exception.
        if (bytes == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Each byte after the first gets one space and every eighth gets two, so ten bytes
            // print as eight pairs, a double space, then two pairs.
            if (i > 0) {
                sb.append(" ");
                if (i % 8 == 0) {
                    sb.append(" ");
                }
            }

            // Masking turns the signed byte into 0 to 255 so %02X prints two hex digits instead of
            // a negative value.
            int v = bytes[i] & 0xff;

            sb.append(String.format("%02X", v));
        }

        return sb.toString();
    }

    public static UUID uuidFromShortString(String hexValue) {

        // Parses the text as base 16, e.g. "2a37" gives 10807.
        int shortValue = Integer.parseInt(hexValue, 16);

        return uuidFromShort(shortValue);
    }

    public static UUID uuidFromShort(int shortValue) {

        String fullUuidString = baseUuidString(shortValue);

        return UUID.fromString(fullUuidString);
    }

    public static String[] parcelUuidsToStrings(ParcelUuid[] parcels) {

        // A null input gives an empty array, so callers can loop without a null check.
        if (parcels == null) {
            return new String[0];
        }

        String[] strings = new String[parcels.length];

        for (int i = 0; i < parcels.length; i++) {
            strings[i] = parcels[i].toString();
        }

        return strings;
    }

    public static String baseUuidString(int shortValue) {
        // Inserts the hex short into the Bluetooth base UUID; intToHex adds no zero padding, and
        // 0x180D gives "0000180d-0000-1000-8000-00805f9b34fb".
        return "0000" + intToHex(shortValue) + "-0000-1000-8000-00805f9b34fb";
    }

    public static String intToHex(int v) {
        // don't include leading '0x'
        return Integer.toHexString(v);
    }

    public static long extractBits(byte[] packetRaw, int bitstart, int bitend) {

        // bitend picks both the first byte read (bitend / 8) and the lowest bit kept, since only
        // bits whose running index is at least bitend are added. bitstart sets how many bytes are
        // read, bitstart / 8 rounded up. Each byte is shifted eight bits per position past the
        // first. For {0xAB, 0xCD}, bitstart 16 and bitend 4 read two bytes, keep 0xA0 and 0xCD,
        // and give 0xCDA0.
        int leftBits = bitend;
        int rightBits = bitstart;

        int start_byte = leftBits / 8;

        int bytesCnt = rightBits / 8;
        if (rightBits % 8 != 0) {
            bytesCnt += 1;
        }

        int bitCnt = start_byte * 8;
        long result = 0;

        for (int cur_byte = start_byte; cur_byte < start_byte + bytesCnt; cur_byte++) {

            byte bite = packetRaw[cur_byte];
            int mask = 1;

            while (mask < 256) {
                if (bitCnt >= leftBits) {
                    result += ((long) (bite & mask)) << (cur_byte - start_byte) * 8;
                }
                mask = mask << 1;
                bitCnt++;
            }
        }

        return result;
    }

    public static BluetoothGattCharacteristic findCharacteristic(BluetoothGattService service, int shortValue) {

        // Returns the first characteristic whose 16-bit UUID part matches, or null when none does
        // or the service has none.
        Iterator<BluetoothGattCharacteristic> chars = service.getCharacteristics().iterator();

        while (chars.hasNext()) {

            BluetoothGattCharacteristic result = chars.next();

            String shortId = shortUuidString(result.getUuid().toString());

            if (matchesShortId(shortId, shortValue)) {
                return result;
            }
        }

        return null;
    }

    public static short[] hexBytesToShorts(byte[] bytes) {

        // Convert pairs of lower-case hex characters to shorts, for example '46' is converted to 70
        char[] chars = new String(bytes).toCharArray();
        // Two characters make one value, so the result has half as many entries as characters.
        short[] shorts = new short[chars.length / 2];

        int ib = 0;
        int ich = 0;

        while (ich < chars.length) {

            // Each pass reads two characters, the first as the high digit times 16, and any
            // character hexCharValue does not accept counts as 0.
            int high = hexCharValue(chars[ich]) * 16;

            ich++;

            int low = hexCharValue(chars[ich]);

            ich++;

            shorts[ib] = (short) (high + low);

            ib++;
        }

        return shorts;
    }

    static private int hexCharValue(char h1) {
        int hv1 = 0;

        if (h1 >= '0' && h1 <= '9') {
            hv1 = (int) h1 - '0';
        } else if (h1 >= 'a' && h1 <= 'f') {
            hv1 = (h1 - 'a') + 10;
        } else {
            LOG.debug("char to int logic is WRONG");
        }

        return hv1;
    }

    public static int characteristicValueAt(BluetoothGattCharacteristic characteristic, int start) {
        return characteristicValueAtOffset(characteristic, start, 0);
    }

    public static int characteristicValueAtOffset(BluetoothGattCharacteristic characteristic, int start, int offset) {

        int idx = start + offset;

        int len = characteristic.getValue().length;

        if (len > idx + 1) {
            characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset * 2);
        }

        return 0;
    }

    public static boolean matchesShortId(String shortId, int shortValue) {
        // toHexString writes lowercase without leading zeros, and equalsIgnoreCase lets an
        // uppercase shortId match too, so 0x2a37 matches "2A37".
        return shortId.equalsIgnoreCase(Integer.toHexString(shortValue));
    }

    /**
     * Result has the longer length; where only one array has a byte, that byte is kept.
     */
    public static byte[] orBytes(byte[] a, byte[] b) {

        byte[] result = new byte[Math.max(a.length, b.length)];

        for (int i = 0; i < result.length; i++) {

            if (i < a.length) {
                result[i] = a[i];
            }

            // i + 1 <= b.length is the same as i < b.length, so b contributes only where it has a
            // byte; {0x01, 0x02} with {0x10} gives {0x11, 0x02}.
            if (i + 1 <= b.length) {
                result[i] |= b[i];
            }
        }

        return result;
    }

    public static String bytesToHexLower(byte[] target) {

        StringBuilder sb = new StringBuilder();

        for (byte b : target) {
            // b & 0xff avoids a negative value for bytes above 0x7F, so each byte prints as
            // exactly two lowercase digits, e.g. -1 as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }

        return sb.toString();
    }

    public static String booleanToString(boolean b) {
        return b ? "true" : "false";
    }

    /**
     * Multiplies a speed-band factor by minutes and by the weight in pounds, truncated to a whole
     * short. For 600 seconds, 70 kg and 3 m/s: minutes is 10, about 6.71 mph selects 0.079, 154.3
     * pounds becomes 154, and the result is about 121.7.
     */
    public static double estimateCalories(int durationSeconds, short weightKg, float speedMps) {

        // Divides seconds by 60, so this value is in minutes.
        double minutes = durationSeconds / 60.0;

        float speed_mph = (float) (speedMps * 3600 / METERS_PER_MILE);
        short weightLb = (short) (weightKg * 2.20462262);

        float met = 0f;

        // Bands are checked in rising order; 4 to 6 and 6 to 10 mph share one factor, and 12 mph
        // and up get 0.13.
        if (speed_mph < 2) {
            met = 0.01f;
        } else if (speed_mph >= 2 && speed_mph < 4) {
            met = 0.04f;
        } else if (speed_mph >= 4 && speed_mph < 6) {
            met = 0.079f;
        } else if (speed_mph >= 6 && speed_mph < 10) {
            met = 0.079f;
        } else if (speed_mph >= 10 && speed_mph < 12) {
            met = 0.1f;
        } else if (speed_mph >= 12) {
            met = 0.13f;
        }

        return met * minutes * weightLb;
    }

    public static float intervalDistance(int msec, float speed) {

        // Speed per second times milliseconds over 1000; 1500 ms at 4 units per second gives 6.
        return msec * speed / 1000;
    }

    public static float estimatePowerWatts(int durationSeconds, float speedMph) {

        float minutes = durationSeconds / 60.0f;

        // mph to m/s
        float v = speedMph * 0.44704f;

        // v times 0.2581 v squared, plus 3.509 v, divided by 69.78 and scaled by minutes; 20 mph
        // for 60 seconds gives v about 8.94 and a result about 3.09.
        return ((v * (0.2581f * v * v) + 3.509f * v) / 69.78f * minutes);
    }

}
