package com.ralrevio.stubs;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for a heart rate strap of platform 2 that takes firmware upgrades through its fcp
 * bootloader: it reports its device info and firmware revision, drops the link when told to restart
 * and takes the next connection, and takes the image over the firmware control point (init
 * transfer, blocks of data packets, end transfer).
 */
public class FcpSensorStandIn extends SensorStandIn {

    static final int FIRMWARE_CONTROL_POINT = 0xE002;

    /** The answer to read device info, as DfuSensorStandIn's but for platform 2 (fcp bootloader). */
    static final byte[] DEVICE_INFO = { 0x01, 0x20, 0x01, 0x0C, 0x00, 0x01, 0x02, 0x03, 0x00, 0x01, 0x00, 0x00, 0x01, 0x00, 0x00, 0x02 };

    private ByteArrayOutputStream received;

    /** The image bytes that the bootloader took, in the order sent, or null before the end of a transfer. */
    public byte[] image;

    public FcpSensorStandIn(String address, String name, String firmwareRevision) {
        super(address, name);
        addService(0x180D, NOTIFY, 0x2A37).addService(0x180A, READ, 0x2A26).addService(0xEE01, WRITE_NOTIFY, FIRMWARE_CONTROL_POINT);
        characteristic(0x2A26).setValue(firmwareRevision);
    }

    @Override
    protected void onWrite(int shortUuid, byte[] value) {
        if (shortUuid != FIRMWARE_CONTROL_POINT) {
            return;
        }
        switch (value[0]) {
            case 0x20: // read device info
                reply(shortUuid, DEVICE_INFO);
                break;
            case 0x08: // reboot
                dropConnection();
                break;
            case 0x03: // init data transfer
                received = new ByteArrayOutputStream();
                reply(shortUuid, (byte) 0x01, (byte) 0x03, (byte) 0x01);
                break;
            case 0x05: // data packet: op code, sequence, data
                received.write(value, 2, value.length - 2);
                reply(shortUuid, (byte) 0x02, value[1]);
                break;
            case 0x04: // block start
            case 0x06: // block end
                reply(shortUuid, (byte) 0x02, (byte) 0x00);
                break;
            case 0x07: // end transfer
                image = received.toByteArray();
                reply(shortUuid, (byte) 0x01, (byte) 0x07, (byte) 0x01);
                break;
            default:
                break;
        }
    }
}
