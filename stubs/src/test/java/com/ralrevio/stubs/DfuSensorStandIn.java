package com.ralrevio.stubs;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for a heart rate strap of the Nordic DFU platform that takes firmware upgrades: it
 * reports its device info and firmware revision, answers the firmware control point, restarts into
 * its DFU bootloader when told, takes the image over the DFU characteristics and starts it.
 */
public class DfuSensorStandIn extends SensorStandIn {

    static final int FIRMWARE_CONTROL_POINT = 0xE002;
    static final int DFU_CONTROL_POINT = 0x1531;
    static final int DFU_PACKET = 0x1532;

    /**
     * The answer to read device info: response, op code, success, then product id, vendor, hardware,
     * model, capabilities, bootloader version and platform 3 (Nordic DFU).
     */
    static final byte[] DEVICE_INFO = { 0x01, 0x20, 0x01, 0x0C, 0x00, 0x01, 0x02, 0x03, 0x00, 0x01, 0x00, 0x00, 0x01, 0x00, 0x00, 0x03 };

    /** The device info as FirmwareChecker asks for it: product id B A, vendor, hardware twice, model, capabilities. */
    public static final String DEVICE_INFO_QUERY = "000c01020203000100";

    private boolean dfuMode;
    private int imageSize = -1;
    private ByteArrayOutputStream received;

    /** The image that the bootloader took and started, or null. */
    public byte[] image;

    private final String firmwareRevision;

    public DfuSensorStandIn(String address, String name, String firmwareRevision) {
        super(address, name);
        this.firmwareRevision = firmwareRevision;
        offerServices();
    }

    /** The firmware's services, or after a restart into DFU mode the bootloader's. */
    private void offerServices() {
        services.clear();
        if (dfuMode) {
            addService(0x1530, WRITE_NOTIFY, DFU_CONTROL_POINT).addService(0x1530, WRITE_NO_RESPONSE, DFU_PACKET);
        } else {
            addService(0x180D, NOTIFY, 0x2A37).addService(0x180A, READ, 0x2A26).addService(0xEE01, WRITE_NOTIFY, FIRMWARE_CONTROL_POINT);
            characteristic(0x2A26).setValue(firmwareRevision);
        }
    }

    @Override
    public void acceptConnection() {
        offerServices();
        super.acceptConnection();
    }

    @Override
    protected void onWrite(int shortUuid, byte[] value) {
        switch (shortUuid) {
            case FIRMWARE_CONTROL_POINT:
                if (value[0] == 0x20) { // read device info
                    reply(shortUuid, DEVICE_INFO);
                } else if (value[0] == (byte) 0x80) { // go to DFU mode
                    dfuMode = true;
                    reply(shortUuid, (byte) 0x01, (byte) 0x80, (byte) 0x01);
                } else if (value[0] == 0x08) { // reboot
                    dropConnection();
                }
                break;
            case DFU_CONTROL_POINT:
                if (value[0] == 0x02) { // init params
                    reply(shortUuid, (byte) 0x10, (byte) 0x02, (byte) 0x01);
                } else if (value[0] == 0x03) { // receive image
                    received = new ByteArrayOutputStream();
                } else if (value[0] == 0x04) { // validate
                    reply(shortUuid, (byte) 0x10, (byte) 0x04, (byte) (received.size() == imageSize ? 0x01 : 0x05));
                } else if (value[0] == 0x05) { // activate and reset
                    image = received.toByteArray();
                    received = null;
                    dfuMode = false;
                    dropConnection();
                }
                break;
            case DFU_PACKET:
                if (received == null) { // the image size, after start DFU
                    imageSize = (value[0] & 0xFF) | (value[1] & 0xFF) << 8 | (value[2] & 0xFF) << 16 | (value[3] & 0xFF) << 24;
                    reply(DFU_CONTROL_POINT, (byte) 0x10, (byte) 0x01, (byte) 0x01);
                } else {
                    received.write(value, 0, value.length);
                    if (received.size() == imageSize) {
                        reply(DFU_CONTROL_POINT, (byte) 0x10, (byte) 0x03, (byte) 0x01);
                    }
                }
                break;
            default:
                break;
        }
    }
}
