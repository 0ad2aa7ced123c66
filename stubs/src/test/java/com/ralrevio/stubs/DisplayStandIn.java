package com.ralrevio.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a bike computer display that shows the pages of a configuration loaded into it: it
 * answers its display control point, asks its user to confirm the app's connection over the
 * connection control point, takes a configuration over the data transfer control point (or says by
 * its hash that it holds it already), and keeps the element values that it is sent.
 */
public class DisplayStandIn extends SensorStandIn {

    static final int DISPLAY_CONTROL_POINT = 0xE006;
    static final int DATA_TRANSFER_CONTROL_POINT = 0xE007;
    static final int CONNECTION_CONTROL_POINT = 0xE009;

    /** The connection id that the display gives the app. */
    static final byte CONNECTION_ID = 0x01;

    /** The length of the configuration's hash, which comes before it in the data packets. */
    static final int HASH_LENGTH = 16;

    /** Whether the display's user accepts the app's connection when asked. */
    private final boolean accepts;

    /** The configuration the display holds, as it was sent, or null; and the hash sent with it. */
    public byte[] configuration;
    private byte[] hash;

    /** The values sent for the configuration's elements, as text, by page and slot ("0/3"). */
    public final Map<String, String> values = new LinkedHashMap<String, String>();

    private int hashOffset;
    private int length;
    private ByteArrayOutputStream received;

    public DisplayStandIn(String address, String name, boolean accepts) {
        super(address, name);
        this.accepts = accepts;
        addService(0xEE02, WRITE_NOTIFY, DISPLAY_CONTROL_POINT, DATA_TRANSFER_CONTROL_POINT, CONNECTION_CONTROL_POINT);
    }

    @Override
    protected void onWrite(int shortUuid, byte[] value) {
        switch (shortUuid) {
            case DISPLAY_CONTROL_POINT: // response, op code, success, then the values set
                byte[] answer = new byte[value.length + 2];
                answer[0] = 0x09;
                answer[1] = value[0];
                answer[2] = 0x01;
                System.arraycopy(value, 1, answer, 3, value.length - 1);
                reply(shortUuid, answer);
                break;
            case CONNECTION_CONTROL_POINT: // init, app uuid, device name, app name, confirm
                if (value[0] >= 0x02 && value[0] <= 0x06) {
                    reply(shortUuid, (byte) 0x01, value[0], (byte) 0x01, CONNECTION_ID);
                }
                if (value[0] == 0x06) { // the user's answer
                    reply(shortUuid, (byte) 0x06, CONNECTION_ID, (byte) (accepts ? 0x01 : 0x02));
                }
                break;
            case DATA_TRANSFER_CONTROL_POINT:
                onTransfer(value);
                break;
            default:
                break;
        }
    }

    private void onTransfer(byte[] value) {
        switch (value[0]) {
            case 0x0a: // config hash: first or next chunk of 16 bytes
                hashOffset = value[1] == 0x00 ? 0 : hashOffset + 16;
                boolean held = hash != null && hash.length >= hashOffset + 16
                        && Arrays.equals(Arrays.copyOfRange(hash, hashOffset, hashOffset + 16), Arrays.copyOfRange(value, 2, 18));
                reply(DATA_TRANSFER_CONTROL_POINT, (byte) 0x01, (byte) 0x0a, (byte) (held ? 0x01 : 0x02));
                break;
            case 0x03: // init transfer: the configuration's length comes low byte first
                length = (value[2] & 0xFF) | (value[3] & 0xFF) << 8;
                received = new ByteArrayOutputStream();
                reply(DATA_TRANSFER_CONTROL_POINT, (byte) 0x01, (byte) 0x03, (byte) 0x01);
                break;
            case 0x05: // data packet: sequence, then the hash followed by the configuration, the last one padded
                received.write(value, 2, value.length - 2);
                reply(DATA_TRANSFER_CONTROL_POINT, (byte) 0x02, value[1]);
                break;
            case 0x07: // end transfer
                byte[] all = received.toByteArray();
                hash = Arrays.copyOf(all, HASH_LENGTH);
                configuration = Arrays.copyOfRange(all, HASH_LENGTH, HASH_LENGTH + length);
                values.clear();
                reply(DATA_TRANSFER_CONTROL_POINT, (byte) 0x01, (byte) 0x07, (byte) 0x01);
                break;
            case 0x0b: // element updates: page, count, then slot, attribute and value of each
                for (int i = 3, n = 0; n < value[2]; n++) {
                    String key = value[1] + "/" + value[i];
                    int attribute = value[i + 1];
                    if (attribute == 0) { // text: length, then the characters
                        values.put(key, new String(value, i + 3, value[i + 2], StandardCharsets.UTF_8));
                        i += 3 + value[i + 2];
                    } else if (attribute == 10) { // a whole number 0 to 255
                        values.put(key, String.valueOf(value[i + 2] & 0xFF));
                        i += 3;
                    } else { // a decimal: whole and fraction
                        values.put(key, (value[i + 2] & 0xFF) + "." + (value[i + 3] & 0xFF));
                        i += 4;
                    }
                }
                break;
            default:
                break;
        }
    }
}
